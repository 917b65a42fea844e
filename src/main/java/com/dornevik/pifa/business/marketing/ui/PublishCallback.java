package com.dornevik.pifa.business.marketing.ui;

import android.app.Activity;

import com.youzan.mobile.core.request.ApiCallback;

/**
 * The answer to publishing a shop dynamic: once the post is accepted the create screen closes
 * with RESULT_OK.
 */
class PublishCallback extends ApiCallback<String> {
    private final ShopDynamicCreateFragment fragment;

    PublishCallback(ShopDynamicCreateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response, int id) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
