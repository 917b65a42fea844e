/*
 * Wraps another request body and passes its type and length through unchanged, while counting
 * bytes as they are written so the callback gets a running total set against the body length.
 */
package com.youzan.mobile.zanuploader.http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A request body that reports its written bytes to a ProgressCallback.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody body;
    private final ProgressCallback callback;

    public ProgressRequestBody(RequestBody body, ProgressCallback callback) {
        this.body = body;
        this.callback = callback;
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
        // Read once, up front; OkHttp uses -1 for an unknown length, and that value then reaches
        // the callback as total.
        final long total = contentLength();
        // The counter sits between the wrapped body and the real sink, and each write reports on
        // whichever thread is writing the body.
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                callback.onProgress(written, total);
            }
        });
        body.writeTo(counting);
        // The buffer over the counter holds bytes until flushed; without the flush the tail would
        // reach neither the sink nor the last report.
        counting.flush();
    }
}
