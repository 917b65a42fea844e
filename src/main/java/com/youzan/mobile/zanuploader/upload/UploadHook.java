/*
 * Empty marker interface, stored by Uploader as its static callback.
 */
package com.youzan.mobile.zanuploader.upload;

public interface UploadHook {
}
