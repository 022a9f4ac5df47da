/*
 * Turns the HTTP reply to placing a call into one onCallPlaced call on the UI thread. Success
 * passes the parsed OtoCallInfo; a transport failure or a reply Gson cannot parse passes null. The
 * activity thus has a single place to choose between entering the room and closing.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.pojo.oto.OtoCallInfo;
import com.bratetix.commonapp.util.HttpHelper;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * The answer to placing a call: the caller's screen goes into the call's room, or shows the
 * server's message and closes.
 */
class OtoCallCallback extends HttpCallback {
    final OtoCallActivity activity;

    OtoCallCallback(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        super.onSuccess(call, response);
        try {
            final OtoCallInfo info = new Gson().fromJson(response, OtoCallInfo.class);
            activity.runOnUiThread(() -> activity.onCallPlaced(info));
        } catch (Exception e) {
            // A parse failure is reported through HttpHelper and then treated like a failed
            // request.
            HttpHelper.getInstance(activity.getApplication()).reportParseError(call, response);
            activity.runOnUiThread(() -> activity.onCallPlaced(null));
        }
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
        activity.runOnUiThread(() -> activity.onCallPlaced(null));
    }
}
