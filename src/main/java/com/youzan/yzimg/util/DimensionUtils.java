/*
 * Turns dimension strings into whole pixel counts. An "@<id>" string is resolved through
 * `Resources.getDimension`. Other strings are split into number and unit, the unit is classified
 * by `parseUnitType`, and `convertUnit` scales the number by the display metrics. Parse or lookup
 * errors are printed and give 0.
 */
package com.youzan.yzimg.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DimensionUtils {

    public static int parseDimension(Context context, String value) {
        if (value == null || context == null) {
            return 0;
        }

        float f = 0;
        // For example, "@123" is read as resource id 123.
        if (value.matches("@\\d+")) {
            try {
                int id = Integer.valueOf(value.replace("@", ""));
                f = context.getResources().getDimension(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The unit is what remains after removing digits, dots and minus signs. "12.5dp" gives
            // unit "dp" and number "12.5"; "16" gives an empty unit, which `parseUnitType` maps to
            // px.
            String unit = value.replaceAll("[\\d\\.\\-]+", "");
            String number = value.replace(unit, "");

            int type = parseUnitType(unit);

            try {
                float v = Float.valueOf(number);
                // Zero and negative numbers return 0 at once; "-4dp", for example, gives 0.
                if (v <= 0) return 0;

                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                f = DimensionUtils.convertUnit(type, v, metrics);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Adding 0.5 before truncating rounds positive values to the nearest int; for example,
        // 24.5 becomes 25.
        return (int) (f + 0.5);
    }

    /**
     *   按单位转换
     * @param unitType 单位类型
     * @param value  值
     * @param dm DisplayMetrics
     * @return  就是转换后的值，不需要四舍五入
     */
    public static float convertUnit(int unitType, float value, DisplayMetrics dm) {
        float f = 0;
        // An unknown unit type returns 0. For example, 12.5dp at density 2 gives 25, and 10mm at
        // an xdpi of 254 gives 100.
        switch (unitType) {
            case TypedValue.COMPLEX_UNIT_PX:
                f = value;
                break;
            case TypedValue.COMPLEX_UNIT_DIP:
                f = value * dm.density;
                break;
            case TypedValue.COMPLEX_UNIT_SP:
                f = value * dm.scaledDensity;
                break;
            case TypedValue.COMPLEX_UNIT_PT: // 1point＝1/72inch　所有的单位都是根据像素来进行换算的
                f = value * dm.xdpi * (1.0f / 72);
                break;
            case TypedValue.COMPLEX_UNIT_IN:  //1inch＝72point　　
                f = value * dm.xdpi;
                break;
            case TypedValue.COMPLEX_UNIT_MM:  //1mm＝0.039370079inch
                f = value * dm.xdpi * (1.0f / 25.4f);
                break;
            default:
                return f;
        }

        return f;
    }


    /**
     *    根据字符串来判断单位
     * @param unit 单位字符串
     * @return 返回单位对应的常量
     */
    private static int parseUnitType(String unit) {

        // Matching ignores case, so "DP" and "dip" also count as dip. Unmatched units keep 0,
        // which is `TypedValue.COMPLEX_UNIT_PX`, so they convert as pixels.
        int type = 0;
        if (unit.equalsIgnoreCase("px")) {
            type = TypedValue.COMPLEX_UNIT_PX;
        } else if (unit.equalsIgnoreCase("dip") || unit.equalsIgnoreCase("dp")) {
            type = TypedValue.COMPLEX_UNIT_DIP;
        } else if (unit.equalsIgnoreCase("sp")) {
            type = TypedValue.COMPLEX_UNIT_SP;
        } else if (unit.equalsIgnoreCase("pt")) {
            type = TypedValue.COMPLEX_UNIT_PT;
        } else if (unit.equalsIgnoreCase("in")) {
            type = TypedValue.COMPLEX_UNIT_IN;
        } else if (unit.equalsIgnoreCase("mm")) {
            type = TypedValue.COMPLEX_UNIT_MM;
        }

        return type;
    }

}
