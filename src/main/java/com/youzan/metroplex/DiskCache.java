/*
 * Stores JSON responses on disk in a DiskLruCache and reads them back as CacheResponse objects.
 * put and getResponse both derive the entry key through buildCacheKey, so one request maps to the
 * same slot when writing and when reading. Each entry holds two values: index 0 has the metadata
 * lines that CacheEntry.writeTo writes and the CacheEntry Source constructor parses back, and
 * index 1 has the JSON text of the body. On a read, CacheEntry.matches compares the stored URL and
 * method with the request before the response is handed out.
 */
package com.youzan.metroplex;

import android.text.TextUtils;

import com.jakewharton.disklrucache.DiskLruCache;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;
import okio.Source;

import com.youzan.metroplex.base.Headers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import okhttp3.internal.Util;

public class DiskCache {

    /**
     * Set only in the constructor and shared by getResponse and put.
     */
    private DiskLruCache cache;

    DiskCache(File file, long size) {
        try {
            // Two values per entry (metadata and body); size is the byte limit the library trims
            // the cache down to.
            this.cache = DiskLruCache.open(file, 201607, 2, size);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public DiskCache(String dir, long size) {
        this(new File(dir), size);
    }

    /**
     * Builds a key-sorted "&k=v" string, so map iteration order never changes the cache key; for
     * example {b=2, a=1} gives "&a=1&b=2", and a null or empty map gives "".
     */
    private String sortedQuery(Map<String, String> params) {
        if (params == null || params.size() == 0) {
            return "";
        }

        List<Map.Entry<String, String>> list = new ArrayList<>(params.entrySet());

        Collections.sort(list, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> left, Map.Entry<String, String> right) {
                return left.getKey().compareTo(right.getKey());
            }
        });

        // The leading "&" lets the result follow the path directly; the substring below drops only
        // the trailing "&".
        StringBuilder sb = new StringBuilder("&");
        for (Map.Entry<String, String> item : list) {
            sb.append(item.getKey()).append("=").append(item.getValue()).append("&");
        }

        String tmp = sb.toString();

        return tmp.substring(0, tmp.length() - 1);
    }

    /**
     * editor is null when edit() threw or returned nothing, so there is nothing to abort; a
     * failing abort is only logged.
     */
    private void abortEdit(DiskLruCache.Editor editor) {
        if (editor != null) {
            try {
                editor.abort();
            } catch (IOException e) {
                Logger.debug("edit abort exception");
            }
        }
    }

    /**
     * Reads one line holding a non-negative int and nothing else: "3\n" gives 3, while "3x\n",
     * "-1\n" or a value above Integer.MAX_VALUE all throw IOException.
     */
    private static int readInt(BufferedSource source) throws IOException {
        long result;

        try {
            result = source.readDecimalLong();
            String line = source.readUtf8LineStrict();
            if (result < 0 || result > Integer.MAX_VALUE || !line.isEmpty()) {
                throw new IOException(
                        "expected an int but was \"" + result + line + "\"");
            }
        } catch (NumberFormatException e) {
            throw new IOException(e.getMessage());
        }
        return (int) result;
    }

    /**
     * Key text is base URL + path + sorted body params + "&cache_sign=" sign, hashed to 32
     * lowercase hex chars, a form DiskLruCache accepts as a key; query params are not part of it.
     */
    private String buildCacheKey(RequestParams params) {
        StringBuilder sb = new StringBuilder(params.getBaseUrl());

        if (!TextUtils.isEmpty(params.getPath())) {
            sb.append(params.getPath());
        }

        if (params.getBodyParams() != null && params.getBodyParams().size() > 0) {
            sb.append(sortedQuery(params.getBodyParams()));
        }

        if (!TextUtils.isEmpty(params.getCacheSign())) {
            sb.append("&cache_sign=").append(params.getCacheSign());
        }

        return ByteString.encodeUtf8(sb.toString()).md5().hex();
    }

    /**
     * Returns null on a miss, on a read failure or when the stored URL or method differs from the
     * request; on each of those paths after get succeeds the snapshot is closed, and on success it
     * stays open inside the response.
     */
    public CacheResponse getResponse(RequestParams params) {
        String key = buildCacheKey(params);
        DiskLruCache.Snapshot snap;

        CacheResponse response;

        try {
            if ((snap = cache.get(key)) == null) {
                return null;
            }
        } catch (IOException e) {
            // snapshot failed
            return null;
        }

        CacheEntry entry;

        try {
            entry = new CacheEntry(Okio.source(snap.getInputStream(0)));
        } catch (IOException e) {
            // read entry failed
            Util.closeQuietly(snap);
            return null;
        }

        // The response is built before matching because matches takes it as an argument.
        response = entry.toResponse(snap);

        if (entry.matches(params, response)) {
            return response;
        }

        Util.closeQuietly(snap);
        return null;
    }

