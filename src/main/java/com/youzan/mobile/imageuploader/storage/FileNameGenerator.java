/*
 * Produces the name a cache entry is stored under, from an identifier key and the file being
 * uploaded.
 */
package com.youzan.mobile.imageuploader.storage;

import java.io.File;

public interface FileNameGenerator {
    String generateName(String key, File file);
}
