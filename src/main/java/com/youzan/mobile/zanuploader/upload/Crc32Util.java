package com.youzan.mobile.zanuploader.upload;

import java.util.zip.CRC32;

/**
 * CRC-32 of a chunk, as the upload host checks it.
 */
final class Crc32Util {

    static long crc32(byte[] data, int offset, int length) {
        CRC32 crc = new CRC32();
        crc.update(data, offset, length);
        return crc.getValue();
    }
}
