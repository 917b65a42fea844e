/*
 * Formats with at least one integer digit and exactly two decimals: 3.14159 gives "3.14" and 0.5
 * gives "0.50".
 */
package com.youzan.mobile.core.utils;

import java.text.DecimalFormat;

/**
 * @description: Decimal Utils
 */
public class DecimalUtils {

    public static String formatDecimal(double decimal){
        return new DecimalFormat("#0.00").format(decimal);
    }

}
