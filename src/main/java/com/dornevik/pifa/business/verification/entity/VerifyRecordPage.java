/*
 * Gson model for one page of verify records: the date groups in server order, plus a flag saying
 * whether another page exists.
 */
package com.dornevik.pifa.business.verification.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VerifyRecordPage {

    @SerializedName("coupon_card_verify_record_list")
    public List<VerifyRecordGroup> groups;

    @SerializedName("has_next")
    public boolean hasNext;
}
