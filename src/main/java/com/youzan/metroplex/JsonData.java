/*
 * Response whose raw data is a String and whose parsed body is a Gson JsonObject.
 */
package com.youzan.metroplex;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;
import com.youzan.metroplex.base.Response;

import java.io.StringReader;

public class JsonData extends Response<String, JsonObject> {

    @Override
    public JsonObject parseBody() {
        return parseJson();
    }

    public String toJsonString() {
        // Reparses and reserializes the data; when parsing yields null, Gson writes the text
        // "null".
        return new Gson().toJson(parseJson());
    }

    /**
     * Parses leniently and returns null for empty data, for anything that is not a JSON object,
     * and on any exception.
     */
    public JsonObject parseJson() {
        String jsonString = getData();
        try {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }

            JsonReader reader = new JsonReader(new StringReader(jsonString));
            reader.setLenient(true);

            JsonObject json = new Gson().fromJson(reader, JsonObject.class);

            if (json.isJsonObject() && !json.isJsonNull()) {
                return json;
            }

            return null;

        } catch (Exception e) {
            return null;
        }
    }
}
