/*
 * Sends the three call requests through HttpHelper to ApiUrl.apiHost. placeCall reports back
 * through OtoCallCallback, while answerCall and cancelCall pass no callback, so their results are
 * never seen here. It holds only the Application used to get the HttpHelper instance and keeps no
 * call state; callers pass the room number each time.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.app.Application;

import com.bratetix.commonapp.api.ApiUrl;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.RequestParam;

/**
 * The server side of a one-to-one call: placing it (the callee is rung by a push), answering it
 * and ending it. A call is named by its room, the callee's room.
 */
public class OtoCallManager {
    final Application application;

    public OtoCallManager(Application application) {
        this.application = application;
    }

    /**
     * Calls touserid; the answer reaches the caller's screen through OtoCallCallback.
     */
    public void placeCall(OtoCallActivity activity, String touserid, boolean isVoice) {
        RequestParam params = new HttpHelper.RequestParams();
        params.put("touserid", touserid);
        // is_voice is sent only for voice calls; leaving it out means video.
        if (isVoice) {
            params.put("is_voice", "1");
        }
        String url = ApiUrl.apiHost + "v4/onetoone/call?";
        HttpHelper.getInstance(application).request(url, params, new OtoCallCallback(activity));
    }

    public void answerCall(String roomnumber) {
        RequestParam params = new HttpHelper.RequestParams();
        params.put("roomnumber", roomnumber);
        String url = ApiUrl.apiHost + "v4/onetoone/answer?";
        // The call is started over the room socket; the server only records it.
        HttpHelper.getInstance(application).request(url, params, null);
    }

    public void cancelCall(String roomnumber) {
        RequestParam params = new HttpHelper.RequestParams();
        params.put("roomnumber", roomnumber);
        String url = ApiUrl.apiHost + "v4/onetoone/hangup?";
        // Used by the caller's hangUp and by the callee's onDestroy; the reply is ignored, so a
        // failed hang-up is not retried.
        HttpHelper.getInstance(application).request(url, params, null);
    }
}
