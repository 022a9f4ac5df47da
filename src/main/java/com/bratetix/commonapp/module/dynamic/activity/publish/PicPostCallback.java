/*
 * Handles the response to the picture post and reports through whichever activity the publisher
 * stored last. During upload it shows progressText followed by a percentage. An api_code of "200"
 * posts an AddDynamicData event and, outside verify-apply mode, also shows the server message and
 * closes the activity. Parse failures are shown and reported, and the progress display is reset
 * after success, error code and parse failure.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import org.greenrobot.eventbus.EventBus;

class PicPostCallback extends HttpCallback {

    final DynamicPublisher publisher;

    PicPostCallback(DynamicPublisher publisher) {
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
    public void onProgress(long currentBytes, long contentLength, boolean done) {
        // The percentage is cut to five characters. For example, 1 of 64 bytes gives 1.5625 and
        // shows 1.562. A contentLength of zero gives NaN or Infinity text instead.
        String percent = String.valueOf((float) currentBytes / contentLength * 100);
        if (percent.length() > 5) {
            percent = percent.substring(0, 5);
        }
        publisher.activity.showProgress(publisher.progressText + " " + percent + "%");
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        //成功
        try {
            ResponseResult r = new Gson().fromJson(result, ResponseResult.class);
            // A null body, a null code or unparsable JSON throws and ends in the catch below.
            if (r.getApi_code().equals("200")) {
                if (!publisher.verifyApply) {
                    publisher.activity.showSuccess(r.getApi_msg());
                }

                AddDynamicData data = new AddDynamicData();
                // Lets subscribers match the event to the value passed to setHashCode.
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
        // Runs after success, error code and parse failure alike.
        publisher.activity.resetProgress();
    }
}
