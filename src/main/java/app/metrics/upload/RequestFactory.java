/*
 * Builds the upload payloads. Each JSON request starts from the ConnectionInfo serialized by a
 * shared, lazily created Gson. It then gets an "events" array. That array holds either one event
 * the factory makes (app stop, session update, device register, referrer, crash) or the caller's
 * list. verifyUrl builds a query string instead. Every builder returns null when ConnectionInfo is
 * null, and some also return null when their other required input is null.
 */
package app.metrics.upload;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;

public class RequestFactory {
    private static Gson gson;

    /**
     * The Gson instance is created on first use and then reused by every builder.
     */
    private static Gson getGson() {
        if (gson == null)
            gson = new Gson();

        return gson;
    }

    private static JsonObject toJsonObject(final ConnectionInfo c) {
        return getGson().toJsonTree(c).getAsJsonObject();
    }

    static JsonObject endSessionRequest(final ConnectionInfo c, final int duration) {
        JsonObject o = null;

        if (c == null)
            return o;

        o = toJsonObject(c);
        final JsonArray arr = new JsonArray();

        final Event event = new Event("app_stop");
        // The constructor has already set the time. It is set again here, just before serializing.
        event.eventTime = Utils.now();

        event.segments = new HashMap<String, String>();

        // session_time is added only when positive. A duration of 0 yields details holding only
        // end_session=1.
        if (duration > 0) {
            event.segments.put("session_time", String.valueOf(duration));
        }

        event.segments.put("end_session", "1");

        arr.add(getGson().toJsonTree(event).getAsJsonObject());
        o.add("events", arr);

        return o;
    }

    static JsonObject updateSessionRequest(final ConnectionInfo c, final int duration, final String location) {
        JsonObject o = null;

        if (c == null)
            return o;

        o = toJsonObject(c);
        final JsonArray arr = new JsonArray();

        final Event event = new Event("session_update");
        event.eventTime = Utils.now();

        event.segments = new HashMap<String, String>();
        // Both values go in as given. The duration is turned into its decimal string, so 42
        // becomes "42".
        event.segments.put("location", location);
        event.segments.put("session_time", String.valueOf(duration));

        arr.add(getGson().toJsonTree(event).getAsJsonObject());
        o.add("events", arr);

        return o;
    }

    static JsonObject deviceRegisterRequest(final ConnectionInfo c, final JsonObject userData) {
        JsonObject o = null;

        if ((c == null) || (userData == null))
            return o;

        o = toJsonObject(c);
        final JsonArray arr = new JsonArray();

        final Event event = new Event("device_register");
        event.eventTime = Utils.now();

        // begin_session is put after the user data is copied, so it overwrites any begin_session
        // key the caller sent.
        event.segments = Event.toStringMap(userData);
        event.segments.put("begin_session", "1");

        arr.add(getGson().toJsonTree(event).getAsJsonObject());
        o.add("events", arr);

        return o;
    }

    static JsonObject referrerRequest(final ConnectionInfo c, final String referrer) {
        JsonObject o = null;

        if ((c == null) || (referrer == null))
            return o;

        o = toJsonObject(c);
        final JsonArray arr = new JsonArray();

        final Event event = new Event("referrer");
        event.eventTime = Utils.now();

        event.segments = new HashMap<String, String>();
        event.segments.put("referrer", referrer);

        arr.add(getGson().toJsonTree(event).getAsJsonObject());
        o.add("events", arr);

        return o;
    }

    static JsonObject eventsRequest(final ConnectionInfo c, final List<Event> events) {
        JsonObject o = null;

        if (c == null)
            return o;

        o = getGson().toJsonTree(c).getAsJsonObject();
        // The caller's events are serialized as they are, with no synthetic event added. An empty
        // list gives an empty array.
        o.add("events", getGson().toJsonTree(events).getAsJsonArray());

        return o;
    }

    static String verifyUrl(final ConnectionInfo c, final int conversionId, final long timestamp) {
        String s = null;

        if (c == null)
            return s;

        // The "param_method=verify" prefix is what RequestSender checks for to send this string
        // without JSON parsing. conversionId travels as sum. The verify code is the MD5 of device
        // id, endTime and client id, joined with "$$".
        s = "param_method=verify" + "&device_id=" + c.deviceId
                + "&client_id=" + c.clientId + "&start_time=" + timestamp + "&end_time=" + c.endTime
                + "&sum=" + conversionId + "&verify_code="
                + Md5Util.md5(c.deviceId + "$$" + c.endTime + "$$" + c.clientId);

        return s;
    }

    static JsonObject crashRequest(final ConnectionInfo c, final JsonObject crashData) {
        JsonObject o = null;

        if ((c == null) || (crashData == null))
            return o;

        o = toJsonObject(c);
        final JsonArray arr = new JsonArray();

        final Event event = new Event("crash");
        event.eventTime = Utils.now();

        // Unlike device_register, no session flag is added, so details hold only the crash fields.
        event.segments = Event.toStringMap(crashData);

        arr.add(getGson().toJsonTree(event).getAsJsonObject());
        o.add("events", arr);

        return o;
    }
}
