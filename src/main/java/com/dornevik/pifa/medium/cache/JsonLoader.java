/*
 * Shared helpers for the cache classes. They make typed and string lookups in the remote config
 * center, each returning null on any exception. They also read an asset file to text and bind a
 * JSON string to a class after walking into nested objects by key.
 */
package com.dornevik.pifa.medium.cache;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.youzan.mobile.config.ConfigCenter;

import java.io.BufferedReader;
import java.io.InputStreamReader;

final class JsonLoader {
    @Nullable
    private static JsonObject parseJsonPath(String json, String... path) {
        JsonObject jsonObject = null;
        try {
            jsonObject = new Gson().fromJson(json, JsonObject.class);
            // Each key steps one object deeper. A missing last key leaves null, while a missing
            // middle key, a non-object member or malformed JSON throws and becomes null.
            for (String p : path) {
                jsonObject = jsonObject.getAsJsonObject(p);
            }
        } catch (Exception ignored) {
            jsonObject = null;
        }

        return jsonObject;
    }

    static <T> T fromConfig(Class<T> clazz, String... path) {
        T result = null;
        try {
            result = ConfigCenter.getInstance().getConfigAs(clazz, path);
        } catch (Exception ignored) {
        }

        return result;
    }

    static <T> T fromJsonPath(String json, Class<T> clazz, String... path) {
        JsonObject jsonObject = parseJsonPath(json, path);

        if (null != jsonObject) {
            return new Gson().fromJson(jsonObject, clazz);
        }

        return null;
    }

    static String readAssetText(Context context, String path) {
        String result = null;

        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(context.getAssets().open(path)));

            String line;
            StringBuilder stringBuilder = new StringBuilder();

            while (null != (line = bf.readLine())) {
                // Each line, the last included, gets a trailing newline, which JSON parsing
                // ignores.
                stringBuilder.append(line).append("\n");
            }
            bf.close();
            result = stringBuilder.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    static String getConfigString(String... path) {
        String result = null;
        try {
            // Any exception from the lookup or string conversion yields null, so callers such as
            // UrlConfig fall back to built-in values.
            result = ConfigCenter.getInstance().getPrimitive(path).getAsString();
        }catch (Exception ignored) {
        }

        return result;
    }
}
