/*
 * Gson model for one date's verify records: the date string, a count from the server and the
 * coupons verified that day.
 */
package com.dornevik.pifa.business.verification.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VerifyRecordGroup {

    @SerializedName("date")
    public  String date;

    @SerializedName("date_count")
    public int dateCount;

    @SerializedName("list")
    public List<CouponEntity> list;
}
