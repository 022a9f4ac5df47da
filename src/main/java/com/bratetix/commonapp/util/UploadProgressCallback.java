/*
 * ProgressListener that logs each upload progress report and relays the bytes written, total
 * length and done flag to an optional HttpCallback. Any IllegalStateException the listener throws
 * is logged and not propagated.
 */
package com.bratetix.commonapp.util;

import android.util.Log;

import lib.okhttp.ProgressListener;
import lib.okhttp.simple.HttpCallback;

class UploadProgressCallback extends ProgressListener {

    final HttpHelper helper;
    final HttpCallback listener;

    UploadProgressCallback(HttpHelper helper, HttpCallback listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onProgress(long bytesWrite, long contentLength, boolean done) {
        Log.d("tag_http_res", "upload--" + bytesWrite + "/" + contentLength + "|isdone=" + done);
        if (listener != null) {
            try {
                // Values pass through unchanged, so the listener must work out any percentage
                // itself.
                listener.onProgress(bytesWrite, contentLength, done);
            } catch (IllegalStateException e) {
                Log.e("tag_http_res", "onFailure: ", e);
            }
        }
    }
}
