package com.dornevik.pifa.medium.manager.share;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

class ShareActivity$17 implements View.OnClickListener {
    final String val$picPath;
    final ShareActivity val$activity;

    ShareActivity$17(String picPath, ShareActivity activity) {
        this.val$picPath = picPath;
        this.val$activity = activity;
    }

    /**
     * Shares one picture to the WeChat timeline. The text is the activity text plus two spaces,
     * then the URL, and either part is skipped when empty. With no text the result is just the
     * URL.
     */
    @Override
    public void onClick(View v) {
        ArrayList<String> pathList = new ArrayList<>();
        pathList.add(this.val$picPath);
        String string_text = "";
        if (!TextUtils.isEmpty(this.val$activity.text)) {
            string_text = this.val$activity.text + "  ";
        }
        if (!TextUtils.isEmpty(this.val$activity.webPageUrl)) {
            string_text = string_text + this.val$activity.webPageUrl;
        }
        ShareLauncher.shareWxTimelinePics(this.val$activity, string_text, pathList);
        this.val$activity.closeActivity();
    }
}
