package com.alibaba.sdk.android.push;

/**
 * Stand-in for the Aliyun mobile push SDK's CommonCallback: the result of a push service call.
 */
public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
