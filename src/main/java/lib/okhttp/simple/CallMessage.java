/*
 * Wraps one OkHttp Call for callbacks. getUrl reads the URL from the call's request, and toString
 * returns that URL, so logging a message prints its address.
 */
package lib.okhttp.simple;

import okhttp3.Call;

/**
 * What a callback is told about the call it answers: the call itself and the address it went to.
 */
public class CallMessage {

    private final Call call;

    public CallMessage(Call call) {
        this.call = call;
    }

    public Call getCall() {
        return call;
    }

    /**
     * Full address of the request, with its query; empty when there is no call.
     */
    public String getUrl() {
        if (call == null) {
            return "";
        }
        return call.request().url().toString();
    }

    @Override
    public String toString() {
        return getUrl();
    }
}
