/*
 * Stores, returns and removes byte arrays by string key.
 */
package com.youzan.mobile.imageuploader.storage;

public interface Cache {
    void put(String key, byte[] data);

    byte[] get(String key);

    void remove(String key);
}
