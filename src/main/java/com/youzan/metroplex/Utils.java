/*
 * Static helpers used across the library: writing a stream to a file, building a Dalvik-style
 * User-Agent, splitting file paths, resolving a generic type argument, closing streams without
 * checked failures, checking cache freshness and percent-encoding header values.
 */
package com.youzan.metroplex;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import com.google.gson.internal.$Gson$Types;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class Utils {

    /**
     * For "a/b/c.txt" it creates directory "a/b" when absent and writes "c.txt" inside it; a path
     * without a separator resolves against the working directory; an empty path returns null.
     */
    public static File saveToFile(String filePath, Source source) {
        File file = null;

        if (!TextUtils.isEmpty(filePath)) {
            File directory = filePath.contains(File.separator)
                    ? new File(getDirectory(filePath)) : null;

            if (directory != null && !directory.exists()) {
                directory.mkdirs();
            }

            BufferedSink sink = null;

            try {
                file = new File(directory, getFileName(filePath));
                sink = Okio.buffer(Okio.sink(file));
                // Copies until the source is exhausted; the source itself is not closed here, only
                // the sink.
                sink.writeAll(source);

            } catch (FileNotFoundException fileNotFoundE) {
                fileNotFoundE.printStackTrace();
            } catch (IOException ioE) {
                ioE.printStackTrace();
            } finally {
                closeQuietly(sink);
            }
        } else {
            if (Metroplex.debug) {
                Logger.debug("File path is empty, return null.");
            }
        }

        return file;
    }

    /**
     * Produces "Dalvik/<vm version> (Linux; U; Android <release>; <model> Build/<id>)"; an empty
     * release becomes "1.0", and the model is added only on release builds (codename "REL"),
     * encoded for header use.
     */
    public static String getUserAgent() {
        StringBuilder buffer = new StringBuilder(64);
        buffer.append("Dalvik/");
        buffer.append(System.getProperty("java.vm.version"));
        buffer.append(" (Linux; U; Android ");

        String version = Build.VERSION.RELEASE;
        buffer.append(version.length() > 0 ? version : "1.0");

        if ("REL".equals(Build.VERSION.CODENAME)) {
            String model = Build.MODEL;
            if (model.length() > 0) {
                buffer.append("; ");
                buffer.append(encodeHeaderValue(model));
            }
        }

        String id = Build.ID;
        if (id.length() > 0) {
            buffer.append(" Build/");
            buffer.append(id);
        }

        buffer.append(")");

        return buffer.toString();
    }

    /**
     * "a/b/c.txt" gives "c.txt", a path without a separator is returned whole, and one ending in a
     * separator gives "".
     */
    public static String getFileName(String filePath) {
        int slahIndex = filePath.lastIndexOf(File.separator);
        if (slahIndex >= 0) {
            filePath = filePath.substring(slahIndex + 1, filePath.length());
        }
        return filePath;
    }

    /**
     * Looks only at the direct superclass: for class Foo extends TypeCapture<List<User>> it
     * returns a canonical List<User>, and it returns null when that superclass is not
     * parameterized, as for a subclass of Foo.
     */
    public static Type resolveTypeArgument(Class<?> superClass) {
        Type superClassType = superClass.getGenericSuperclass();
        if (superClassType instanceof Class<?>) {
            Logger.debug("Missing type parameter.");
            return null;
        }

        ParameterizedType parameterized = (ParameterizedType) superClassType;
        Type type = parameterized.getActualTypeArguments()[0];

        return $Gson$Types.canonicalize(type);
    }

    /**
     * RuntimeExceptions are rethrown; checked failures are only logged.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
                Logger.error("close closeable failed");
            }
        }
    }

    /**
     * time is in milliseconds and maxAge in seconds: saved 10,000 ms ago with maxAge 10 gives
     * 10,000 <= 10,000, still fresh; with maxAge 0 only a time not in the past counts as fresh.
     */
    public static boolean isFresh(long time, long maxAge) {
        return System.currentTimeMillis() - time <= maxAge * 1000;
    }

    /**
     * "a/b/c.txt" gives "a/b"; without a separator the whole path is returned.
     */
    public static String getDirectory(String filePath) {
        int slashIndex = filePath.lastIndexOf(File.separator);

        if (slashIndex < 0) {
            return filePath;
        } else {
            return filePath.substring(0, slashIndex);
        }
    }

    /*
     * Percent-encodes every character outside printable ASCII so that the
     * value is legal in an HTTP header.
     */
    public static String encodeHeaderValue(String value) {
        int length = value.length();

        StringBuilder out = new StringBuilder();

        for (int i = 0; i < length; ++i) {
            char c = value.charAt(i);
            // Keeps 0x20 through 0x7E; a tab becomes "%09" and "é" becomes its UTF-8 form
            // "%C3%A9".
            if (c > 0x1F && c < 0x7f) {
                out.append(c);
            } else {
                out.append(Uri.encode(String.valueOf(c)));
            }
        }

        return out.toString();
    }
}
