/*
 * Helpers for resource and url strings. `encodeUrl` trims a url and percent-encodes control and
 * non-ASCII characters, leaving the rest as is. `isXmlDrawable` decides from the suffix of the
 * file name a drawable resource resolves to.
 */
package com.youzan.yzimg.util;

import android.content.res.Resources;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

/**
 * @desc 资源相关
 */

public final class ResourceUtils {

    @NonNull
    public static String encodeUrl(@Nullable String encoded) {
        if (encoded == null) {
            Log.w("YzIMG", "Image url is null");
            return "";
        }

        encoded = encoded.trim();
        int length = encoded.length();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            char ch = encoded.charAt(i);
            // Covers control characters, DEL and everything above ASCII, encoded one char at a
            // time through `Uri.encode`; for example, 'é' becomes "%C3%A9". Spaces and other
            // printable ASCII stay unencoded.
            if (ch <= 0x1F || ch >= 0x7F) {
                builder.append(Uri.encode(String.valueOf(ch)));
            } else {
                builder.append(ch);
            }
        }

        return builder.toString();
    }

    public static boolean isXmlDrawable(Resources resources,
                                        @DrawableRes int drawable) {
        String suffix = getResourceFileName(resources, drawable);
        return "xml".equalsIgnoreCase(suffix);
    }

    /**
     * @param resources Resources
     * @param drawable  资源 id
     * @return .后的后缀
     */
    public static String getResourceFileName(Resources resources, @DrawableRes int drawable) {
        String suffix = null;
        TypedValue value = new TypedValue();

        try {
            // Resolves references; if lookup fails, `value.string` stays null and the method
            // returns null.
            resources.getValue(drawable, value, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (value.string != null) {
            String resString = value.string.toString();
            // Takes the text after the last dot, or the whole string when there is none; for
            // example, "res/drawable/bg.xml" gives "xml".
            suffix = resString.substring(resString.lastIndexOf(".") + 1);
        }

        // An empty suffix, as from a name ending in a dot, is returned as null.
        return !TextUtils.isEmpty(suffix) ? suffix : null;
    }
}
