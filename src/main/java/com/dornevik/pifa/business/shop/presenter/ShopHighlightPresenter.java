/*
 * Serves a StoreCertifyWaitContract view with a fixed load sequence, a community page link and
 * keyword colouring.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.dornevik.pifa.business.shop.contract.StoreCertifyWaitContract;
import com.dornevik.pifa.medium.cache.PageUrls;
import com.youzan.mobile.core.utils.Preconditions;

/**
 * Colours a keyword inside a text; the other methods pass fixed values and URLs to the
 * view.
 */
public class ShopHighlightPresenter implements StoreCertifyWaitContract.Presenter {
    @NonNull
    private final StoreCertifyWaitContract.View view;

    public ShopHighlightPresenter(StoreCertifyWaitContract.View view) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public void load() {
        // Title and tips are always passed as null.
        view.showTitle(null);
        view.showTips(null);
        view.showBbsLink();
    }

    @Override
    public void openBbs() {
        view.openWebPage(PageUrls.CommunityUrls.getBbsUrl());
    }

    @Override
    public SpannableString highlight(String source, String keyword, int rgb) {
        //得到要显示的字符串
        SpannableString ss = new SpannableString(source);
        // Only the first occurrence is coloured, and keyword has to occur in source. For "abc key
        // def" and "key", start is 4 and end is 7. SPAN_INCLUSIVE_INCLUSIVE lets text later
        // inserted at either edge take the colour too.
        int start = source.indexOf(keyword);
        int end = source.indexOf(keyword) + keyword.length();
        //通过ForegroundColorSpan设置字体颜色
        ss.setSpan(new ForegroundColorSpan(rgb), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }

    @Override
    public void onStart() {
        // NO OP
    }

    @Override
    public void onStop() {
        // NO OP
    }
}
