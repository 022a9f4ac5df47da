/*
 * Abstract hook given bytes written, the total length, and whether writing is done.
 */
package lib.okhttp;

/**
 * Told how much of a request body has been written, for upload progress.
 */
public abstract class ProgressListener {

    public abstract void onProgress(long bytesWrite, long contentLength, boolean done);
}
