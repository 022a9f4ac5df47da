/*
 * Handles the reply to a reward claim from MyTaskActivity. A "200" code shows the server message
 * and reloads the task list. Other codes show the message as an error, and network or parse
 * failures show their own messages. The progress is dismissed on every path.
 */
package com.bratetix.commonapp.module.personalfunc.mytask;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * 领取奖励
 */
class TaskReceiveCallback extends HttpCallback {
    final MyTaskActivity activity;

    TaskReceiveCallback(final MyTaskActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable error) {
        activity.showNetError();
        activity.dismissProgress();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String urlRet) {
        try {
            ResponseResult response = new Gson().fromJson(urlRet, ResponseResult.class);
            String api_code = response.getApi_code();
            if (api_code.equals("200")) {
                activity.showToast(response.getApi_msg());
                // Fetches the list again so each task's status and button reflect the claim.
                activity.loadTasks();
            } else {
                activity.showErrorToast(response.getApi_msg());
            }
        } catch (Exception e) {
            activity.showParseError();
        }
        activity.dismissProgress();
    }

}
