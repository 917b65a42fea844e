/*
 * Holds one customer application decoded by Gson from JSON and exposes it read-only, apart from
 * the is_pass status. The integer is_pass is the single source for both status checks, and
 * setIsAgree changes it locally so that both checks flip together.
 */
package com.dornevik.pifa.business.customer.entity;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.medium.base.BaseMarker;

public class CustomerApplyEntity extends BaseMarker {
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("nick_name")
    private String nickName;
    @SerializedName("reason")
    private String reason;
    @SerializedName("apply_id")
    private String applyId;
    @SerializedName("apply_time")
    private String applyTime = "0";
    @SerializedName("buyer_id")
    private int buyerId;
    @SerializedName("is_pass")
    private int isPass;

    public String getApplyId() {
        return applyId;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public int getBuyerId() {
        return buyerId;
    }

    public String getMemberAvatar() {
        return avatar;
    }

    public String getMemberName() {
        return nickName;
    }

    public String getReason() {
        return reason;
    }

    /**
     * 判断是否已经同意了
     * 1：同意；0：未处理
     */
    public boolean isAlreadyAgree() {
        return isPass == 1;
    }

    /**
     * True only for 0. Any value other than 0 or 1 makes this and isAlreadyAgree both false.
     */
    public boolean isNeedDeal() {
        return isPass == 0;
    }

    /**
     * After this call, isAlreadyAgree returns true and isNeedDeal returns false.
     */
    public void setIsAgree() {
        isPass = 1;
    }
}
