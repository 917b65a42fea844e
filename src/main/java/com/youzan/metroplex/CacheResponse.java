package com.youzan.metroplex;

import c.n;
import c.u;

import java.io.IOException;

public class CacheResponse extends JsonData {

    private final c.e source; // cached body after response.
    private final com.b.a.a_2.c_2 snapshot;
    /**
     * Stays 0 until setTimestamp is called.
     */
    private long timestamp;

    public CacheResponse(com.b.a.a_2.c_2 snapshot) {
        this.snapshot = snapshot;
        u rawSource = n.a(snapshot.a(1));
        // Closing the wrapper closes the snapshot before the wrapped source, so closing the body
        // releases the snapshot.
        u source = new c.i(rawSource) {
            @Override
            public void close() throws IOException {
                snapshot.close();
                super.close();
            }
        };
        this.source = n.a(source);
    }

    /**
     * Returns null when reading fails.
     */
    public String readBody() {
        String content = null;
        try {
            content = source.p();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
