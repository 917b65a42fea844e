package com.youzan.mobile.core.utils;

/**
 * Another name of Preconditions2.
 */
public class CheckUtils extends Preconditions2 {
}
