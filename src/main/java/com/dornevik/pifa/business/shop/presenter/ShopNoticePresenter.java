/*
 * Presenter for a waiting notice screen: load asks the view for the waiting title and tips. The
 * presenter highlights one substring of a text in colour and opens the community web page in the
 * view. The resume and destroy hooks do nothing.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.dornevik.pifa.business.shop.contract.ShopTextFormatContract;
import com.dornevik.pifa.medium.cache.PageUrls;
import com.youzan.mobile.core.utils.Preconditions;

public class ShopNoticePresenter implements ShopTextFormatContract.Presenter {

    @NonNull
    private final ShopTextFormatContract.View view;

    /**
     * Rejects a null view and registers itself on it during construction.
     */
    public ShopNoticePresenter(ShopTextFormatContract.View view) {
        this.view = Preconditions.requireNonNull(view);
        view.setPresenter(this);
    }

    @Override
    public void load() {
        view.showWaitingTitle();
        view.showWaitingTips();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public SpannableString formatText(String wholeText, String highlightText, int colorRes) {
        // Spans from the first index of highlightText to that index plus its length: for "Please
        // wait" and "wait", start is 7 and end is 11. highlightText must be present in wholeText,
        // or the start of -1 is not a valid span start. colorRes is used directly as the span's
        // colour value.
        SpannableString spanStr=new SpannableString(wholeText);
        int start = wholeText.indexOf(highlightText);
        int end = wholeText.indexOf(highlightText)+highlightText.length();
        spanStr.setSpan(new ForegroundColorSpan(colorRes), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spanStr;
    }

    @Override
    public void openBbs() {
        // The url comes from PageUrls at call time and is opened by the view.
        view.openWebPage(PageUrls.CommunityUrls.getBbsUrl());
    }
}
