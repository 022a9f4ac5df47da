/*
 * Turns the upload response into the server path handed to ChatMsgHelper.onFileUploaded, or into
 * null on any failure, so a message is queued either way.
 */
package com.bratetix.commonapp.module.message.chat.worker;

import com.bratetix.commonapp.pojo.ResponseResult;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.StringUtil;

/**
 * Answer of a chat file upload: the path the server keeps the file under ("url"). Without it the
 * message is still stored, as not sent.
 */
class ChatUploadCallback extends HttpCallback {
    final ChatMsgHelper presenter;

    ChatUploadCallback(ChatMsgHelper presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String response) {
        String url = null;
        try {
            UploadResult result = new Gson().fromJson(response, UploadResult.class);
            // Only api_code 200 counts; any other code, a parse error or an empty url ends as
            // null.
            if ("200".equals(result.getApi_code())) {
                url = result.url;
            }
        } catch (Exception e) {
            url = null;
        }
        presenter.onFileUploaded(StringUtil.isEmptyOrNull(url) ? null : url);
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        // A network failure is handled like a rejected upload.
        presenter.onFileUploaded(null);
    }

    static class UploadResult extends ResponseResult {
        String url;
    }
}
