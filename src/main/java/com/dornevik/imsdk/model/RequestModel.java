/*
 * Holds a request's five fields and turns them into the JSON that is written to the socket.
 * writeToParcel writes the same fields in a fixed order, and the Parcel constructor reads them
 * back in that order, so both must change together. The four-argument constructor leaves channel
 * null.
 */
package com.dornevik.imsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * One request line to the IM server: {@code {"payload":7,"type":..,"channel":..,"requestId":..,
 * "content":..}}. Serializable, because PreferenceStore keeps the pending ones across restarts.
 */
public class RequestModel implements Serializable, Parcelable {
    /**
     * A fixed serialization id: changing it makes copies serialized earlier unreadable.
     */
    private static final long serialVersionUID = 1L;

    public int payload;
    public int type;
    public String channel;
    public String requestId;
    public String content;

    public RequestModel() {
    }

    public RequestModel(int payload, int type, String requestId, String content) {
        this(payload, type, null, requestId, content);
    }

    public RequestModel(int payload, int type, String channel, String requestId, String content) {
        this.payload = payload;
        this.type = type;
        this.channel = channel;
        this.requestId = requestId;
        this.content = content;
    }

    /**
     * Reads in the exact order writeToParcel writes.
     */
    protected RequestModel(Parcel in) {
        payload = in.readInt();
        type = in.readInt();
        channel = in.readString();
        requestId = in.readString();
        content = in.readString();
    }

    /** The JSON line written to the socket (without its line end). */
    public String serialize() {
        // Gson skips null fields and static fields by default, so a request without a channel has
        // no channel key, and serialVersionUID never appears.
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        // toString gives the wire JSON, so a log shows the exact line.
        return serialize();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(payload);
        dest.writeInt(type);
        dest.writeString(channel);
        dest.writeString(requestId);
        dest.writeString(content);
    }

    public static final Creator<RequestModel> CREATOR = new Creator<RequestModel>() {
        @Override
        public RequestModel createFromParcel(Parcel in) {
            return new RequestModel(in);
        }

        @Override
        public RequestModel[] newArray(int size) {
            return new RequestModel[size];
        }
    };
}
