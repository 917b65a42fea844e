/*
 * Renders the personal tab: a user header with avatar, name and account, a sticky-top group of
 * tool entries and a list of further menu groups, all under pull-to-refresh, with actions and
 * lifecycle steps passed to a MineContract.Presenter. clearMenuGroups empties both containers,
 * while showStickTopGroup and addMenuGroup only append, so a rebuild has to start with the clear.
 * These groups share one list of label buttons. The presenter is told when the fragment resumes,
 * and the menu reloads whenever the tab is shown again after being hidden. Navigation goes either
 * to the settings activity or through ZanRouter routes.
 */
package com.dornevik.pifa.business.main.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.main.contract.MineContract;
import com.dornevik.pifa.business.main.entity.ToolItem;
import com.dornevik.pifa.business.main.presenter.MinePresenter;
import com.dornevik.pifa.business.settings.SettingsActivity;
import com.dornevik.pifa.medium.base.fragmentation.LazyInitFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelGroupView;
import com.dornevik.pifa.medium.view.swiperefresh.YZSwipeRefreshLayout;
import com.youzan.mobile.core.nav.ZanRouter;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.yzimg.YzImgView;

import java.util.ArrayList;
import java.util.List;

public class MainTabMineFragment extends LazyInitFragment implements MineContract.ContractView {

    @BindView(R.id.fragment_mine_change_shop_btn)
    TextView mShopChangeButton;
    @BindView(R.id.consumer_form_container_linear)
    LinearLayout mLinearLayoutContainer;
    @BindView(R.id.stick_top_container_linear)
    LinearLayout mStickTopLayoutContainer;
    @BindView(R.id.stick_to_separate_line)
    View mStickTopSeparateLine;
    @BindView(R.id.tab_mine_swipe_refresh_layout)
    YZSwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.user_avatar)
    YzImgView mUserAvatar;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.user_account)
    TextView mUserAccount;
    @BindView(R.id.user_info)
    RelativeLayout mUserInfoLayout;
    @BindView(R.id.actionbar_text)
    TextView mTitle;
    @BindView(R.id.tab_mine_settings_btn)
    TextView mActionBarSettingsBtn;

    /**
     * Click routing: user info calls onUserInfoClick, settings calls onSettingsClick, and change
     * shop calls onShopClick.
     */
    @OnClick(R.id.user_info)
    void onUserInfoItemClick() {
        this.presenter.onUserInfoClick();
    }

    @OnClick(R.id.tab_mine_settings_btn)
    void onAppSettingsClick() {
        this.presenter.onSettingsClick();
    }

    @OnClick(R.id.fragment_mine_change_shop_btn)
    void onChangeShopItemClick() {
        this.presenter.onShopClick();
    }


    /**
     * Only setPresenter or attachPresenter assign this field. The MinePresenter built in onCreate
     * is not stored, so every call here depends on that path having set it.
     */
    private MineContract.Presenter presenter;
    /**
     * One list shared by every FormLabelGroupView built here. clearMenuGroups empties it
     * together with the containers.
     */
    private List<FormLabelButtonView> formLabelViews = new ArrayList<>();

    public static MainTabMineFragment newInstance() {
        Bundle args = new Bundle();
        MainTabMineFragment fragment = new MainTabMineFragment();
        fragment.setArguments(args);
        fragment.setLazyDisabled(true);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_mine;
    }

    @Override
    protected void onLazyInit(@Nullable Bundle savedInstanceState) {
        presenter.loadMenu();
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        presenter.init();
    }

    @Override
    protected void initData() {
        presenter.loadInitialData();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.releaseData();
    }

    public void attachPresenter(MineContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void showMessage(int message) {
        showToast(message);
    }

    @Override
    public void initSwipeRefresh() {
        // Pulling down reloads the menu, and the spinner keeps going until setRefreshing(false) is
        // called.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refreshMenu();
            }
        });
    }

    @Override
    public void openAccountSettings() {
        // Opens account settings through a router route string instead of an activity class, as
        // openShopChoose does too.
        ZanRouter.from(this)
                .to("yzpifa://account/settings")
                .navigate();
    }

    @Override
    public void openAppSettings() {
        openActivity(SettingsActivity.class);
    }

    @Override
    public void showLoadingView() {
        showLoading();
    }

    @Override
    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new MinePresenter(this);
    }

    @Override
    public void openShopChoose() {
        ZanRouter.from(this)
                .to("yzpifa://shop/choose")
                .navigate();
    }

    @Override
    public void showErrorMessage(String error) {
        showToastMessage(error);
    }

    @Override
    public void setPresenter(Object presenter) {
        // The unchecked cast throws ClassCastException for any other type, and attachPresenter
        // rejects null.
        attachPresenter((MineContract.Presenter) presenter);
    }

    @Override
    public void showUserName(String userName) {
        this.mUserName.setText(userName);
    }

    @Override
    public void addMenuGroup(List<ToolItem> toolItems) {
        // An empty list adds nothing. Groups pile up in the container, so clearMenuGroups must
        // run first or the same groups appear twice.
        if (!toolItems.isEmpty()) {
            FormLabelGroupView groupView = new FormLabelGroupView(mActivity, toolItems, formLabelViews);
            mLinearLayoutContainer.addView(groupView);
        }
    }

    @Override
    public void setRefreshing(boolean refresh) {
        mSwipeRefreshLayout.setRefreshing(refresh);
    }

    @Override
    public void clearMenuGroups() {
        // Empties the shared list together with both containers, so no label buttons from removed
        // groups stay in the list.
        formLabelViews.clear();
        mLinearLayoutContainer.removeAllViews();
        mStickTopLayoutContainer.removeAllViews();
    }

    @Override
    public void showTitle(@StringRes int titleId) {
        this.mTitle.setText(titleId);
    }

    @Override
    public void showUserAccount(String account) {
        this.mUserAccount.setText(account);

    }

    @Override
    public void onResume() {
        super.onResume();
        // super runs first, then the presenter is told that the fragment has resumed.
        presenter.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible triggers a reload, and hiding does nothing. For example, switching
        // back to this tab calls refreshMenu.
        if (!hidden) {
            presenter.refreshMenu();
        }
    }

    @Override
    public void showStickTopGroup(List<ToolItem> toolItems) {
        // For example, a non-empty list adds the group and hides the separator line, while an
        // empty list adds nothing and shows the line. Like addMenuGroup, this only appends and
        // relies on clearMenuGroups to remove the previous group.
        if (!toolItems.isEmpty()) {
            FormLabelGroupView groupView = new FormLabelGroupView(mActivity, toolItems, formLabelViews);
            mStickTopLayoutContainer.addView(groupView);
            mStickTopSeparateLine.setVisibility(View.GONE);
        } else{
            mStickTopSeparateLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showUserAvatar(String avatarUrl) {
        mUserAvatar.loadUrl(avatarUrl);
    }


}
