/*
 * Uploads a file in pieces using a block protocol. The file is split into 4 MB blocks. The first
 * piece of each block goes to mkblk, which opens the block. Later pieces of the same block go to
 * bput together with the context the server returned. At the end, mkfile joins all block contexts
 * into one file. upload() opens the file, restores any saved offset and contexts from the cache,
 * and then lets prepareChunk walk the file recursively. The buffer, crc and accessFile fields are
 * shared by every piece, so pieces must run strictly one after another, which the concatMap and
 * concatWith chaining provides.
 */
package com.youzan.mobile.zanuploader.upload;

import android.net.Uri;

import com.youzan.mobile.zanuploader.http.ApiException;
import com.youzan.mobile.zanuploader.http.ProgressCallback;
import com.youzan.mobile.zanuploader.http.ProgressRequestBody;
import com.youzan.mobile.zanuploader.http.UploadService;
import com.youzan.mobile.zanuploader.http.response.BlockResponse;
import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;
import com.youzan.mobile.zanuploader.http.response.UserResponse;
import com.youzan.mobile.imageuploader.storage.Cache;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.zanuploader.http.transformer.ResponseBodyTransformer;
import com.youzan.mobile.zanuploader.http.transformer.UserResponseTransformer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Observable;
import rx.Scheduler;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Func1;

final class ChunkUploadTask {
    private final String token;
    private final String uploadKey;

    private final Scheduler ioScheduler;
    private final Scheduler callbackScheduler;

    private final UploadService httpClient;
    private final UploadConfig config;
    private final UploadFile uploadFile;

    /**
     * Holds one server context per 4 MB block; each response overwrites its block's slot, and
     * mkfile sends them joined by commas. The length is the block count rounded up: for example, a
     * 10485760-byte file gives (10485760 + 4194303) / 4194304 = 3 slots.
     */
    private final String[] blockContexts;
    private final File file;
    private final long fileSize;
    private final long lastModified;
    private final Cache recorder;
    private final String recordKey;
    /**
     * Reused for every piece read from the file, so a piece's bytes are only valid until the next
     * read. Each read length comes from blockSize(), which is capped at config.blockSize, so it
     * fits this array.
     */
    private final byte[] buffer;
    /**
     * Used as the retry count for every request, not as a time limit.
     */
    private final int timeoutSeconds;

    /**
     * Passed as the last argument of every progress event this task posts.
     */
    private long progressBase;

    /**
     * Opened in upload() and closed by closeAccessFile when the stream ends or is unsubscribed.
     */
    private RandomAccessFile accessFile;
    /**
     * CRC32 of the piece most recently read into the buffer; the flatMap step reads it right after
     * the map step sets it, to build the response check for that same piece.
     */
    private long crc;

    /**
     * The remote key of the upload file is used as the UpToken credential on every request. The
     * resume cache is opened by config.token and read later under recordKey.
     */
    ChunkUploadTask(UploadService client, UploadFile uploadFile,
                           UploadConfig config, String key, String recordKey,
                           Scheduler ioScheduler, Scheduler callbackScheduler,int timeoutSeconds) {
        this.token = uploadFile.getRemoteKey();
        this.uploadKey = key;
        this.ioScheduler = ioScheduler;
        this.callbackScheduler = callbackScheduler;
        this.httpClient = client;
        this.config = config;
        this.uploadFile = uploadFile;
        this.file = this.uploadFile.toFile();
        this.fileSize = file.length();
        this.recorder = FileCache.open(config.token);
        this.recordKey = recordKey;

        buffer = new byte[config.blockSize];
        // one context per 4 MB block
        blockContexts = new String[(int) (((fileSize)
                + 4194304L - 1) / 4194304L)];
        lastModified = file.lastModified();
        progressBase = this.uploadFile.getFileSize();
        // Values of zero or below become 1, so each request gets at least one retry; for example,
        // 0 becomes 1.
        this.timeoutSeconds = timeoutSeconds <= 0 ? 1 : timeoutSeconds;
    }

    /**
     * Returns the bytes left from offset to the end of the file, capped at one 4 MB block. For
     * example, with fileSize 5242880 and offset 4194304, the result is 1048576.
     */
    private long chunkSize(long offset) {
        long delta = fileSize - offset;
        if (delta >= 4194304L) {
            return 4194304L;
        }

        return delta;
    }

    /**
     * Returns the bytes left from offset, capped at config.blockSize; this is the size of one
     * piece sent per request. For example, with a cap of 262144 and 100000 bytes left, the result
     * is 100000.
     */
    private long blockSize(long offset) {
        long delta = fileSize - offset;
        if (delta >= config.blockSize) {
            return config.blockSize;
        }

        return delta;
    }

