package com.dornevik.pifa.business.order.entity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a raw JSON array kept by an entity as a list of the given element type. A missing array
 * gives an empty list.
 */
public final class JsonListHelper {
    private static final Gson GSON = new Gson();

    private JsonListHelper() {
    }

    public static <T> List<T> parseList(JsonArray array, Class<T> type) {
        List<T> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (JsonElement element : array) {
            list.add(GSON.fromJson(element, type));
        }
        return list;
    }
}
