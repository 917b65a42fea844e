/*
 * Gson target for a notice: whether to show it, its title and the url it links to.
 */
package com.dornevik.pifa.business.main.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 紧急通知信息
 */

public class NoticeInfo {
    @SerializedName("is_show")
    public boolean isShow;

    @SerializedName("url")
    public String url;

    @SerializedName("title")
    public String title;
}
