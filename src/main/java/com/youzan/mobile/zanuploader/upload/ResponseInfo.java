/*
 * Carries the status code and request id of an upload answer across a Parcel.
 */
package com.youzan.mobile.zanuploader.upload;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * HTTP facts of an upload answer: status code and the host's request id.
 */
public class ResponseInfo implements Parcelable {

    public int statusCode;
    public String reqId;

    public ResponseInfo() {
    }

    /**
     * Reads in the order that writeToParcel writes, an int and then a string; changing one side
     * without the other breaks unparcelling.
     */
    protected ResponseInfo(Parcel in) {
        statusCode = in.readInt();
        reqId = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays.
     */
    public static final Creator<ResponseInfo> CREATOR = new Creator<ResponseInfo>() {
        @Override
        public ResponseInfo createFromParcel(Parcel in) {
            return new ResponseInfo(in);
        }

        @Override
        public ResponseInfo[] newArray(int size) {
            return new ResponseInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(reqId);
    }
}
