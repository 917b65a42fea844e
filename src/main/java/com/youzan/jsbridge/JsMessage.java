package com.youzan.jsbridge;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Equality and hash depend only on rawJson, so messages with the same text are equal even if their
 * keys differ.
 */
public final class JsMessage {
    private String key;
    private String action;
    private String data;
    private String callbackId;
    private String rawJson;
    private boolean finished = false;

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JsMessage message = (JsMessage) o;

        return !(rawJson != null ? !rawJson.equals(message.rawJson) : message.rawJson != null);

    }

    @Override
    public int hashCode() {
        return rawJson != null ? rawJson.hashCode() : 0;
    }

    /**
     * Key is "action:param". For example, doAction with {"action":"share"} gives "doAction:share".
     * A missing field gives "doAction:" because optString returns "".
     */
    private JsMessage setActionKey(String action, String param) {
        key = action + ":" + param;
        this.action = action;
        this.data = param;
        return this;
    }

    private JsMessage setKey(String action) {
        key = action;
        this.action = action;
        return this;
    }

    private JsMessage setDataKey(String action, String param) {
        key = action + ":" + param;
        this.action = action;
        this.data = param;
        return this;
    }

    private JsMessage setPageKey(String action, String param) {
        key = action + ":" + param;
        this.action = action;
        this.data = param;
        return this;
    }

    /**
     * Key is the method field alone, without a "doCall:" prefix.
     */
    private JsMessage setMethodKey(String action, String param) {
        key = param;
        this.action = action;
        this.data = param;
        return this;
    }

    /**
     * For unknown methods the key and action are the method name, and the raw text becomes the
     * callback id.
     */
    private JsMessage setFallbackKey(String key, String callbackId) {
        this.key = key;
        this.action = key;
        this.setCallbackId(callbackId);
        return this;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    /**
     * rawJson is stored even when it is null or unparsable. finished becomes true only after the
     * text parses as a JSON object. Method matching ignores case, but the key keeps the caller's
     * casing. Parse errors are only printed.
     */
    public void handleMessage(final String method, final String url) {
        this.rawJson = url;
        try {
            if (url != null) {
                JSONObject jsonObject = new JSONObject(url);
                if ("configNative".equalsIgnoreCase(method)) {
                    setKey(method);
                } else if ("doAction".equalsIgnoreCase(method)) {
                    setActionKey(method, jsonObject.optString("action"));
                } else if ("getData".equalsIgnoreCase(method)) {
                    setDataKey(method, jsonObject.optString("datatype"));
                } else if ("gotoNative".equalsIgnoreCase(method)) {
                    setPageKey(method, jsonObject.optString("page"));
                } else if ("gotoWebview".equalsIgnoreCase(method)) {
                    setPageKey(method, jsonObject.optString("page"));
                } else if ("putData".equalsIgnoreCase(method)) {
                    setDataKey(method, jsonObject.optString("datatype"));
                } else if ("doCall".equalsIgnoreCase(method)) {
                    setMethodKey(method, jsonObject.optString("method"));
                } else {
                    setFallbackKey(method, url);
                }
                setFinished(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getCallbackId() {
        return this.callbackId;
    }

    /**
     * Expects {"method","types","args"}, and a missing field aborts silently. The callback id is
     * taken from args[0] only when types[0] is "string". That id, not rawCallJson, is passed on as
     * the message text. With no id, handleMessage gets null and the message stays unfinished.
     */
    public void handleCall(final String rawCallJson) {
        String callbackId = null;
        if (rawCallJson != null) {
            try {
                JSONObject jsonObject = new JSONObject(rawCallJson);
                String method = jsonObject.getString("method");
                JSONArray types = jsonObject.getJSONArray("types");
                JSONArray args = jsonObject.getJSONArray("args");
                if ("string".equalsIgnoreCase(types.length() > 0 ? types.optString(0) : null)) {
                    if (args.length() > 0) {
                        callbackId = args.getString(0);
                        setCallbackId(callbackId);
                    }
                }
                handleMessage(method, callbackId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        return rawJson;
    }
}
