/*
 * Implements Cache on disk, storing each entry as one file in a fixed directory, named by
 * KeyEncoder.encode of the key. The constructor creates the directory or rejects a path that is
 * not a directory. get deletes entries older than two days by modification time and returns
 * nothing for them. put and get print I/O errors instead of throwing them, and all three
 * operations ignore keys that encode to null.
 */
package com.youzan.mobile.imageuploader.storage;

import com.youzan.mobile.imageuploader.utils.KeyEncoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public final class FileCache implements Cache {

    public String directory;

    public FileCache(String path) throws IOException {
        this.directory = path;
        File file = new File(path);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                throw new IOException("mkdir failed");
            }
        } else {
            if (!file.isDirectory()) {
                throw new IOException("does not mkdir");
            }
        }
    }


    private boolean isExpired(File file) {
        Date nowTime = new Date();
        // Two days in milliseconds: 2 * 24 * 3600 * 1000 = 172,800,000.
        long cacheTimeTTL = 2 * 24 * 3600 * 1000L;
        // A missing file has lastModified 0, so it counts as expired and get returns null for it.
        return file.lastModified() + cacheTimeTTL < nowTime.getTime();
    }

    @Override
    public void put(String key, byte[] data) {
        String cacheKey = KeyEncoder.encode(key);
        if (cacheKey != null) {
            File file = new File(directory, cacheKey);
            FileOutputStream outputStream = null;
            try {
                // FileOutputStream truncates an existing file, so put replaces the old entry and
                // refreshes its modification time, which restarts the expiry window.
                outputStream = new FileOutputStream(file);
                outputStream.write(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public byte[] get(String key) {
        String cacheKey = KeyEncoder.encode(key);
        if (cacheKey != null) {
            File file = new File(directory, cacheKey);

            FileInputStream in = null;
            int len = 0;
            byte[] data = null;
            try {
                if (isExpired(file)) {
                    file.delete();
                    return null;
                }
                // The buffer is sized from the file length cast to int, and a single read call
                // fills it.
                data = new byte[(int) file.length()];
                in = new FileInputStream(file);
                len = in.read(data);

            } catch (IOException e) {
                e.printStackTrace();
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Returns null when nothing was read, for example an empty file or an exception before
            // read; otherwise it returns the buffer.
            return len == 0 ? null : data;
        } else
            return null;

    }

    @Override
    public void remove(String key) {
        String cacheKey = KeyEncoder.encode(key);
        if (cacheKey != null) {
            File file = new File(directory, cacheKey);
            // The delete result is ignored, so removing an absent key does nothing.
            file.delete();
        }
    }
}
