/*
 * Holds a note decoded from JSON: its content, creation time and unviewed count, all kept as
 * strings.
 */
package com.dornevik.pifa.business.customer.entity;

import com.google.gson.annotations.SerializedName;

public class CustomerNoteEntity {
    @SerializedName("content")
    public String content;
    @SerializedName("create_at")
    public String createAt;
    @SerializedName("count_not_view")
    public String countNotView;
}
