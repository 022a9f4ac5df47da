/*
 * Turns the HTTP reply for the help list into the loader's shared QuestionListData and posts it on
 * EventBus. The list is set to null on a network failure, a non-"200" api code or a parse error.
 */
package com.bratetix.commonapp.module.setting.help;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.setting.help.QuestionItem;
import com.bratetix.commonapp.pojo.setting.help.QuestionListResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class QuestionListCallback extends HttpCallback {

    final QuestionListLoader loader;

    QuestionListCallback(QuestionListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        loader.listData.list = null;
        EventBus.getDefault().post(loader.listData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String t) {
        try {
            Gson gson = new Gson();
            // Gson returns null for an empty body; a null response or a null api code then throws
            // here and is handled by the catch.
            QuestionListResponse info = gson.fromJson(t, QuestionListResponse.class);
            if (info.getApi_code().equals("200")) {
                ArrayList<QuestionItem> items = loader.buildQuestionItems(info);
                // A successful but empty result leaves listData.list as it was before this reply.
                if (items != null && items.size() != 0) {
                    loader.listData.list = items;
                }
            } else {
                loader.listData.list = null;
            }
        } catch (Exception e) {
            loader.listData.list = null;
            HttpHelper.getInstance(loader.application).reportParseError(callMessage, t);
        }
        // Outside the try, so every outcome still posts an event.
        EventBus.getDefault().post(loader.listData);
    }
}
