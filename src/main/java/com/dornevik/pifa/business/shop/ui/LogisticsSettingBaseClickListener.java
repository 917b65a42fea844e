/*
 * Forwards any click on the view it is attached to into the owning fragment's urge-pay setting
 * screen.
 */
package com.dornevik.pifa.business.shop.ui;

import android.view.View;

class LogisticsSettingBaseClickListener implements View.OnClickListener {
    final LogisticsSettingBaseFragment owner;

    LogisticsSettingBaseClickListener(LogisticsSettingBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openUrgePaySetting();
    }
}
