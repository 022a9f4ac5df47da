/*
 * Handles the server reply to MyChengWeiManager.activateChengWei, which puts a title on. The JSON
 * is parsed as a ResponseResult. On code "200" the manager's shared activeData is marked not
 * cancelled and posted on the default EventBus. Any other code shows the server message as an
 * error. The progress indicator is dismissed on every path.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.chengwei;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

class ActivateChengWeiCallback extends HttpCallback {
    final MyChengWeiManager manager;

    ActivateChengWeiCallback(MyChengWeiManager myChengWeiManager) {
        this.manager = myChengWeiManager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable th) {
        this.manager.activity.dismissProgress();
        this.manager.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String str) {
        try {
            ResponseResult responseResult = new Gson().fromJson(str, ResponseResult.class);
            if (responseResult.getApi_code().equals("200")) {
                this.manager.activity.showSuccessToast(responseResult.getApi_msg());
                // activeData is the manager's single instance; its zuojiaid was set by whichever
                // activate or cancel call ran last before this reply.
                this.manager.activeData.isCancel = false;
                EventBus.getDefault().post(this.manager.activeData);
            } else {
                this.manager.activity.showErrorToast(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            // Also reached when Gson returns null for an empty body, or when api_code is missing,
            // since either makes the equals call above throw.
            this.manager.activity.showParseError();
            HttpHelper.getInstance(this.manager.application).reportParseError(callMessage, str);
        }
        this.manager.activity.dismissProgress();
    }
}
