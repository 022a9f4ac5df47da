/*
 * Parses a product detail reply with Gson and stores it in info of the api's shared
 * productDetailData, which is then posted on the default EventBus. A non-200 code, a parse error
 * and a network failure each set info to null before the post, so exactly one event follows each
 * request.
 */
package com.bratetix.commonapp.module.yushang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.yushang.ProductDetailResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a product's detail. Any code but 200, a parse error or a network failure posts it empty.
 */
class ProductDetailCallback extends HttpCallback {
    /**
     * Owner of productDetailData and of the Application used when a reply cannot be parsed.
     */
    final YuShangProductApi api;

    ProductDetailCallback(YuShangProductApi api) {
        this.api = api;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        super.onSuccess(message, result);
        try {
            ProductDetailResponse response = new Gson().fromJson(result, ProductDetailResponse.class);
            // A null api code fails here without throwing, while a null response throws and is
            // handled below.
            if ("200".equals(response.getApi_code())) {
                api.productDetailData.info = response.data;
            } else {
                api.productDetailData.info = null;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(api.application).reportParseError(message, result);
            api.productDetailData.info = null;
        }
        EventBus.getDefault().post(api.productDetailData);
    }

    @Override
    public void onFailure(CallMessage message, Throwable cause) {
        super.onFailure(message, cause);
        // Cleared so an earlier product's detail is not posted again.
        api.productDetailData.info = null;
        EventBus.getDefault().post(api.productDetailData);
    }
}
