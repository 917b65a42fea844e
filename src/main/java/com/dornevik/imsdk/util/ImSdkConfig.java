package com.dornevik.imsdk.util;

/**
 * Global switch, off by default, for saving messages and their status to ChatRepository.
 */
public class ImSdkConfig {
    public static boolean persistEnabled = false;
}
