package com.youzan.mobile.uniui.loopbanner.listener;

/**
 * Told which banner picture was tapped (its position in the list given).
 */
public interface OnBannerClickListener {

    void onBannerClick(int position);
}
