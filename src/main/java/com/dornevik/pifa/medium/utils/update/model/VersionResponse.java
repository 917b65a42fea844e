/*
 * Maps the same JSON fields as VersionInfo into public fields, with the file size read directly as
 * a long.
 */
package com.dornevik.pifa.medium.utils.update.model;

import com.google.gson.annotations.SerializedName;

public class VersionResponse {

    @SerializedName("is_valid")
    public boolean isValid;
    @SerializedName("need_upgrade")
    public boolean needUpgrade;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("download")
    public String downloadUrl;
    @SerializedName("file_size")
    public long fileSize;
    @SerializedName("force")
    public boolean force;
}
