/*
 * Holds the version-check result parsed from JSON field names, read by the updater to decide
 * whether to offer an upgrade and to fill the update dialog.
 */
package com.dornevik.pifa.medium.utils.update.model;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.utils.StringUtils;

/**
 *  更新信息实体
 */
public class VersionInfo {

    @SerializedName("is_valid")
    private boolean isValid;
    @SerializedName("need_upgrade")
    private boolean needUpgrade;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("download")
    private String downloadUrl;
    /**
     * Kept as a string in JSON; getFileSize converts it on each call.
     */
    @SerializedName("file_size")
    private String fileSize;
    @SerializedName("force")
    private boolean force;

    public boolean isValid() {
        return isValid;
    }

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getFileSize() {
        // Turned into a number of bytes by StringUtils.toLong for formatting in the dialog.
        return StringUtils.toLong(fileSize);
    }

    public boolean isForce() {
        return force;
    }
}
