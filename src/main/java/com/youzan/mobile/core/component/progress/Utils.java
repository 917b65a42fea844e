/*
 * Argument checks that throw IllegalArgumentException: a float must be above zero, and a color
 * array must be non-null and hold at least one color.
 */
package com.youzan.mobile.core.component.progress;

/**
 * Argument checks of the progress drawable's builder.
 */
class Utils {

    static void checkPositive(float number, String name) {
        if (number <= 0) {
            throw new IllegalArgumentException(name + " must be positive");
        }
    }

    static void checkPositive(float number) {
        // Same check, with the message naming it Value.
        checkPositive(number, "Value");
    }

    static void checkColors(int[] colors) {
        if (colors == null || colors.length == 0) {
            throw new IllegalArgumentException("You must provide at least 1 color");
        }
    }
}
