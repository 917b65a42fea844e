/*
 * Presenter for the About-us page; it holds no state besides its view and answers each click by
 * handing a fixed value to the view.
 */
package com.dornevik.pifa.business.settings.presenter;

import android.support.annotation.NonNull;

import com.dornevik.pifa.business.settings.contract.AboutUsContract;
import com.youzan.mobile.core.utils.Preconditions;

public class AboutUsPresenterImpl implements AboutUsContract.AboutUsPresenter {

    @NonNull
    private final AboutUsContract.AboutUsView view;

    /**
     * Registers itself with the view through setPresenter, so constructing the presenter is what
     * wires the pair; a null view fails at requireNonNull.
     */
    public AboutUsPresenterImpl(AboutUsContract.AboutUsView view) {
        this.view = Preconditions.requireNonNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public void onOfficialWebClick() {
        view.openWebPage("https://www.vendor.example");
    }

    @Override
    public void onWechatClick() {
        view.showWechatFollowPopup("example_official_account");
    }


    @Override
    public void subscribeEvents() {

    }


    @Override
    public void unsubscribe() {

    }
}
