/*
 * Pairs the About-us view with its presenter: the presenter handles the two item clicks and
 * answers each by telling the view to open a web page or show the follow popup.
 */
package com.dornevik.pifa.business.settings.contract;

import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.MvpView;

public interface AboutUsContract {
    interface AboutUsView extends MvpView<AboutUsPresenter> {
        void openWebPage(String url);

        void showWechatFollowPopup(String wechatId);
    }

    interface AboutUsPresenter extends Lifecycle {
        void onOfficialWebClick();

        void onWechatClick();
    }
}
