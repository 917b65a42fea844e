/*
 * The "Mine" tab. It shows the user's nickname, account and avatar from UserStorage, requests
 * version info, and sends three buttons to shop switching, account settings and app settings. The
 * bound views are assigned through TabMineFragment$$ViewBinder. setupViews also registers a local
 * receiver for the account update action, and onPause stops both banner carousels from
 * auto-scrolling.
 */
package com.dornevik.pifa.business.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.account.ui.AccountSettingsActivity;
import com.dornevik.pifa.business.main.api.VersionApi;
import com.dornevik.pifa.business.main.entity.OperateBannerItem;
import com.dornevik.pifa.business.main.entity.VersionInfo;
import com.dornevik.pifa.business.settings.ui.AppSettingsActivity;
import com.dornevik.pifa.business.shop.ui.ShopChooseActivity;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.utils.ImageLoader2;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.infiniteindicator.InfiniteIndicatorLayout;
import com.dornevik.pifa.medium.view.infiniteindicator.slideview.BannerSlideView;

import java.util.List;

public class TabMineFragment extends BaseFragment implements View.OnClickListener, BannerSlideView.BannerClickListener {

    private VersionInfo versionInfo = null;
    private String updateUrl = null;

    private void openAccountSettings() {
        Intent intent = new Intent(context, AccountSettingsActivity.class);
        context.startActivity(intent);
    }

    private void openAppSettings() {
        Intent intent = new Intent(context, AppSettingsActivity.class);
        context.startActivity(intent);
    }

    private void requestVersionInfo() {
        // The reply is handled asynchronously by VersionCheckCallback, which keeps a reference to
        // this fragment.
        VersionApi.checkVersion(context, new VersionCheckCallback(this));
    }

    @Bind(R.id.fragment_consumer_indicator_top_banner)
    InfiniteIndicatorLayout mBannerTop;
    @Bind(R.id.fragment_consumer_indicator_bottom_banner)
    InfiniteIndicatorLayout mBannerBottom;
    @Bind(R.id.fragment_consumer_top_banner_container)
    LinearLayout mLinearLayoutTopBanner;
    @Bind(R.id.fragment_consumer_bottom_banner_container)
    LinearLayout mLinearLayoutBottomBanner;
    @Bind(R.id.consumer_form_container_linear)
    LinearLayout mLinearLayoutContainer;
    @Bind(R.id.user_name)
    TextView mUserName;
    @Bind(R.id.user_account)
    TextView mUserAccount;
    @Bind(R.id.user_avatar)
    ImageView mUserAvatar;
    @Bind(R.id.fragment_mine_change_shop_btn)
    TextView mShopChangeButton;
    @Bind(R.id.user_info)
    RelativeLayout mUserInfoLayout;
    @Bind(R.id.tab_mine_settings_btn)
    TextView mActionBarSettingsBtn;
    List<FormLabelButtonView> formLabelButtons;

    @Override
    protected View getContentView() {
        // Returns the bound container, which is null until the view binder has run.
        return mLinearLayoutContainer;
    }

    @Override
    public void onBannerClick(BannerSlideView sliderView) {
        Bundle bundle = sliderView.getBundle();
        if (null != bundle) {
            OperateBannerItem item = bundle.getParcelable("extra");
            if (null == item) {
                return;
            }
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();
        mUserName.setText(UserStorage.getNickName());
        mUserAccount.setText(UserStorage.getUserAccount());
        // The avatar URL is read from UserStorage each time setupViews runs, so the views show
        // whatever was stored at that moment.
        ImageLoader2.getInstance().with(context).url(UserStorage.getAvatar()).into(mUserAvatar).execute();

        requestVersionInfo();  // 更新版本

        // mShopChangeButton，mUserInfo，mActionBarSettingsBtn setListener
        mShopChangeButton.setOnClickListener(this);
        mUserInfoLayout.setOnClickListener(this);
        mActionBarSettingsBtn.setOnClickListener(this);

        // AccountUpdateReceiver keeps a reference to this fragment and listens for the account
        // update action string. A new receiver is registered on each call to setupViews.
        registerLocalReceiver(new AccountUpdateReceiver(this), "com.dornevik.pf.account.seetings.update");

    }

    @Override
    public void refreshData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_mine_change_shop_btn://切换店铺
                openActivity(ShopChooseActivity.class, null);
                break;
            case R.id.user_info://进入个人信息
                openAccountSettings();
                break;
            case R.id.tab_mine_settings_btn://进入设置
                openAppSettings();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot uses the container only for layout parameters. The
        // fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_tab_mine, container, false);
        TextView titleText = (TextView) view.findViewById(R.id.actionbar_text);
        titleText.setText(R.string.tab_label_mine);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner fields are null before binding and after unbind, so each one is checked
        // before auto-scroll is stopped.
        if (mBannerTop != null)
            mBannerTop.stopAutoScroll();
        if (mBannerBottom != null)
            mBannerBottom.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
