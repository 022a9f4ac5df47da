package lib.okhttp.simple;

/**
 * Answer of one http call. Every hook does nothing here, so a caller overrides only the ones it
 * needs; the caller that runs the call decides on which thread the hooks are called.
 */
public class HttpCallback {

    /**
     * The call got a response; result is the response body as text.
     */
    public void onSuccess(CallMessage msg, String result) {
    }

    /**
     * The call failed before a response came, or the response could not be read.
     */
    public void onFailure(CallMessage msg, Throwable t) {
    }

    /**
     * Bytes sent or received so far of total; done is true with the last chunk.
     */
    public void onProgress(long current, long total, boolean done) {
    }

    /**
     * A download was written to its file; path is where it was stored.
     */
    public void onDownloadFinish(String path) {
    }
}
