/*
 * Keeps byte arrays on disk, one file per key, and drops an entry older than two days when it is
 * read. open is the path that sets and checks the directory. get, put and remove derive the same
 * file name from the key on each call, so no entries are held in memory.
 */
package com.youzan.mobile.zanuploader.upload;

import com.youzan.mobile.imageuploader.storage.Cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Cache that stores one file per key under directory. Each file name is the Base64Encoder form of
 * the key.
 */
final class FileCache implements Cache {
    public String directory;

    public static FileCache open(String path) {
        FileCache cache = new FileCache();
        cache.directory = path;
        File dir = new File(path);
        // Returns null when the path cannot be created or exists as a plain file, so callers must
        // handle a missing cache.
        if (dir.exists() || dir.mkdirs()) {
            if (dir.isDirectory()) {
                return cache;
            }
        }
        return null;
    }

    // entries expire two days after their last modification
    private boolean isExpired(File file) {
        // A missing file reports lastModified as 0, so it counts as expired and get returns null
        // without opening it.
        if (file.lastModified() + 172800000L < new Date().getTime()) {
            return true;
        }
        return false;
    }

    @Override
    public byte[] get(String key) {
        File file = new File(directory, Base64Encoder.encode(key));
        byte[] data = null;
        int n = 0;
        FileInputStream is = null;
        try {
            if (isExpired(file)) {
                file.delete();
                return null;
            }
            data = new byte[(int) file.length()];
            is = new FileInputStream(file);
            n = is.read(data);

        } catch (IOException e) {
            e.printStackTrace();
        }
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // A zero-length file reads 0 bytes and yields null; an IOException before the read leaves
        // n at 0 with the same result.
        return n != 0 ? data : null;
    }

    @Override
    public void put(String key, byte[] data) {
        File file = new File(directory, Base64Encoder.encode(key));
        try (java.io.FileOutputStream os = new java.io.FileOutputStream(file)) {
            os.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void remove(String key) {
        File file = new File(directory, Base64Encoder.encode(key));
        file.delete();
    }
}