    /**
     * Returns false without throwing when the library gives no editor for the key (an edit of it
     * is already open) or when writing fails, in which case the edit is aborted; nothing becomes
     * visible to readers before commit.
     */
    public boolean put(JsonData response) throws IOException {
        CacheEntry entry = new CacheEntry(response);
        DiskLruCache.Editor editor = null;
        boolean success = false;

        try {
            editor = cache.edit(buildCacheKey(response.getRequest()));
            if (editor == null) {
                return success;
            }
            entry.writeTo(editor);
            // Index 1 holds the body; closing the sink flushes it before commit publishes both
            // values.
            BufferedSink sink = Okio.buffer(Okio.sink(editor.newOutputStream(1)));
            sink.writeUtf8(response.toJsonString());
            sink.close();
            editor.commit();
            success = true;
        } catch (IOException e) {
            abortEdit(editor);
        }

        return success;
    }

    /**
     * Metadata of one cached response, written to and read from value 0 of an entry.
     */
    private static final class CacheEntry {
        private final String url;
        private final Headers headers;
        private final String requestMethod;
        private final String message;
        private final int code;
        private final long timestamp;

        /**
         * Reads fields in exactly the order writeTo writes them: URL, method, status code,
         * message, timestamp, header count, then one "name: value" line per header; the source is
         * closed whether parsing succeeds or not.
         */
        public CacheEntry(Source in) throws IOException {
            try {
                BufferedSource source = Okio.buffer(in);
                url = source.readUtf8LineStrict();
                requestMethod = source.readUtf8LineStrict();
                code = Integer.parseInt(source.readUtf8LineStrict());
                message = source.readUtf8LineStrict();
                timestamp = Long.parseLong(source.readUtf8LineStrict());

                final Headers.Builder builder = new Headers.Builder();

                int size = readInt(source);

                for (int i = 0; i < size; i++) {
                    builder.addLenient(source.readUtf8LineStrict());
                }

                headers = builder.build();
            } finally {
                in.close();
            }
        }

        /**
         * Captures the response at write time; timestamp is the wall-clock milliseconds of the
         * put.
         */
        public CacheEntry(JsonData response) {
            this.url = response.getRequest().buildUrl();
            this.requestMethod = response.getRequest().getMethod();
            this.code = response.getStatusCode();
            this.message = response.getUrl();
            this.headers = response.getHeaders();
            this.timestamp = System.currentTimeMillis();
        }

        /**
         * Rebuilds a RequestParams from the stored URL, method and headers, and fills the rest of
         * the response from stored fields and its own readBody.
         */
        public CacheResponse toResponse(DiskLruCache.Snapshot snapshot) {
            RequestParams request = new RequestParams(url).setMethod(requestMethod)
                    .setHeaders(headers);
            CacheResponse response = new CacheResponse(snapshot);
            response.setRequest(request);
            response.setData(response.readBody());
            response.setUrl(message);
            response.setStatusCode(code);
            response.setTimestamp(timestamp);

            return response;
        }

        /**
         * Line order must stay in step with the Source constructor, or reading back old entries
         * misparses every later field.
         */
        public void writeTo(DiskLruCache.Editor editor) throws IOException {
            BufferedSink sink = Okio.buffer(Okio.sink(editor.newOutputStream(0)));
            sink.writeUtf8(url);
            sink.writeByte('\n');
            sink.writeUtf8(requestMethod);
            sink.writeByte('\n');
            sink.writeUtf8(code + "");
            sink.writeByte('\n');
            sink.writeUtf8(message);
            sink.writeByte('\n');
            sink.writeUtf8(timestamp + "");
            sink.writeByte('\n');

            // Written as a decimal line so readInt can parse it back.
            sink.writeDecimalLong(headers.size());
            sink.writeByte('\n');

            final int size = headers.size();
            for (int i = 0; i < size; i++) {
                sink.writeUtf8(headers.name(i));
                sink.writeUtf8(": ");
                sink.writeUtf8(headers.value(i));
                sink.writeByte('\n');
            }

            sink.close();
        }

        /**
         * True only when both the built URL (including GET query params) and the method equal the
         * stored ones.
         */
        public boolean matches(RequestParams request, JsonData response) {
            return url.equals(request.buildUrl()) && requestMethod.equals(request.getMethod());
        }
    }
}
