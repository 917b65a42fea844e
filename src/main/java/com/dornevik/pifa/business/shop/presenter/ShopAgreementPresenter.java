/*
 * Presenter for a success tip screen: load asks the view for the success title and tips. The
 * presenter colours part of a tip text and opens the community web page in the view. The resume
 * and destroy hooks do nothing.
 */
package com.dornevik.pifa.business.shop.presenter;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.dornevik.pifa.business.shop.contract.ShopTipContract;
import com.dornevik.pifa.medium.cache.PageUrls;
import com.youzan.mobile.core.utils.Preconditions;

public class ShopAgreementPresenter implements ShopTipContract.ShopTipPresenter {

    @NonNull
    private final ShopTipContract.ShopTipView view;

    /**
     * Rejects a null view and registers itself on it during construction.
     */
    public ShopAgreementPresenter(ShopTipContract.ShopTipView view) {
        this.view = Preconditions.requireNonNull(view);
        view.setPresenter(this);
    }

    @Override
    public void load() {
        view.showSuccessTitle();
        view.showSuccessTips();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public SpannableString buildTip(String text,String tip,int colorRes) {
        // Colours only the first occurrence of tip: for text "Read the rules" and tip "rules",
        // start is 9 and end is 14. tip must occur in text, since an index of -1 is not a valid
        // span start. The colorRes value goes straight into ForegroundColorSpan as a colour value.
        SpannableString spanStr=new SpannableString(text);
        int start = text.indexOf(tip);
        int end = text.indexOf(tip)+tip.length();
        spanStr.setSpan(new ForegroundColorSpan(colorRes), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spanStr;
    }

    @Override
    public void openBbs() {
        // The url comes from PageUrls at call time and is opened by the view.
        view.openWebPage(PageUrls.CommunityUrls.getBbsUrl());
    }
}
