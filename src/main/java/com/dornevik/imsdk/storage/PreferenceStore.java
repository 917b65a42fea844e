/*
 * Persists the last message id and a map of pending upload requests in the default
 * SharedPreferences. The map is stored by Java-serializing it, Base64-encoding the bytes and
 * saving the text, and reading reverses that chain. getInstance lazily builds one shared instance
 * from the first context it receives. Writes use commit, so each call blocks until the value is
 * saved.
 */
package com.dornevik.imsdk.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.dornevik.imsdk.model.RequestModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Map;

public class PreferenceStore {
    private SharedPreferences preferences;
    /**
     * Later calls to getInstance ignore their context argument once this is set.
     */
    private static PreferenceStore INSTANCE;

    private PreferenceStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PreferenceStore getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new PreferenceStore(context);
        }
        return INSTANCE;
    }

    public void setLastMessageId(int msgId) {
        // commit writes synchronously, so callers on the main thread wait for the disk write.
        preferences.edit().putInt("key_last_message_id", msgId).commit();
    }

    public int getLastMessageId() {
        // Returns 0 when no id has ever been stored.
        return preferences.getInt("key_last_message_id", 0);
    }

    public void setUploadMessageMap(Map<String, RequestModel> map) {
        preferences.edit().putString("key_upload_message_map", serialize(map)).commit();
    }

    /**
     * An empty default string makes deserialize return null, so callers get null rather than an
     * empty map before anything is stored or after a read failure.
     */
    @SuppressWarnings("unchecked")
    public Map<String, RequestModel> getUploadMessageMap() {
        return (Map<String, RequestModel>) deserialize(preferences.getString("key_upload_message_map", ""));
    }

    /**
     * Null or empty input skips decoding and returns null, and stream or class-loading errors are
     * printed and also give null.
     */
    public Object deserialize(String str) {
        Object obj = null;
        if (str != null && str.length() > 0) {
            try {
                byte[] strBty = decodeBase64(str);
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                        strBty);
                ObjectInputStream objectInputStream = new ObjectInputStream(
                        byteArrayInputStream);
                obj = objectInputStream.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        }
        return obj;
    }

    /**
     * Any IOException leaves the result as the empty string, which deserialize then treats as no
     * value. For example, a map holding a non-Serializable value raises NotSerializableException
     * here and stores "".
     */
    public String serialize(Object obj) {
        String serStr = "";
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                    byteArrayOutputStream);
            objectOutputStream.writeObject(obj);
            byte[] strBty = byteArrayOutputStream.toByteArray();
            serStr = encodeBase64(strBty);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return serStr;
    }

    public String encodeBase64(byte[] input) {
        String encode = null;
        if (input != null) {
            try {
                // Base64.DEFAULT wraps output lines and adds a trailing newline, and decoding with
                // DEFAULT accepts that layout.
                encode = new String(Base64.encode(input, Base64.DEFAULT));
            } catch (Exception e) {
            }
        }
        return encode;
    }

    public byte[] decodeBase64(String input) {
        byte[] decode = null;
        if (input != null) {
            try {
                // Invalid Base64 makes decode throw, which is swallowed here, leaving the result
                // null.
                decode = Base64.decode(input.getBytes(), Base64.DEFAULT);
            } catch (Exception e) {
            }
        }
        return decode;
    }
}
