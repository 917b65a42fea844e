/*
 * Converts integer scale-type codes into Fresco `ScalingUtils.ScaleType` values and reads those
 * codes from styled attributes. `toScaleType` uses a fixed 0–7 order and falls back to
 * `FIT_CENTER`. `toScaleIndex` renumbers a differently ordered set of codes into that 0–7 order.
 */
package com.youzan.yzimg.consts;

import android.content.res.TypedArray;

import com.facebook.drawee.drawable.ScalingUtils;

public class ScaleTypeMapper {

    public static int getIntOrDefault(TypedArray typedArray, int index, int defaultVal) {
        // The -1 default is used as a sentinel. Any negative stored value, not only a missing
        // attribute, also yields `defaultVal`; for example, a stored -5 returns `defaultVal`.
        int code = typedArray.getInt(index, -1);
        return code >= 0 ? code : defaultVal;
    }

    public static ScalingUtils.ScaleType toScaleType(int scaleType) {
        switch (scaleType) {
            case 0:
                return ScalingUtils.ScaleType.FIT_XY;
            case 1:
                return ScalingUtils.ScaleType.FIT_START;
            case 2:
                return ScalingUtils.ScaleType.FIT_CENTER;
            case 3:
                return ScalingUtils.ScaleType.FIT_END;
            case 4:
                return ScalingUtils.ScaleType.CENTER;
            case 5:
                return ScalingUtils.ScaleType.CENTER_INSIDE;
            case 6:
                return ScalingUtils.ScaleType.CENTER_CROP;
            case 7:
                return ScalingUtils.ScaleType.FOCUS_CROP;
            default:
                return ScalingUtils.ScaleType.FIT_CENTER;
        }
    }


    /**
     * 把外部的缩放类型值转换成 toScaleType 使用的序号
     */
    public static int toScaleIndex(int scaleType) {
        int localIndex;
        switch (scaleType) {
            case 1:
                localIndex = 0;
                break;
            case 2:
                localIndex = 1;
                break;
            case 3:
            // The default shares case 3's index 2, which is `FIT_CENTER` in `toScaleType`, so
            // unknown codes such as 0 or 9 end up as `FIT_CENTER`.
            default:
                localIndex = 2;
                break;
            case 4:
                localIndex = 3;
                break;
            case 5:
                localIndex = 4;
                break;
            // Codes 7 and 6 cross over: 7 becomes index 5 (`CENTER_INSIDE`) and 6 stays 6
            // (`CENTER_CROP`).
            case 7:
                localIndex = 5;
                break;
            case 6:
                localIndex = 6;
                break;
        }

        return localIndex;
    }
}
