/*
 * Handles the response to the video post like PicPostCallback, but without showing upload
 * progress. An api_code of "200" posts AddDynamicData and, outside verify-apply mode, also shows
 * the message and finishes the activity.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

class VideoPostCallback extends HttpCallback {
    final DynamicPublisher publisher;

    VideoPostCallback(DynamicPublisher publisher) {
        super();
        this.publisher = publisher;
    }

    @Override
    public void onFailure(CallMessage message, Throwable error) {
        //失败
        publisher.activity.resetProgress();
        publisher.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        try {
            // A null body, a missing code or bad JSON all end in the catch, which shows the error
            // and reports the raw result.
            ResponseResult r = new Gson().fromJson(result, ResponseResult.class);
            if (r.getApi_code().equals("200")) {
                if (!publisher.verifyApply) {
                    publisher.activity.showSuccess(r.getApi_msg());
                }
                AddDynamicData data = new AddDynamicData();
                data.hashCode = publisher.hashCode;
                EventBus.getDefault().post(data);
                if (!publisher.verifyApply) {
                    publisher.activity.finish();
                }
            } else {
                publisher.activity.showError(r.getApi_msg());
            }
        } catch (Exception e) {
            publisher.activity.showJsonError();
            HttpHelper.getInstance(publisher.app).reportParseError(message, result);
        }
        // Reached after success, error code and parse failure, so the progress display is reset on
        // each of them.
        publisher.activity.resetProgress();
    }
}
