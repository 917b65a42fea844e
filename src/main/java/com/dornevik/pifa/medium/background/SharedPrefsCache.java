/*
 * Stores lists of T as JSON arrays in a SharedPreferences file named by the subclass's
 * getCacheName, one string per queue name. Every read goes through queryList, which parses the
 * whole string with parseList and applies an optional filter. Every write rebuilds the full list
 * and saves it with apply. An empty string stands for an empty queue. A string that fails to parse
 * is reset to empty when it is read. The methods that change a list are synchronized on the
 * instance.
 */
package com.dornevik.pifa.medium.background;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dornevik.pifa.business.YouZanApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地化存储方法 抽象类
 * 将T类对象列表以JSON保存到SharedPreferences 并且支持筛选
 */

public abstract class SharedPrefsCache<T> {

    /**
     * Cached handle plus the name it was opened with, so getPreferences reopens the file only when
     * getCacheName changes.
     */
    private SharedPreferences prefs;
    private String lastCacheName;


    /**
     * Returns 0 where queryList returns null, which covers both an empty queue and no matches.
     */
    protected int countMatching(String queueName, Filter filter) {

        List<T> visibleList = this.queryList(queueName, filter);

        if (visibleList == null) {
            return 0;
        } else {
            return visibleList.size();
        }
    }

    protected SharedPreferences getPreferences() {
        // lastCacheName is set together with prefs, so it is never null once prefs is set.
        if (prefs == null || !lastCacheName.equals(getCacheName())) {
            prefs = YouZanApplication.getInstance().getSharedPreferences(getCacheName(), Context.MODE_PRIVATE);
            lastCacheName = getCacheName();
        }
        return prefs;
    }

    abstract protected String getCacheName();

    abstract protected List<T> parseList(String json) throws Exception;

    /**
     * Parses the whole list to return its first element, or null when the list is empty.
     */
    protected T getFirst(String queueName) {
        List<T> queue = this.queryList(queueName, null);
        if (queue == null || queue.size() == 0) {
            return null;
        }
        return queue.get(0);
    }

    protected String serialize(List<T> queue) {
        Gson gson = new Gson();
        return gson.toJson(queue);
    }

    /**
     * Fails when the string is not a JSON array; queryList catches that and empties the key.
     */
    protected List<T> deserialize(String jsonString, Class<T> tClass) throws Exception {
        List queue = new ArrayList();
        JsonArray array = new JsonParser().parse(jsonString).getAsJsonArray();
        for (JsonElement entityElement : array) {
            Gson gson = new Gson();
            queue.add(gson.fromJson(entityElement, tClass));
        }
        return queue;
    }

    /**
     * Reads the whole list, adds the entity at the end and writes the list back, so the cost grows
     * with queue length.
     */
    protected synchronized void append(@NonNull T entity, @NonNull String queueName) {
        List<T> queue = this.queryList(queueName, null);
        if (queue == null || queue.size() == 0) {
            queue = new ArrayList<>();
        }

        queue.add(entity);
        this.save(queue, queueName);
    }

    /**
     * Source entries follow destination entries in their original order. With source [a] and
     * destination [b, c], the destination becomes [b, c, a] and the source is emptied.
     */
    protected synchronized void mergeInto(@NonNull String srcQueue, @NonNull String dstQueue) {

        List<T> dstEntities = this.queryList(dstQueue, null);
        List<T> effectiveDstEntities = dstEntities != null ? dstEntities : new ArrayList<T>();

        List<T> srcEntities = this.queryList(srcQueue, null);

        if (srcEntities != null) {
            effectiveDstEntities.addAll(srcEntities);
        }

        // clear the source then save merged in the destination
        SharedPreferences prefs = this.getPreferences();
        prefs.edit().putString(srcQueue, "").apply();
        this.save(effectiveDstEntities, dstQueue);
    }

    protected synchronized void save(@NonNull List<T> queue, @NonNull String queueName) {
        // An empty list is saved as an empty string, not [], which is the form queryList treats as
        // empty.
        String saveData = queue.size() > 0 ? this.serialize(queue) : "";
        SharedPreferences prefs = this.getPreferences();
        prefs.edit().putString(queueName, saveData).apply();
    }

    /**
     * Returns null and writes nothing on an empty queue. A one-item queue is emptied through
     * clearKey; a longer one is saved without its first item.
     */
    protected synchronized T popFirst(String queueName) {
        T first = null;

        List<T> queue = this.queryList(queueName, null);
        if (queue != null && queue.size() == 1) {
            first = queue.get(0);
            this.clearKey(queueName);
        } else if (queue != null && queue.size() > 1) {

            first = queue.get(0);
            queue.remove(0);
            this.save(queue, queueName);
        }

        return first;
    }

    /**
     * Returns null when the key is empty or unparseable, or when a filter rejects every entity; an
     * unfiltered [] gives an empty list. On a parse failure the stored string is wiped, which
     * drops that queue's contents.
     */
    protected List<T> queryList(@NonNull String queueName, Filter filter) {

        List<T> visibleEntities = null;
        SharedPreferences prefs = this.getPreferences();
        String savedReqApiString = prefs.getString(queueName, "");

        int strLength = savedReqApiString.length();

        try {
            if (strLength > 0) {
                if (filter == null) {
                    visibleEntities = this.parseList(savedReqApiString);
                } else {
                    for (T entity : this.parseList(savedReqApiString)) {
                        if (filter.accept(entity)) {
                            if (visibleEntities == null) {
                                visibleEntities = new ArrayList<>();
                            }
                            visibleEntities.add(entity);
                        }
                    }
                }
            }
        } catch (Exception e) {
            prefs.edit().putString(queueName, "").apply();
        }

        return visibleEntities;
    }

    protected void clearKey(@NonNull String queueName) {
        SharedPreferences prefs = this.getPreferences();
        prefs.edit().putString(queueName, "").apply();
    }

    /**
     * Reads the list twice, once whole and once filtered, and removes matches by equals. When the
     * queue is empty, save gets null, and the resulting exception is printed and ignored, leaving
     * storage unchanged.
     */
    protected synchronized void removeMatching(String queue, Filter filter) {
        List<T> originList = this.queryList(queue, null);
        List<T> visibleList = this.queryList(queue, filter);

        try {
            if (visibleList != null && !visibleList.isEmpty() && originList != null) {
                originList.removeAll(visibleList);
            }
            this.save(originList, queue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
