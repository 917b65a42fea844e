/*
 * Parses a server line into six fields and carries them across a Parcel. Parsing is lenient for
 * each field: a missing or JSON-null key becomes 0 or null. A line that is not an object, or a
 * field that cannot be converted, makes the whole result null. writeToParcel and the Parcel
 * constructor share one field order.
 */
package com.dornevik.imsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * One line from the IM server: {@code {"type":..,"status":..,"code":..,"requestId":..,
 * "ownerId":..,"data":"<json text>"}}. {@code data} is kept as text: the callers parse it.
 */
public class ResponseModel implements Parcelable {
    public int type;
    public int status;
    public int code;
    public String requestId;
    public String ownerId;
    public String data;

    public ResponseModel() {
    }

    /** The response of a line, or null when the line is no JSON object. */
    public static ResponseModel parse(String line) {
        // JsonParser throws on bad syntax and getAsJsonObject throws on an array or primitive,
        // both as runtime exceptions; an unconvertible field also throws, for example
        // "status":"ok" fails in getAsInt, and the whole parse yields null.
        try {
            JsonObject json = new JsonParser().parse(line).getAsJsonObject();
            ResponseModel model = new ResponseModel();
            model.type = intOf(json.get("type"));
            model.status = intOf(json.get("status"));
            model.code = intOf(json.get("code"));
            model.requestId = textOf(json.get("requestId"));
            model.ownerId = textOf(json.get("ownerId"));
            JsonElement data = json.get("data");
            // data is JSON text; an object or array sent as such is kept as its text.
            model.data = data == null || data.isJsonNull() ? null
                    : data.isJsonPrimitive() ? data.getAsString() : data.toString();
            return model;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static int intOf(JsonElement element) {
        // A numeric string converts, so "code":"42" gives 42; an absent key or "code":null gives
        // 0.
        return element == null || element.isJsonNull() ? 0 : element.getAsInt();
    }

    private static String textOf(JsonElement element) {
        // A number becomes its text, so "requestId":17 gives "17"; an object or array value
        // throws, and parse returns null.
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    /**
     * Reads in the exact order writeToParcel writes.
     */
    protected ResponseModel(Parcel in) {
        type = in.readInt();
        status = in.readInt();
        code = in.readInt();
        requestId = in.readString();
        ownerId = in.readString();
        data = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeInt(code);
        dest.writeString(requestId);
        dest.writeString(ownerId);
        dest.writeString(data);
    }

    public static final Creator<ResponseModel> CREATOR = new Creator<ResponseModel>() {
        @Override
        public ResponseModel createFromParcel(Parcel in) {
            return new ResponseModel(in);
        }

        @Override
        public ResponseModel[] newArray(int size) {
            return new ResponseModel[size];
        }
    };
}
