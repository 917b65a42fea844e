/*
 * Abstract web-page tab that inflates a layout chosen by the subclass, wires a shared title bar
 * (centre title, left view, right menu and message entry) and keeps an unread-message badge
 * current. onCreateView runs the parent setup, inflates getLayoutId(), binds the title views,
 * shows the message entry only for a logged-in user, then calls setupViews and refreshes the
 * badge. Because of that order, subclasses can use the title getters inside setupViews. The badge
 * is refreshed again on every onResume.
 */
package com.dornevik.pifa.business.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.im.manager.ImManager;
import com.dornevik.pifa.business.shop.ui.ShopChooseActivity;
import com.dornevik.pifa.business.web.ui.WebFragment;
import com.youzan.mobile.core.utils.StringUtils;

/**
 * Desc: 从网店采购tab extends fragment
 */
public abstract class BasePurchaseFragment extends WebFragment implements
        View.OnClickListener, WebFragment.WebPageListener {

    /**
     * Assigned in initTitleBar during onCreateView; until then these fields and their getters are
     * null.
     */
    private TextView titleText;
    private TextView titleMsgText;
    private View titleMsgView;
    private TextView rightMenuView;
    private TextView leftView;

    /**
     * 初始化title title中间标题 left最左边区域 right右边区域
     */
    private void initTitleBar(View rootView) {
        titleText = (TextView) rootView.findViewById(R.id.fragment_title_text);
        titleMsgText = (TextView) rootView.findViewById(R.id.fragment_title_msg_text);

        leftView = (TextView)rootView.findViewById(R.id.fragment_title_left_view);
        leftView.setOnClickListener(this);

        rightMenuView = (TextView) rootView.findViewById(R.id.right_menu);
        rightMenuView.setOnClickListener(this);

        titleMsgView = rootView.findViewById(R.id.fragment_title_msg);
        titleMsgView.setOnClickListener(this);

        // Registers this fragment for page events, so the empty onPageStarted/onPageFinished
        // below, or a subclass's overrides, receive them.
        setWebPageListener(this);
    }

    @Override
    protected String getTitle() {
        // The page URL from the subclass doubles as the title.
        return getUrl();
    }

    protected abstract int getLayoutId();

    protected abstract void setupViews(View rootView);

    @Override
    public void onPageStarted(WebView webView, String s) {
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
    }

    /**
     * Hides the badge when the count converted from ImManager.unreadCount is zero or less,
     * otherwise shows it capped at 99: 5 shows "5", while 99 and 150 both show "99". The null
     * check makes this a no-op before onCreateView has bound the views.
     */
    public void refreshMessageBadge() {
        if (titleMsgText != null) {
            int maxMsgCount = 99;
            int newMsgCount = StringUtils.toInt(ImManager.unreadCount);
            if (newMsgCount <= 0) {
                titleMsgText.setVisibility(View.GONE);
            } else {
                titleMsgText.setVisibility(View.VISIBLE);
                if (newMsgCount < maxMsgCount) {
                    titleMsgText.setText(newMsgCount + "");
                } else {
                    titleMsgText.setText(maxMsgCount + "");
                }
            }
        }
    }

    protected abstract String getUrl();

    protected TextView getTitleText() {
        return titleText;
    }

    protected TextView getLeftView() {
        return leftView;
    }

    protected View getTitleMsgView() {
        return titleMsgView;
    }

    protected TextView getRightMenuView() {
        return rightMenuView;
    }

    /**
     * Hook for the right menu; does nothing unless a subclass overrides it.
     */
    protected void onRightMenuClick() {

    }

    @Override
    public void onClick(View v) {
        // Subclasses that override onClick should still call this so the title bar ids keep
        // working.
        switch (v.getId()){
            case R.id.fragment_title_msg:
                openActivity(PurchaseMessageCenterActivity.class, null);
                break;
            case R.id.fragment_title_left_view:
                openActivity(ShopChooseActivity.class, null);
                break;
            case R.id.right_menu:
                onRightMenuClick();
                break;
            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container, savedInstanceState);
        View rootView = inflater.inflate(getLayoutId(), null);
        initTitleBar(rootView);
        // Login state is read only here, so logging in later does not show the message entry until
        // the view is created again.
        if (UserStorage.isLoggedIn()) {
            titleMsgView.setVisibility(View.VISIBLE);
        } else {
            titleMsgView.setVisibility(View.GONE);
        }


        // Runs after initTitleBar so that the subclass sees bound title views.
        setupViews(rootView);
        refreshMessageBadge();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMessageBadge();

    }
}
