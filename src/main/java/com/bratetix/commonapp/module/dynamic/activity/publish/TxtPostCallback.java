/*
 * Handles the response to the text post. An api_code of "200" shows the server message, posts
 * AddDynamicData with the publisher's hashCode and closes the activity. Any other code shows the
 * message as an error.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

class TxtPostCallback extends HttpCallback {
    final DynamicPublisher publisher;

    TxtPostCallback(DynamicPublisher publisher) {
        super();
        this.publisher = publisher;
    }

    @Override
    public void onFailure(CallMessage message, Throwable error) {
        //失败
        publisher.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        //成功
        try {
            ResponseResult r = new Gson().fromJson(result, ResponseResult.class);
            // Unlike the picture and video callbacks, this one does not check verifyApply, and it
            // has no progress display to reset.
            if (r.getApi_code().equals("200")) {

                publisher.activity.showSuccess(r.getApi_msg());
                AddDynamicData data = new AddDynamicData();
                data.hashCode = publisher.hashCode;
                EventBus.getDefault().post(data);
                publisher.activity.finish();
            } else {
                publisher.activity.showError(r.getApi_msg());
            }
        } catch (Exception e) {
            // A null body, a null code or bad JSON shows a JSON error and sends the raw result to
            // reportParseError.
            publisher.activity.showJsonError();
            HttpHelper.getInstance(publisher.app).reportParseError(message, result);
        }
    }


}
