/*
 * Bundles the parts of one IM event so it can travel through an Android Parcel: a disconnect type,
 * a message, a request id, and the request and response models. writeToParcel and the Parcel
 * constructor must use the same field order: disconnectType, request, response, message,
 * requestId. Changing one side alone misreads every later field. Android uses CREATOR to rebuild
 * instances, and arrays of them, from a Parcel.
 */
package com.dornevik.imsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dornevik.imsdk.annotations.DisconnectType;

public class IMEntity implements Parcelable {
    public DisconnectType disconnectType;
    public String message;
    /** The channel id recorded for the request this response answers. */
    public String requestId;
    public RequestModel request;
    public ResponseModel response;

    public IMEntity() {

    }

    protected IMEntity(Parcel in) {
        this.disconnectType = (DisconnectType) in.readParcelable(DisconnectType.class.getClassLoader());
        this.request = in.readParcelable(RequestModel.class.getClassLoader());
        this.response = in.readParcelable(ResponseModel.class.getClassLoader());
        this.message = in.readString();
        this.requestId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.disconnectType, flags);
        dest.writeParcelable(this.request, flags);
        dest.writeParcelable(this.response, flags);
        dest.writeString(this.message);
        dest.writeString(this.requestId);
    }

    public static final Parcelable.Creator<IMEntity> CREATOR = new Parcelable.Creator<IMEntity>() {
        @Override
        public IMEntity createFromParcel(Parcel source) {
            return new IMEntity(source);
        }

        @Override
        public IMEntity[] newArray(int size) {
            return new IMEntity[size];
        }
    };
}
