/*
 * Declares a page change listener type that adds no methods to ViewPager.OnPageChangeListener.
 */
package com.dornevik.pifa.medium.view;

import android.support.v4.view.ViewPager;

public interface PageChangeCallback extends ViewPager.OnPageChangeListener {
}
