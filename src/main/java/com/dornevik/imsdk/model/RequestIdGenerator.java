/*
 * Makes request ids by turning System.nanoTime into a decimal string.
 */
package com.dornevik.imsdk.model;

public class RequestIdGenerator {
    public static String generate() {
        return String.valueOf(System.nanoTime());
    }
}
