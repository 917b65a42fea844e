/*
 * Gson mapping of one page of visited pages, each with a title, a uv count and a url. has_next
 * tells whether another page can be requested.
 */
package com.dornevik.pifa.business.statistics.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrafficResponse {
    @SerializedName("page")
    public List<TrafficPage> pages;
    @SerializedName("has_next")
    public boolean hasNext;
    public static class TrafficPage {
        @SerializedName("title")
        public String title;
        @SerializedName("uv")
        public int uv;
        @SerializedName("url")
        public String url;
    }
}
