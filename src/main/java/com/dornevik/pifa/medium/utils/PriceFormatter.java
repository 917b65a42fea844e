/*
 * Reads a price from a text field and formats a price with two decimals.
 */
package com.dornevik.pifa.medium.utils;

import android.text.TextUtils;
import android.widget.EditText;

public class PriceFormatter {
    public static float parsePrice(EditText priceEditText) {
        String priceString = priceEditText.getText().toString().trim();
        float price;
        // Blank or whitespace-only input counts as zero; other non-numeric text makes
        // Float.valueOf throw NumberFormatException.
        if (TextUtils.isEmpty(priceString)) {
            price = 0;
        } else {
            price = Float.valueOf(priceString);
        }
        return price;
    }

    public static String formatPrice(float price) {
        // Rounds to two decimals, for example 3f gives "3.00" and 12.5f gives "12.50".
        return String.format("%.2f", price);
    }


}
