/*
 * Wraps an OkHttp ResponseBody, passing its length and type through, and counts the bytes as a
 * caller reads from source(). Each read reports the running total, the body's content length and a
 * done flag to the listener, posted to the handler when one is given, else called on the reading
 * thread.
 */
package com.youzan.metroplex;

import android.os.Handler;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class ProgressResponseBody extends ResponseBody {

    private final com.youzan.metroplex.base.ProgressListener listener;

    private final ResponseBody responseBody;

    private Handler handler;

    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody,
                                com.youzan.metroplex.base.ProgressListener listener, Handler handler) {
        this.responseBody = responseBody;
        this.listener = listener;
        this.handler = handler;
    }

    private Source wrapSource(Source source) {
        return new ForwardingSource(source) {
            // Running count of bytes read; it lives in the one wrapped source that source()
            // caches.
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);

                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;

                // done is true only on the read that returns -1, which gives the listener a final
                // call with an unchanged total; the content length is -1 when OkHttp does not know
                // it.
                notifyProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);

                return bytesRead;
            }
        };
    }

    private void notifyProgress(final long bytesRead, final long contentLength,
                                final boolean done) {
        // Arguments are final copies, so a posted Runnable reports this read's values even if it
        // runs later.
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress(bytesRead, contentLength, done);
                }
            });
        } else {
            listener.onProgress(bytesRead, contentLength, done);
        }

        if (done) {
            if (Metroplex.debug) {
                Logger.debug("download finish.");
            }
        }
    }


    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Built once, so repeated calls share one buffer and one byte counter; wrapping again
        // would restart the count at zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }

        return bufferedSource;
    }
}
