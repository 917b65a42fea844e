/*
 * Keeps the device id as one string under the key device_id in a private preferences file;
 * DeviceIdentifier.initialize reads it with get and writes it back with set.
 */
package app.metrics.upload;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the device id across starts, in the app's preferences.
 */
public class IdStorage {
    private final SharedPreferences prefs;

    public IdStorage(final Context context) {
        prefs = context.getSharedPreferences("app.metrics.upload.id", Context.MODE_PRIVATE);
    }

    String get() {
        // Null when nothing is stored yet, which makes initialize derive a new id.
        return prefs.getString("device_id", null);
    }

    void set(final String id) {
        prefs.edit().putString("device_id", id).apply();
    }
}
