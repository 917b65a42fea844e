/*
 * Exposes the body stored at index 1 of a disk-cache snapshot as a buffered UTF-8 source, plus a
 * timestamp that callers set and later compare against a max age. Closing the body also closes the
 * snapshot.
 */
package com.youzan.metroplex;

import com.jakewharton.disklrucache.DiskLruCache;

import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

public class CacheResponse extends JsonData {

    private final okio.BufferedSource source; // cached body after response.
    private final DiskLruCache.Snapshot snapshot;
    private long timestamp;

    public CacheResponse(DiskLruCache.Snapshot snapshot) {
        this.snapshot = snapshot;
        Source rawSource = Okio.source(snapshot.getInputStream(1));
        // The wrapper closes the snapshot before the underlying stream, so the cache entry is
        // released whenever the body is closed, including from readBody's finally block.
        Source source = new ForwardingSource(rawSource) {
            @Override
            public void close() throws IOException {
                snapshot.close();
                super.close();
            }
        };
        this.source = Okio.buffer(source);
    }

    public String readBody() {
        String content = null;
        // Returns null if reading fails. The source is closed in every case, so the body can be
        // read only once.
        try {
            content = source.readUtf8();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                source.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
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
