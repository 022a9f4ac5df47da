/*
 * Loads the question list for IdentityVerifier. On a "200" reply it stores the data in
 * presenter.questions.data and posts that object on the EventBus. Other replies show the API
 * message, and parse failures show an error and are reported through HttpHelper.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.iden.QuestionResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class QuestionListCallback extends HttpCallback {

    final IdentityVerifier presenter;

    QuestionListCallback(IdentityVerifier presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        // After the base failure handling, a network error is also shown on the activity.
        super.onFailure(callMessage, throwable);
        presenter.activity.showNetError();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String response) {
        // The base onSuccess runs before parsing.
        super.onSuccess(callMessage, response);
        try {
            QuestionResponse questionResponse = new Gson().fromJson(response, QuestionResponse.class);
            if (questionResponse.getApi_code().equals("200")) {
                // The presenter's own questions object is filled and posted, so subscribers read
                // from the same instance.
                presenter.questions.data = questionResponse.data;
                EventBus.getDefault().post(presenter.questions);
            } else {
                presenter.activity.showApiError(questionResponse.getApi_msg());
            }
        } catch (Exception e) {
            presenter.activity.showParseError();
            HttpHelper.getInstance(presenter.application).reportParseError(callMessage, response);
        }
    }
}
