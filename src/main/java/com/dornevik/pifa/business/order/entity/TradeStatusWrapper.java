/*
 * Holds three fixed strings and passes them between Android components as a Parcelable. Several
 * getters read the same field under different names.
 */
package com.dornevik.pifa.business.order.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One status tab of the trade list: the category (buy way) it belongs to, the status code that the
 * list asks the server for, and its title.
 */
public class TradeStatusWrapper implements Parcelable {
    private final String category;
    private final String status;
    private final String title;

    public TradeStatusWrapper(String category, String status, String title) {
        this.category = category;
        this.status = status;
        this.title = title;
    }

    /**
     * Reads in the same order that writeToParcel writes, so changing one order means changing the
     * other.
     */
    protected TradeStatusWrapper(Parcel in) {
        category = in.readString();
        status = in.readString();
        title = in.readString();
    }

    public String getCategory() {
        return category;
    }

    /**
     * Same value as getCategory.
     */
    public String getType() {
        return category;
    }

    /**
     * Same value as getCategory.
     */
    public String getTradeType() {
        return category;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Same value as getStatus.
     */
    public String getTradeStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(category);
        dest.writeString(status);
        dest.writeString(title);
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only sizes the array.
     */
    public static final Creator<TradeStatusWrapper> CREATOR = new Creator<TradeStatusWrapper>() {
        @Override
        public TradeStatusWrapper createFromParcel(Parcel source) {
            return new TradeStatusWrapper(source);
        }

        @Override
        public TradeStatusWrapper[] newArray(int size) {
            return new TradeStatusWrapper[size];
        }
    };
}
