package com.dornevik.pifa.medium.manager.share;

import android.view.View;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.cache.PageUrls;

class ShareActivity$16 implements View.OnClickListener {
    final ShareActivity val$activity;

    ShareActivity$16(ShareActivity activity) {
        this.val$activity = activity;
    }

    /**
     * Opens the timeline share help page in a web view. The current dialog stays open.
     */
    @Override
    public void onClick(View v) {
        CustomWebViewActivity.startWithTitleAndUrl(this.val$activity, this.val$activity.getString(R.string.wx_timeline_share_help_title), PageUrls.WholesaleUrls.getTimeLineShareHelpUrl());
    }
}
