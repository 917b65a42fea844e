package com.youzan.mobile.core.utils;

/**
 * Another name of Preconditions.
 */
public class CheckUtils extends Preconditions {
}
