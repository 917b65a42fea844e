/*
 * Holds five public static key strings that other code can read or reassign at runtime.
 */
package com.dornevik.pifa.medium.config;

public class ApiKeys {
    public static String keyPrimary = "YOUR_KEY_PRIMARY";
    public static String keySecondary = "YOUR_KEY_SECONDARY";

    public static String keyTertiary = "YOUR_KEY_TERTIARY";

    public static String keyQuaternary = "YOUR_KEY_QUATERNARY";

    public static String keyQuinary = "YOUR_KEY_QUINARY";
}
