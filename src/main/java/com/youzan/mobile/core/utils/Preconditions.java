/*
 * Null checks that throw a message-less NullPointerException, or else return the same reference so
 * the call can be written inline.
 */
package com.youzan.mobile.core.utils;

/**
 * @description: Preconditions for Android
 */
public class Preconditions {

    public static <T> T requireNonNull(T reference) {
        if (reference == null)
            throw new NullPointerException();
        return reference;
    }

    public static <T> T checkNotNull(T reference) {
        // Same behaviour as requireNonNull under a second name.
        return requireNonNull(reference);
    }
}
