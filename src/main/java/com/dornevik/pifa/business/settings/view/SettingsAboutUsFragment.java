/*
 * Shows the About-us page. onCreate builds an AboutUsPresenterImpl that binds itself back through
 * setPresenter, and onViewReady fills in the toolbar and the version text. The two click handlers
 * forward to the presenter, which calls back into openWebPage or showWechatFollowPopup. The popup
 * method inflates a full-screen PopupWindow, colors part of its tip text and hands the id to the
 * copy helper.
 */
package com.dornevik.pifa.business.settings.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.settings.contract.AboutUsContract;
import com.dornevik.pifa.business.settings.presenter.AboutUsPresenterImpl;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.youzan.mobile.core.utils.IntentUtils;
import com.youzan.mobile.core.utils.KeyboardUtils;
import com.youzan.mobile.core.utils.Preconditions;

public class SettingsAboutUsFragment extends DialogSupportFragment implements AboutUsContract.AboutUsView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.settings_about_us_youzan_wechat_account)
    FormLabelButtonView mWechatAccountItem;
    @BindView(R.id.settings_about_us_youzan_official_web)
    FormLabelButtonView mYouzanWebPageItem;
    @BindView(R.id.settings_about_us_app_version_tv)
    TextView mSettingsAboutUsAppVersionTv;
    /**
     * Holds the most recently created popup; the close button reads this field when clicked, so it
     * dismisses the latest popup.
     */
    private PopupWindow popupWindow;

    private AboutUsContract.AboutUsPresenter presenter;

    public static SettingsAboutUsFragment newInstance() {
        Bundle args = new Bundle();
        SettingsAboutUsFragment fragment = new SettingsAboutUsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewReady(View decorView, Bundle savedInstanceState) {
        mToolbar.setTitle(R.string.about_us);
        setupToolbar(mToolbar);
        // The version name fills the app_version_name format string, so that string needs a
        // placeholder for the version to appear.
        mSettingsAboutUsAppVersionTv.setText(String.format(getResources().getString(R.string.app_version_name),
                KeyboardUtils.getVersionName(activity)));
    }

    /**
     * Fails fast on null; it is reached through setPresenter from the presenter's constructor.
     */
    public void bindPresenter(AboutUsContract.AboutUsPresenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void openWebPage(String url) {
        CustomWebViewActivity.startWithUrl(activity, url);
    }

    @Override
    public void showWechatFollowPopup(String wechatId) {
        // Inflated with a null parent, so layout params on the root of popup_we_chat_follow_us are
        // not applied; the PopupWindow size below sets MATCH_PARENT instead.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_we_chat_follow_us, null);
        contentView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        String tips = getResources().getString(R.string.official_follow_tip);
        SpannableString spannableString = new SpannableString(tips);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#4ec400"));
        // Colors characters 4 through 13 of the tip, since end index 14 is exclusive; the
        // official_follow_tip string must be at least 14 characters long or setSpan throws
        // IndexOutOfBoundsException.
        spannableString.setSpan(foregroundColorSpan, 4, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = (TextView) contentView.findViewById(R.id.official_follow_tip);
        textView.setText(spannableString);

        // Full-screen and focusable (last argument true), so it takes touch and key input ahead of
        // the page beneath.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Sets a background drawable wrapping a null bitmap; PopupWindow needs some background on
        // older platform versions for outside touches to dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.setAnimationStyle(R.style.PopupWindowZoomAnimation);
        // Anchored to the activity's decor view at offset 0,0, so it covers the whole window.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        // The id is copied after the popup is shown, on every click of the item.
        IntentUtils.copyTextAndToast(activity, wechatId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_settings_about_us;
    }

    @Override
    protected void initData() {
        presenter.subscribeEvents();

    }

    @Override
    protected void onViewDestroyed() {
        presenter.unsubscribe();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result is discarded: the constructor hands the presenter to this fragment through
        // setPresenter, which sets presenter before the later callbacks that use it run.
        new AboutUsPresenterImpl(this);
    }

    @OnClick(R.id.settings_about_us_youzan_official_web)
    void onYouzanOfficalWebPageItemClick() {
        presenter.onOfficialWebClick();
    }

    @OnClick(R.id.settings_about_us_youzan_wechat_account)
    void onYouzanWechatItemClick() {
        presenter.onWechatClick();
    }

    @Override
    public void setPresenter(AboutUsContract.AboutUsPresenter presenter) {
        bindPresenter(presenter);
    }

}