    /**
     * Opens a new block. The map step reads chunkSize bytes at offset into the shared buffer,
     * takes their CRC32 and wraps them in a body that posts progress events. The flatMap step then
     * POSTs that body to /mkblk/<blockSize>. The UserResponseTransformer is built with that
     * piece's crc, and retry resubscribes only the HTTP call, so the same body is sent again
     * without rereading the file.
     */
    private Observable<BlockResponse> uploadBlock(final long offset, final int blockSize,
                                                  final int chunkSize) {
        return Observable.just(offset)
                .compose(new Observable.Transformer<Long, Long>() {
                    @Override public Observable<Long> call(Observable<Long> source) {
                        return source.subscribeOn(ioScheduler);
                    }
                })
                .map(new Func1<Long, ProgressRequestBody>() {
                    @Override public ProgressRequestBody call(final Long position) {
                        try {
                            accessFile.seek(position);
                            accessFile.read(buffer, 0, chunkSize);
                            crc = Crc32Util.crc32(buffer, 0, chunkSize);
                            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), buffer, 0, chunkSize);
                            return new ProgressRequestBody(body,
                                    new ProgressCallback() {
                                        @Override public void onProgress(long progress, long total) {
                                            RxBus.getInstance()
                                                    .post(new UploadProgressEvent(uploadKey,
                                                            position + progress, fileSize, progressBase));
                                        }
                                    });
                        } catch (IOException e) {
                            // Read failures are turned into ApiException(-1017) and rethrown
                            // through Exceptions.propagate, so they reach the subscriber's onError
                            // instead of escaping the operator.
                            throw Exceptions.propagate(new ApiException(-1017));
                        }
                    }
                })
                .flatMap(new Func1<ProgressRequestBody, Observable<BlockResponse>>() {
                    @Override public Observable<BlockResponse> call(ProgressRequestBody part) {
                        Uri.Builder builder = Uri.parse("https://up.qbox.me/").buildUpon();
                        // For example, a full block produces the path /mkblk/4194304.
                        builder.path(String.format(Locale.ENGLISH, "/mkblk/%d", blockSize));
                        String url = builder.build().toString();
                        return httpClient.makeBlock(url, "up.qbox.me",
                                "application/octet-stream", chunkSize, "UpToken " + token, part)
                                .compose(new UserResponseTransformer(crc))
                                .map(new Func1<UserResponse, BlockResponse>() {
                                    @Override public BlockResponse call(UserResponse response) {
                                        return response;
                                    }
                                })
                                .retry((long) timeoutSeconds);
                    }
                });
    }

    /**
     * Sends a later piece of an already opened block. The read, CRC and progress steps work the
     * same way as in uploadBlock. The URL names the block's current context and the piece's offset
     * inside that block, and each reply carries a new context for the next piece.
     */
    private Observable<BlockResponse> uploadChunk(final long offset, final int chunkSize,
                                                  final String blockContext) {
        return Observable.just(offset)
                .compose(new Observable.Transformer<Long, Long>() {
                    @Override public Observable<Long> call(Observable<Long> source) {
                        return source.subscribeOn(ioScheduler);
                    }
                })
                .map(new Func1<Long, ProgressRequestBody>() {
                    @Override public ProgressRequestBody call(final Long position) {
                        try {
                            accessFile.seek(position);
                            accessFile.read(buffer, 0, chunkSize);
                            crc = Crc32Util.crc32(buffer, 0, chunkSize);
                            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), buffer, 0, chunkSize);
                            return new ProgressRequestBody(body,
                                    new ProgressCallback() {
                                        @Override public void onProgress(long progress, long total) {
                                            RxBus.getInstance()
                                                    .post(new UploadProgressEvent(uploadKey,
                                                            offset + progress, fileSize, progressBase));
                                        }
                                    });
                        } catch (IOException e) {
                            throw Exceptions.propagate(new ApiException(-1017));
                        }
                    }
                })
                .flatMap(new Func1<ProgressRequestBody, Observable<BlockResponse>>() {
                    @Override public Observable<BlockResponse> call(ProgressRequestBody part) {
                        Uri.Builder builder = Uri.parse("https://up.qbox.me/").buildUpon();
                        // Gives the offset inside the current 4 MB block. For example, an offset
                        // of 4456448 (4 MB plus 256 KB) gives 262144.
                        int bOffset = (int) (offset % 4194304L);
                        builder.path(String.format(Locale.ENGLISH, "/bput/%s/%d", blockContext,
                                bOffset));
                        String url = builder.build().toString();

                        return httpClient.putBlock(url, "up.qbox.me",
                                "application/octet-stream", chunkSize, "UpToken " + token, part)
                                .compose(new Observable.Transformer<Response<UserResponse>, Response<UserResponse>>() {
                                    @Override
                                    public Observable<Response<UserResponse>> call(Observable<Response<UserResponse>> source) {
                                        return source.subscribeOn(ioScheduler);
                                    }
                                })
                                .compose(new UserResponseTransformer(crc))
                                .map(new Func1<UserResponse, BlockResponse>() {
                                    @Override public BlockResponse call(UserResponse response) {
                                        return response;
                                    }
                                })
                                .retry((long) timeoutSeconds);
                    }
                });
    }

    /**
     * Emits the cursor once per uploaded piece, then recurses on the advanced cursor until the
     * offset reaches fileSize. When the offset reaches fileSize, the cursor is emitted once with
     * no request. concatWith subscribes to the next step only after the current piece's response
     * has arrived and its context is stored. This keeps the shared buffer and crc from being
     * overwritten while a piece is in flight.
     */
    private Observable<ChunkCursor> prepareChunk(final ChunkCursor cursor) {
        return Observable.just(cursor)
                .compose(new Observable.Transformer<ChunkCursor, ChunkCursor>() {
                    @Override public Observable<ChunkCursor> call(Observable<ChunkCursor> source) {
                        return source.subscribeOn(ioScheduler);
                    }
                })
                .concatMap(new Func1<ChunkCursor, Observable<ChunkCursor>>() {
                    @Override public Observable<ChunkCursor> call(final ChunkCursor cursor) {
                        if (cursor.offset == fileSize) {
                            return Observable.just(cursor);
                        }

                        final int blockSize = (int) blockSize(cursor.offset);
                        // Offsets on a 4 MB boundary (0, 4194304, 8388608, ...) open a new block
                        // with mkblk; any other offset continues the current block with bput.
                        if (cursor.offset % 4194304L == 0) {
                            final int chunkSize = (int) chunkSize(cursor.offset);
                            // the cursor is advanced before the response arrives
                            final int blockIndex = (int) (cursor.offset
                                    / 4194304L);
                            return uploadBlock(cursor.offset, chunkSize, blockSize)
                                    .concatMap(new Func1<BlockResponse, Observable<ChunkCursor>>() {
                                        @Override public Observable<ChunkCursor> call(
                                                BlockResponse response) {
                                            blockContexts[blockIndex] = response.ctx;

                                            return Observable.just(cursor);
                                        }
                                    })
                                    .concatWith(prepareChunk(cursor.advance(blockSize)));
                        } else {
                            final int blockIndex = (int) (cursor.offset / 4194304L);
                            String blockContext = blockContexts[blockIndex];
                            // When loadRecord resumed mid-block, this context comes from the cache
                            // rather than from a response in this run.
                            cursor.context = blockContext;

                            return uploadChunk(cursor.offset, blockSize, cursor.context)
                                    .concatMap(new Func1<BlockResponse, Observable<ChunkCursor>>() {
                                        @Override public Observable<ChunkCursor> call(
                                                BlockResponse response) {
                                            blockContexts[blockIndex] = response.ctx;

                                            return Observable.just(cursor);
                                        }
                                    })
                                    .concatWith(prepareChunk(cursor.advance(blockSize)));
                        }
                    }
                });
    }

    /**
     * Finishes the upload. The path carries the total file size and the Base64 forms of the MIME
     * type and file name, and the body is the comma-joined block contexts. On completion the
     * resume record is cleared, and the request is retried timeoutSeconds times.
     */
    private Observable<QiNiuUploadResponse> makeBlockFile() {
        String subPath = String.format(Locale.ENGLISH, "/mimeType/%s/fname/%s",
                Base64Encoder.encode("application/octet-stream"),
                Base64Encoder.encode(file.getName()));

        Uri.Builder builder = Uri.parse("https://up.qbox.me/").buildUpon();
        builder.path(String.format(Locale.ENGLISH, "/mkfile/%d%s%s%s", fileSize, subPath, "",
                ""));
        String url = builder.build().toString();

        // getBytes() uses the platform default charset.
        byte[] data = StringUtils.join(blockContexts, ",").getBytes();
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), data);
        return httpClient.makeFile(url, "up.qbox.me", "application/octet-stream",
                data.length, "UpToken " + token, body)
                .compose(new ResponseBodyTransformer<Response<QiNiuUploadResponse>, QiNiuUploadResponse>(ioScheduler,
                        callbackScheduler))
                .compose(new Observable.Transformer<QiNiuUploadResponse, QiNiuUploadResponse>() {
                    @Override
                    public Observable<QiNiuUploadResponse> call(Observable<QiNiuUploadResponse> source) {
                        return source.subscribeOn(ioScheduler);
                    }
                })
                .doOnCompleted(new Action0() {
                    @Override public void call() {
                        clearRecord();
                    }
                }).retry((long) timeoutSeconds);
    }

    /**
     * Mutable upload position. advance() adds in place and returns the same instance, so every
     * cursor emitted during one upload is the same object.
     */
    static class ChunkCursor {
        long offset;
        String context;

        public ChunkCursor(long offset) {
            this.offset = offset;
            this.context = null;
        }

        public ChunkCursor advance(int offset) {
            this.offset += offset;
            return this;
        }
    }

    /**
     * Treats null and whitespace-only strings as empty; for example, "  " gives true.
     */
    static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    /**
     * Does nothing when there is no cache or no usable key; otherwise it drops the saved progress
     * once the file has been assembled.
     */
    private void clearRecord() {
        if (null != recorder && !isEmpty(recordKey)) {
            recorder.remove(recordKey);
        }
    }

    /**
     * Returns the offset to resume from. It reads the cached JSON fields mUploadOffset,
     * modify_time, size and contexts. The saved state is used only if the offset is nonzero, the
     * time and size match the file on disk, and contexts is non-empty; in that case the contexts
     * are copied into blockContexts. In every other case, including no cache, no key, no entry or
     * JSON that cannot be parsed, it returns 0 and the upload starts from the beginning.
     */
    private long loadRecord() {
        if (recorder == null || isEmpty(recordKey)) {
            return 0;
        }
        String uri = recordKey;
        byte[] result = recorder.get(uri);
        if (result == null) {
            return 0;
        }

        long offset = 0;
        long lastModified;
        long fileSize;
        String data = new String(result);
        JSONObject obj;
        try {
            obj = new JSONObject(data);

            offset = obj.optLong("mUploadOffset", 0);
            lastModified = obj.optLong("modify_time", 0);
            fileSize = obj.optLong("size", 0);

            JSONArray answers = obj.optJSONArray("contexts");

            if (offset != 0
                    && lastModified == this.lastModified
                    && fileSize == this.fileSize && answers != null
                    && answers.length() != 0) {
                for (int i = 0; i < answers.length(); ++i) {
                    blockContexts[i] = answers.optString(i);
                }
            } else {
                offset = 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return offset;
    }

    /**
     * Runs the whole upload on the I/O scheduler. The file is opened first, and a missing file
     * becomes ApiException(-1008). The chain then starts prepareChunk at the restored offset. The
     * filter keeps only cursors at fileSize, and last() waits for all pieces before handing over,
     * so mkfile runs only once. If nothing passes the filter, last() signals an error instead. The
     * file is closed on termination and on unsubscribe; closing an already closed RandomAccessFile
     * has no effect.
     */
    Observable<QiNiuUploadResponse> upload() {
        return Observable.just(file)
                .compose(new Observable.Transformer<File, File>() {
                    @Override
                    public Observable<File> call(Observable<File> source) {
                        return source.subscribeOn(ioScheduler);
                    }
                })
                .concatMap(new Func1<File, Observable<ChunkCursor>>() {
                    @Override public Observable<ChunkCursor> call(File file) {
                        try {
                            ChunkUploadTask.this.accessFile = new RandomAccessFile(ChunkUploadTask.this.file, "r");
                        } catch (FileNotFoundException e) {
                            throw Exceptions.propagate(new ApiException(-1008));
                        }

                        long offset = loadRecord();
                        return prepareChunk(new ChunkCursor(offset));
                    }
                })
                .filter(new Func1<ChunkCursor, Boolean>() {
                    @Override public Boolean call(ChunkCursor cursor) {
                        return cursor.offset == fileSize;
                    }
                })
                .last()
                .concatMap(new Func1<ChunkCursor, Observable<QiNiuUploadResponse>>() {
                    @Override public Observable<QiNiuUploadResponse> call(ChunkCursor cursor) {
                        return makeBlockFile();
                    }
                })
                .doAfterTerminate(new Action0() {
                    @Override public void call() {
                        closeAccessFile();
                    }
                })
                .doOnUnsubscribe(new Action0() {
                    @Override public void call() {
                        closeAccessFile();
                    }
                });
    }

    /**
     * Close errors are ignored. The field keeps its reference after closing.
     */
    private void closeAccessFile() {
        RandomAccessFile f = accessFile;
        if (f != null) {
            try {
                f.close();
            } catch (IOException ignored) {
            }
        }
    }
}
