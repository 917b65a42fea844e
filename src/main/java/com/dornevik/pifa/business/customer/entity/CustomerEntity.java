/*
 * Holds one customer as Gson decodes it from JSON: profile fields, order counters, tags and a
 * display name derived from the remark. It also implements Parcelable, so instances can be written
 * to and rebuilt from an Android Parcel. writeToParcel and the Parcel constructor together define
 * a positional format that must stay in step. The flags note, selected and checked have no JSON
 * key. They are set through setters and carried only by that format.
 */
package com.dornevik.pifa.business.customer.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerEntity implements Parcelable {
    @SerializedName("buyer_id")
    private String buyerId;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("nick_name")
    private String nickName;
    @SerializedName("remark")
    private String remark;
    @SerializedName("phone")
    private String phone;
    @SerializedName("gender")
    private int gender;
    @SerializedName("is_member")
    private boolean member = false;
    /**
     * Amounts and the trade count are kept as text and never parsed here. The other counters are
     * ints.
     */
    @SerializedName("total_amount")
    private String totalAmount;
    @SerializedName("to_send")
    private int toSend;
    @SerializedName("send")
    private int sendCount;
    @SerializedName("closed")
    private int closedCount;
    @SerializedName("trade_count")
    private String tradeCount;
    @SerializedName("success")
    private int successCount;
    /**
     * Defaults to the empty string, so a missing run_out key never yields null. Gson keeps this
     * initializer because the class has a no-arg constructor.
     */
    @SerializedName("run_out")
    private String runOut = "";
    @SerializedName("tags")
    private List<CustomerTagEntity> tags;
    private String note;

    /**
     * Required by Parcelable. createFromParcel delegates to the Parcel constructor, and newArray
     * only allocates an empty array of the requested size.
     */
    public static final Creator<CustomerEntity> CREATOR = new Creator<CustomerEntity>() {
        @Override
        public CustomerEntity createFromParcel(Parcel in) {
            return new CustomerEntity(in);
        }

        @Override
        public CustomerEntity[] newArray(int size) {
            return new CustomerEntity[size];
        }
    };

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    /** The buyer's user id, as an order names it: the buyer id. */
    public void setUserId(String userId) {
        setBuyerId(userId);
    }

    public void setTags(List<CustomerTagEntity> tags) {
        this.tags = tags;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * Selection and check flags are plain local state. Both are written to the Parcel, so they
     * survive being parcelled.
     */
    private boolean selected = false;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * @return 客户备注
     */
    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private boolean checked;

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, because a Parcel holds no field
     * names. Swapping, say, the reads of remark and phone would silently put each value in the
     * other field. A mismatch of types would misread every later value.
     */
    protected CustomerEntity(Parcel in) {
        buyerId = in.readString();
        nickName = in.readString();
        gender = in.readInt();
        remark = in.readString();
        phone = in.readString();
        avatar = in.readString();
        // Booleans travel as a single byte, written as 1 or 0 and decoded here by comparing
        // against 0.
        member = in.readByte() != 0;
        totalAmount = in.readString();
        toSend = in.readInt();
        tradeCount = in.readString();
        sendCount = in.readInt();
        successCount = in.readInt();
        closedCount = in.readInt();
        // readList appends into the list it is given, so a fresh list is created first. As a
        // result, tags is never null after unparcelling. Each element is rebuilt through
        // CustomerTagEntity.CREATOR, found with that class loader.
        tags = new ArrayList<>();
        in.readList(tags, CustomerTagEntity.class.getClassLoader());
        runOut = in.readString();
        note = in.readString();
        selected = in.readByte() != 0;
        checked = in.readByte() != 0;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns 0 because none of the parcelled values are file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isMember() {
        return member;
    }

    public String getNote() {
        return note;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * @return 客户昵称，如果有备注就返回备注，否则返回昵称
     */
    public String getDisplayName() {
        // Prefers a non-empty remark. For example, remark "VIP" returns "VIP", while an empty
        // remark falls back to nickName.
        if (!StringUtils.isEmpty(remark)) {
            return remark;
        } else {
            return nickName;
        }
    }

    public CustomerEntity() {

    }


    public String getAvatar() {
        return avatar;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public int getToSend() {
        return toSend;
    }

    public int getSendCount() {
        return sendCount;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public int getClosedCount() {
        return closedCount;
    }

    public List<CustomerTagEntity> getTags() {
        return tags;
    }

    public String getRunOut() {
        return runOut;
    }

    /***
     * 把自己写成一个字节序列
     * @param dest 目标写入的地方
     * @param flags 这个字段可选
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the Parcel format. A new field must be added here and read at the
        // same position in the Parcel constructor.
        dest.writeString(buyerId);
        dest.writeString(nickName);
        dest.writeInt(gender);
        dest.writeString(remark);
        dest.writeString(phone);
        dest.writeString(avatar);
        dest.writeByte((byte) (member ? 1 : 0));
        dest.writeString(totalAmount);
        dest.writeInt(toSend);
        dest.writeString(tradeCount);
        dest.writeInt(sendCount);
        dest.writeInt(successCount);
        dest.writeInt(closedCount);
        // Each tag is written through its own writeToParcel, which puts its id, name and count in
        // sequence.
        dest.writeList(tags);
        dest.writeString(runOut);
        dest.writeString(note);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (checked ? 1 : 0));
    }
}
