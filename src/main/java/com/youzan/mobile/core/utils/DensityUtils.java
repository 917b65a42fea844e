package com.youzan.mobile.core.utils;

/**
 * Another name of DisplayUtils.
 */
public class DensityUtils extends DisplayUtils {
}
