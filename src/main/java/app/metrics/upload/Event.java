/*
 * Describes one analytics event as Gson serializes it for upload, under the JSON names event,
 * user_id, event_time and details. The constructor stamps the time from Utils.now(). toStringMap
 * flattens a JSON object into the string map used as details. equals and hashCode compare key,
 * time and details but not userId.
 */
package app.metrics.upload;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义事件
 * 事件要放在一个队列中进行处理
 */
public final class Event {
    @SerializedName("event")
    public String        key;

    @SerializedName("user_id")
    public String        userId;

    /**
     * 时间
     */
    @SerializedName("event_time")
    public long eventTime;

    @SerializedName("details")
    public Map<String, String> segments;

    public Event(final String key) {
        this.key = key;
        this.eventTime = Utils.now();
    }

    /**
     * A null or JSON-null object gives an empty HashMap that callers can still add to. Each value
     * is read with getAsString.
     */
    static Map<String, String> toStringMap(final JsonObject o) {
        final Map<String, String> map = new HashMap<String, String>();

        if ((o != null) && !o.isJsonNull())
            for (final Map.Entry<String, JsonElement> e : o.entrySet())
                map.put(e.getKey(), e.getValue().getAsString());

        return map;
    }

    @Override
    public boolean equals(final Object o) {
        boolean equal = false;
        if ((o != null) && (o instanceof Event)) {
            final Event e = (Event) o;
            // userId is left out, so two events that differ only in user still count as equal.
            equal =  (key == null ? e.key == null : key.equals(e.key)) &&
                     this.eventTime == e.eventTime &&
                     (segments == null ? e.segments == null : segments.equals(e.segments));
        }

        return equal;
    }

    @Override
    public int hashCode() {
        // Each part falls back to 1 when null or zero. The time is divided by 1000, so eventTime
        // 999 gives 0 and uses 1, while 1500 gives 1.
        return (key != null ? key.hashCode() : 1) ^
               (segments != null ? segments.hashCode() : 1) ^
               ((int) (this.eventTime / 1000) != 0 ? (int) (this.eventTime / 1000) : 1);
    }
}
