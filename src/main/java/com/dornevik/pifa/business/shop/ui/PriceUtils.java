package com.dornevik.pifa.business.shop.ui;

import android.widget.TextView;

import java.util.Locale;

/**
 * Prices as typed into a field and as sent to the server (two decimals).
 */
public class PriceUtils {

    /** The field's amount, 0 when it holds no number. */
    public static float parsePrice(TextView view) {
        try {
            return Float.parseFloat(view.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0F;
        }
    }

    public static String formatPrice(float price) {
        return String.format(Locale.US, "%.2f", price);
    }
}
