/*
 * Holds uploader settings built through Builder; sizes are kept in bytes. Builder starts with
 * defaults of 20 KB chunks, 256 KB blocks, a 512 KB maximum block, 10 retries, a 30-second
 * timeout, one thread and concurrency 1. Only the token, key prefix, block size and maximum block
 * size have setters.
 */
package com.youzan.mobile.zanuploader.upload;

/**
 *
 * basic configuration for uploader.
 *
 */
public final class UploadConfig {

    int threadCount;

    int retryCount;

    int timeoutSeconds;

    int maxBlockSize;

    String token;

    String keyPrefix;

    int chunkSize;

    int blockSize;

    int concurrency;

    /**
     * Copies every Builder field as is, with no range checks.
     */
    public UploadConfig(Builder builder) {
        this.token = builder.token;
        this.keyPrefix = builder.keyPrefix;
        this.chunkSize = builder.chunkSize;
        this.threadCount = builder.threadCount;
        this.retryCount = builder.retryCount;
        this.timeoutSeconds = builder.timeoutSeconds;
        this.blockSize = builder.blockSize;
        this.maxBlockSize = builder.maxBlockSize;
        this.concurrency = builder.concurrency;
    }

    public static class Builder {

        private String token = null;

        private String keyPrefix = "";

        private int chunkSize = 20 * 1024;

        private int threadCount = 1;

        private int retryCount = 10;

        private int timeoutSeconds = 30;

        private int blockSize = 256 * 1024;

        private int maxBlockSize = 512 * 1024;

        int concurrency = 1;

        public Builder setBlockSize(int blockSize) {
            // The argument is in kilobytes: setBlockSize(256) stores 262144 bytes. setMaxBlockSize
            // works the same way.
            this.blockSize = blockSize * 1024;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public UploadConfig build() {
            return new UploadConfig(this);
        }

        public Builder setMaxBlockSize(int maxBlockSize) {
            this.maxBlockSize = maxBlockSize * 1024;
            return this;
        }

        public Builder setKeyPrefix(String prefix) {
            this.keyPrefix = prefix;
            return this;
        }
    }
}
