/*
 * Wraps another RequestBody: content type and length pass straight through, and writeTo streams
 * the wrapped body through a counting sink. That sink reports each chunk to the listener on the
 * thread doing the upload.
 */
package com.bratetix.commonapp.util;

import java.io.IOException;

import lib.okhttp.ProgressListener;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 上传时报告已写出的字节数
 */
class ProgressRequestBody extends RequestBody {

    private final RequestBody body;
    private final ProgressListener listener;

    ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                // For a 10000-byte body whose buffer hands on 8192 bytes and then 1808, the calls
                // are (8192, 10000, false) and (10000, 10000, true); a length of -1 never sets the
                // last flag.
                listener.onProgress(written, total, written == total);
            }
        });
        body.writeTo(counting);
        // Pushes the bytes still held in the counting buffer down to sink, and that is when the
        // last progress report fires.
        counting.flush();
    }
}
