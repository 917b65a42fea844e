package com.dornevik.imsdk.util;

import java.io.File;

/**
 * File size in bytes; a missing file gives 0.
 */
public class FileUtils {

    public static long fileLength(String file) {
        File f = new File(file);
        return f.length();
    }

}
