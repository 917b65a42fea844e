/*
 * Plain Gson data holder for a stall, mapping five JSON string fields by their serialized names
 * onto public fields.
 */
package com.dornevik.pifa.medium.shopinfo;

import com.google.gson.annotations.SerializedName;

public class StallInfo {
    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("fee")
    public String fee;

    @SerializedName("contact")
    public String contact;

    @SerializedName("mobile")
    public String mobile;
}
