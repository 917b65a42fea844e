/*
 * Parcelable wrapper around a single integer disconnect code, so the code can be passed across a
 * Binder boundary.
 */
package com.dornevik.imsdk.annotations;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DisconnectType implements Parcelable {
    /**
     * SOURCE retention means the compiler discards this annotation, so it has no effect at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    private int code;

    public DisconnectType() {
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The code is the only field and is written as one int; the Parcel constructor must read
        // it back in the same position.
        parcel.writeInt(code);
    }

    protected DisconnectType(Parcel in) {
        code = in.readInt();
    }

    /**
     * Used by receivers to rebuild instances from a parcel through the protected Parcel
     * constructor.
     */
    public static final Creator<DisconnectType> CREATOR = new Creator<DisconnectType>() {
        @Override
        public DisconnectType createFromParcel(Parcel in) {
            return new DisconnectType(in);
        }

        @Override
        public DisconnectType[] newArray(int size) {
            return new DisconnectType[size];
        }
    };
}
