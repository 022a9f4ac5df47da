/*
 * Pairs a finished blocking OkHttp call with its response so the caller of HttpHelper.execute can
 * read the body and describe the call.
 */
package com.bratetix.commonapp.util;

import lib.okhttp.simple.CallMessage;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 同步请求的返回：响应体及其请求
 */
public class ExecuteResponse {

    private final Call call;
    private final Response response;

    ExecuteResponse(Call call, Response response) {
        this.call = call;
        this.response = response;
    }

    /**
     * Can be read once; reading it closes the response.
     */
    public ResponseBody body() {
        return response.body();
    }

    /**
     * Wraps the call in a new CallMessage on every use.
     */
    public CallMessage getCall() {
        return new CallMessage(call);
    }
}
