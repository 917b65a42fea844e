/*
 * A general web page whose title bar follows the page title, with an optional emergency
 * announcement banner. When the web view is set up, it installs a title listener and fetches the
 * notice if the arguments ask for it. It also makes a banner click open the stored notice URL in a
 * new web activity. Resuming with a logged-in user pushes user info to the page.
 */
package com.dornevik.pifa.business.purchase.view;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.main.entity.NoticeInfo;
import com.dornevik.pifa.business.main.task.NoticeLoader;
import com.dornevik.pifa.business.purchase.constant.PurchaseConstants;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.business.web.ui.CustomWebViewFragment;
import com.dornevik.pifa.business.web.bridge.UserInfoNotifier;
import com.youzan.mobile.core.utils.StringUtils;

/**
 * 采购端通用 Web 页面
 */
public class PurchaseCommonWebFragment extends CustomWebViewFragment {
    @BindView(R.id.title)
    TextView mTitleView;

    @BindView(R.id.announcement_view)
    View mAnnouncementView;

    @BindView(R.id.announcement_content)
    TextView mAnnouncementContentView;

    /**
     * Filled by the notice callback and empty until a notice arrives; a banner click opens
     * whatever value is stored here.
     */
    private String announcementUrl = "";

    /**
     * Fetches the emergency notice under a fixed key. The banner is shown with the notice title
     * only when a notice comes back marked to show; a null notice, or one not meant to show, hides
     * it.
     */
    private void initWxApi() {
        NoticeLoader.fetchNotice(activity, "notice.emergency.pfjh", new NoticeLoader.NoticeCallback() {
            @Override
            public void onNotice(NoticeInfo notice) {
                if (null != notice && notice.isShow) {
                    announcementUrl = notice.url;
                    mAnnouncementView.setVisibility(View.VISIBLE);
                    mAnnouncementContentView.setText(notice.title);
                } else {
                    mAnnouncementView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onWebViewSetUp(View view) {
        super.onWebViewSetUp(view);
        setTitleListener(new TitleListener() {
            @Override
            public void onTitleChanged(String title) {
                // Titles that are empty, that look like URLs, or that equal one fixed literal are
                // ignored, so the bar keeps its previous text.
                if (!StringUtils.isEmpty(title)
                        && !StringUtils.isUrl(title)
                        && !title.equals("示例商城")) {
                    mTitleView.setText(title);
                }
            }
        });
        // The notice is fetched only when the caller set this key to true; a missing key reads as
        // false.
        boolean showAnnouncement = getArguments().getBoolean(PurchaseConstants.showAnnouncementKey);
        if (showAnnouncement) {
            initWxApi();
        }
        mAnnouncementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomWebViewActivity.startWithUrl(activity, announcementUrl);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_common_web;
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新 user info
        if (UserStorage.isLoggedIn()) {
            UserInfoNotifier.notifyUserInfo(getWebView());
        }
    }
}
