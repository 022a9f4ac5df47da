/*
 * Turns the buy reply into feedback through the loader's activity and application. onSuccess
 * parses the body as a ResponseResult and branches on its code. A body that cannot be parsed shows
 * a JSON error to the user and is also reported to HttpHelper as a parse error. A transport
 * failure shows a network error.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserInfoManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the reply to a number purchase: on code 200 posts the loader's LiangHaoBuyResult and
 * asks for fresh user info; otherwise shows the server's message.
 */
class LiangHaoBuyCallback extends HttpCallback {
    /**
     * The loader's activity, application and buyResult are read when the reply arrives, so the
     * loader must have them set before the request goes out.
     */
    final LiangHaoDataLoader loader;

    LiangHaoBuyCallback(LiangHaoDataLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        super.onSuccess(message, result);
        try {
            ResponseResult response = new Gson().fromJson(result, ResponseResult.class);
            // A missing code makes this comparison false, so the reply is treated as a refusal.
            if ("200".equals(response.getApi_code())) {
                EventBus.getDefault().post(loader.buyResult);
                UserInfoManager.postUserQuery();
                loader.activity.showSuccess(response.getApi_msg());
            } else {
                loader.activity.showError(response.getApi_msg());
            }
        } catch (Exception e) {
            loader.activity.showJsonError();
            HttpHelper.getInstance(loader.application).reportParseError(message, result);
        }
    }

    @Override
    public void onFailure(CallMessage message, Throwable cause) {
        super.onFailure(message, cause);
        loader.activity.showNetError();
    }
}
