/*
 * OkHttp Callback that hands results to an optional HttpCallback. Failures are logged and
 * forwarded. A successful body is read as text, run through DES decryption and forwarded as a
 * String. An IllegalStateException thrown by the listener is logged and does not leave the
 * callback.
 */
package com.bratetix.commonapp.util;

import android.util.Log;

import java.io.IOException;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.DES;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ResponseDecryptCallback implements Callback {

    final HttpHelper helper;
    final HttpCallback listener;

    ResponseDecryptCallback(HttpHelper helper, HttpCallback listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("tag_http_res", e.toString(), e);
        if (listener != null) {
            try {
                listener.onFailure(new CallMessage(call), e);
            } catch (IllegalStateException ex) {
                Log.e("tag_http_res", "onFailure: ", ex);
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once, and string() loads all of it into memory. Non-2xx
        // responses also arrive here and are decrypted the same way.
        String res = response.body().string();
        try {
            res = DES.decryptDES(res, "YOUR_KEY");
        } catch (Exception e) {
            // a body that cannot be decrypted is passed on as received
        }

        Log.d("tag_http_res", res);
        if (listener != null) {
            try {
                listener.onSuccess(new CallMessage(call), res);
            } catch (IllegalStateException e) {
                Log.e("tag_http_res", "onFailure: ", e);
            }
        }
    }
}
