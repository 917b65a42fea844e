package com.dornevik.pifa.medium.utils;

import android.support.v4.util.ArrayMap;

import java.util.Comparator;
import java.util.Map;

/**
 *  商品尺码排序
 */
public class SizeComparator {

    /**
     * Shared by every comparator this class returns. Keys are uppercase, so both sides are
     * upper-cased before lookup.
     */
    private static Map<String, Integer> SIZE_ORDER = new ArrayMap<>();

    public static Comparator<String> comparator() {
        initSizeOrder();
        return new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                int order;
                // Nulls sort after every size; two nulls are equal.
                if (lhs == null || rhs == null) {
                    order = lhs == rhs ? 0 : (lhs == null ? 1 : -1);
                } else if (SIZE_ORDER.containsKey(lhs.toUpperCase()) && SIZE_ORDER.containsKey(rhs.toUpperCase())) {
                    // both in order list
                    order = SIZE_ORDER.get(lhs.toUpperCase()) - SIZE_ORDER.get(rhs.toUpperCase());
                } else if (SIZE_ORDER.containsKey(lhs.toUpperCase()) != SIZE_ORDER.containsKey(rhs.toUpperCase())) {
                    // sizes in the order list come before sizes that are not
                    order = SIZE_ORDER.containsKey(lhs.toUpperCase()) ? -1 : 1;
                } else if (lhs.length() > rhs.length()) {
                    // Sizes in neither table fall back to length, then plain string order.
                    // For example, "38" vs "40" have equal length, so '3' is compared with '4'.
                    order = 1;
                } else if (lhs.length() < rhs.length()) {
                    order = -1;
                } else {
                    order = lhs.compareTo(rhs);
                }
                return order;
            }
        };
    }


    private static void initSizeOrder() {
        if (SIZE_ORDER.isEmpty()) {
            // 均码 is -1, so it sorts before every lettered size. For known sizes the result is a
            // difference, e.g. M vs XL gives 4 - 5 = -1.
            SIZE_ORDER.put("均码", -1);
            SIZE_ORDER.put("XXXS", 0);
            SIZE_ORDER.put("XXS", 1);
            SIZE_ORDER.put("XS", 2);
            SIZE_ORDER.put("S", 3);
            SIZE_ORDER.put("M", 4);
            SIZE_ORDER.put("L", 5);
            SIZE_ORDER.put("XL", 6);
            SIZE_ORDER.put("XXL", 7);
            SIZE_ORDER.put("XXXL", 8);
            SIZE_ORDER.put("XXXXL", 9);
        }
    }

}
