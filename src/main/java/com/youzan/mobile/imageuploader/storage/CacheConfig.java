/*
 * Holds immutable upload settings, built through the nested Builder. The Builder starts from
 * defaults, and each setter changes one value and returns the Builder for chaining. build copies
 * every value into final fields. During that copy a missing backup host falls back to the primary
 * host, and a missing name generator is replaced by a default that derives names from the
 * identifier and the file path.
 */
package com.youzan.mobile.imageuploader.storage;

import java.io.File;

public final class CacheConfig {

    public final int blockSize;
    public final int chunkSize;
    public final int retryCount;
    public final int timeoutSeconds;
    public final Cache cache;
    public final FileNameGenerator nameGenerator;
    public final int threadCount;
    public final Endpoint primaryHost;
    public final Endpoint backupHost;

    private CacheConfig(Builder b) {
        primaryHost = b.primaryHost;
        // Backup is null here only if setHosts was given a Zone with a null backup; both fields
        // then point to the same Endpoint.
        backupHost = b.backupHost == null ? b.primaryHost : b.backupHost;
        blockSize = b.blockSize;
        chunkSize = b.chunkSize;
        retryCount = b.retryCount;
        timeoutSeconds = b.timeoutSeconds;
        cache = b.cache;
        nameGenerator = resolveNameGenerator(b.nameGenerator);
        threadCount = b.threadCount;
    }


    private FileNameGenerator resolveNameGenerator(FileNameGenerator nameGenerator) {
        return nameGenerator == null ? new FileNameGenerator() {
            @Override
            public String generateName(String fileIdentifier, File file) {
                // The default name is the identifier, the separator "_._" and the absolute path
                // reversed; id "k" with "/a/b.jpg" gives "k_._gpj.b/a/".
                return fileIdentifier + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
            }
        } : nameGenerator;

    }

    public static class Builder {
        private int blockSize;
        private int chunkSize;
        private int retryCount;
        private int timeoutSeconds;
        private int threadCount;
        private Endpoint primaryHost;
        private Endpoint backupHost;
        /**
         * A null cache is passed through to the config unchanged; only the name generator gets a
         * default.
         */
        private Cache cache = null;
        private FileNameGenerator nameGenerator = null;

        public Builder() {
            // Defaults are 256 KiB blocks, 512 KiB chunks, 10 retries, a 60-second timeout, 3
            // threads and the hosts of Zone.DEFAULT.
            blockSize = 256 * 1024;
            chunkSize = 512 * 1024;
            retryCount = 10;
            timeoutSeconds = 60;
            threadCount = 3;
            primaryHost = Zone.DEFAULT.primary;
            backupHost = Zone.DEFAULT.backup;
        }


        public Builder setBlockSize(int blockSize) {
            this.blockSize = blockSize;
            return this;
        }

        public Builder setChunkSize(int chunkSize) {
            this.chunkSize = chunkSize;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setTimeoutSeconds(int timeoutSeconds) {
            this.timeoutSeconds = timeoutSeconds;
            return this;
        }

        /**
         * The cache and the generator are set together; a null generator here still gets the
         * default in build.
         */
        public Builder setStorage(Cache cache, FileNameGenerator nameGenerator) {
            this.cache = cache;
            this.nameGenerator = nameGenerator;
            return this;
        }

        /**
         * 服务端 Host
         */
        public Builder setHosts(Zone hosts) {
            // hosts is dereferenced without a check, so a null Zone throws NullPointerException.
            this.primaryHost = hosts.primary;
            this.backupHost = hosts.backup;
            return this;
        }

        public CacheConfig build() {
            return new CacheConfig(this);
        }
    }


}
