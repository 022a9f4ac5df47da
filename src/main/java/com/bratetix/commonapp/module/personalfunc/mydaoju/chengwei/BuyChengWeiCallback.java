/*
 * Handles the server reply to MyChengWeiManager.buyChengWei. A "200" code shows the success
 * message and reloads the list, any other code shows the server message as an error, and an
 * unparsable body is reported. The progress indicator is dismissed on every path.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class BuyChengWeiCallback extends HttpCallback {
    final MyChengWeiManager manager;

    BuyChengWeiCallback(MyChengWeiManager myChengWeiManager) {
        this.manager = myChengWeiManager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable th) {
        this.manager.activity.showNetError();
        this.manager.activity.dismissProgress();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String str) {
        try {
            ResponseResult responseResult = new Gson().fromJson(str, ResponseResult.class);
            if (responseResult.getApi_code().equals("200")) {
                this.manager.activity.showSuccessToast(responseResult.getApi_msg());
                // The refreshed list arrives later through MyChengWeiListCallback, which posts the
                // manager's listData on the EventBus and does not touch the activity.
                this.manager.loadList();
            } else {
                this.manager.activity.showErrorToast(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            this.manager.activity.showParseError();
            HttpHelper.getInstance(this.manager.application).reportParseError(callMessage, str);
        }
        this.manager.activity.dismissProgress();
    }
}
