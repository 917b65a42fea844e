/*
 * Holds one public static, mutable int limit for other code to read.
 */
package com.dornevik.pifa.medium.config;

public class LimitConstants {
    public static int defaultLimit = 234;
}
