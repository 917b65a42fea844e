/*
 * Keeps two lists as Gson JSON arrays under their own preference keys. Each change reads the whole
 * list, edits it and writes it all back with commit, under the object's lock, so a read and a
 * write never interleave. UploadManager appends request texts here; remove drops one by its text.
 */
package app.metrics.upload;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * What waits to be uploaded, kept in preferences so that it survives a restart: the recorded
 * events, and the requests built from them (JSON or verify query text), oldest first.
 */
class Storage {
    private static final String EVENTS = "events";
    private static final String REQUESTS = "requests";

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    Storage(final Context context) {
        prefs = context.getSharedPreferences("app.metrics.upload.store", Context.MODE_PRIVATE);
    }

    synchronized List<Event> events() {
        // A missing key reads as "[]", an empty list; the null check covers stored text that Gson
        // turns into null, such as empty text.
        List<Event> events = gson.fromJson(prefs.getString(EVENTS, "[]"), new TypeToken<List<Event>>() {
        }.getType());
        return events == null ? new ArrayList<Event>() : events;
    }

    synchronized void addEvent(final String key, final Map<String, String> segmentation, final long timestamp) {
        final Event event = new Event(key);
        event.eventTime = timestamp;
        event.segments = segmentation;
        event.userId = SdkConfig.channel;
        final List<Event> events = events();
        events.add(event);
        // commit writes synchronously, so the event is in the preferences file before addEvent
        // returns.
        prefs.edit().putString(EVENTS, gson.toJson(events)).commit();
    }

    synchronized void removeEvents(final Collection<Event> removed) {
        final List<Event> events = events();
        events.removeAll(removed);
        prefs.edit().putString(EVENTS, gson.toJson(events)).commit();
    }

    synchronized String[] pendingRequests() {
        // The array is a snapshot: later adds or removes don't change it.
        return requests().toArray(new String[0]);
    }

    synchronized void addRequest(final String request) {
        // A null request, as toText gives for a null JSON object, is dropped before it can enter
        // the list.
        if (request == null) {
            return;
        }
        final List<String> requests = requests();
        requests.add(request);
        prefs.edit().putString(REQUESTS, gson.toJson(requests)).commit();
    }

    synchronized void remove(final String request) {
        final List<String> requests = requests();
        // List.remove drops only the first entry with equal text, so if the same text was added
        // twice, one copy stays.
        requests.remove(request);
        prefs.edit().putString(REQUESTS, gson.toJson(requests)).commit();
    }

    /**
     * Not synchronized itself; only the synchronized methods of this class call it.
     */
    private List<String> requests() {
        List<String> requests = gson.fromJson(prefs.getString(REQUESTS, "[]"), new TypeToken<List<String>>() {
        }.getType());
        return requests == null ? new ArrayList<String>() : requests;
    }
}
