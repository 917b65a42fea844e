/*
 * Shows the marketing tab: a banner sized to the screen width, lists of usual and suggested tools,
 * grouped tool sections, a help button and pull-to-refresh. The fragment is a passive view driven
 * by a MarketingContract presenter. initViews starts the presenter and asks it for data, and user
 * gestures (refresh, banner tap, tool tap, help tap, dialog confirm) are forwarded to it. The
 * presenter sends results back through the set*, show* and open* methods. The presenter reference
 * is the only shared state; it arrives through setPresenter and must be bound before initViews
 * runs.
 */
package com.dornevik.pifa.business.main.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.session.AccountSession;
import com.dornevik.pifa.business.main.contract.MarketingContract;
import com.dornevik.pifa.business.main.component.MarketingToolsLayout;
import com.dornevik.pifa.business.main.component.SuggestToolsLayout;
import com.dornevik.pifa.business.main.component.UsuallyToolsLayout;
import com.dornevik.pifa.business.main.entity.HomeEntity;
import com.dornevik.pifa.business.main.presenter.MarketingPresenter;
import com.dornevik.pifa.business.marketing.ui.customer.CustomerZoneActivity;
import com.dornevik.pifa.business.marketing.ui.dynamic.ShopDynamicActivity;
import com.dornevik.pifa.business.marketing.ui.marketing.MarketingCampaignListActivity;
import com.dornevik.pifa.business.verification.VerifyCaptureActivity;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.base.fragmentation.BaseLazyFragment;
import com.squareup.picasso.t;
import com.youzan.mobile.core.component.YZDialog;
import com.youzan.mobile.core.utils.DensityUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.core.utils.ToastUtils;
import com.youzan.mobile.core.utils.UrlUtils;
import com.youzan.mobile.uniui.expand.listener.ItemClickListener;
import com.youzan.mobile.uniui.image.loader.ImageLoader;
import com.youzan.mobile.uniui.loopbanner.UniBanner;
import com.youzan.mobile.uniui.loopbanner.listener.OnBannerClickListener;
import com.youzan.mobile.zanpermissions.PermissionCallbacks;
import com.youzan.mobile.zanpermissions.ZanPermissions;

import java.util.List;

public class MainTabNewMarketingFragment extends BaseLazyFragment implements MarketingContract.View, PermissionCallbacks {

    /**
     * Assigned only through setPresenter/bindPresenter; every click handler and lifecycle hook
     * dereferences it, so it must be non-null before initViews runs.
     */
    private MarketingContract.Presenter presenter;
    /**
     * Image adapter the banner uses for each slide; the slide's path object is cast to String, so
     * a banner source that is not a String throws ClassCastException here.
     */
    static class PicassoImageLoader extends ImageLoader{
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            t.b().a((String)path).a(R.mipmap.pf_placeholder).a().a(imageView);
        }
    }

    /**
     * These views are filled by MainTabNewMarketingFragment_ViewBinding when the layout is bound
     * and set back to null on unbind, so they are usable only between those two points.
     */
    @BindView(R.id.main_tab_new_marketing_usually_tools_layout) UsuallyToolsLayout mUsuallyToolsLayout;
    @BindView(R.id.main_tab_new_marketing_suggest_tools_layout) SuggestToolsLayout mSuggestToolsLayout;
    @BindView(R.id.main_tab_new_marketing_all_tools_layout) LinearLayout mAllToolsLayout;
    @BindView(R.id.tab_marketing_help_btn) TextView mHelpUrlBtnTv;
    @BindView(R.id.tab_marketing_swipe_refresh_layout) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.main_tab_new_marketing_banner)UniBanner mBanner;
    public MainTabNewMarketingFragment() {
        // Required empty public constructor
    }

    /**
     * 创建该Fragment的实例.
     */
    public static MainTabNewMarketingFragment newInstance() {
        // The bundle is empty, but attaching it means getArguments() returns a non-null Bundle for
        // this instance.
        final Bundle bundle = new Bundle();
        final MainTabNewMarketingFragment fragment = new MainTabNewMarketingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The created presenter is not kept here; the presenter field is filled only through
        // setPresenter/bindPresenter, and initViews depends on that having happened.
        new MarketingPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_tab_new_marketing;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Order matters: the image loader and banner size are set before loadData, because the
        // presenter may send banner images in response to that call.
        presenter.init();
        mBanner.setImageLoader(new PicassoImageLoader());
        setBannerLayoutSize();
        presenter.loadData();
        // Pull-to-refresh and banner taps are only forwarded to the presenter; the spinner stops
        // only when the presenter calls setRefreshing(false).
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });
        mBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                presenter.onBannerClick(position);
            }
        });
    }

    private void setBannerLayoutSize() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        int width = getResources().getDisplayMetrics().widthPixels;
        // Keeps a 640:280 aspect ratio with integer math that truncates; for example, width 1080
        // gives 1080*280/640 = 472.5, stored as 472.
        int height = width * 280 / 640;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,height);
        mBanner.setLayoutParams(params);
    }


    @OnClick(R.id.tab_marketing_help_btn)
    void onMarketingHelpButtonClick() {
        presenter.onHelpButtonClick();
    }

    @Override
    public void setUsuallyTools(List<HomeEntity.ToolItem> items) {
        mUsuallyToolsLayout.setItems(items);
        // Taps on any tool go to the same presenter handler that the suggested and grouped
        // sections also use.
        mUsuallyToolsLayout.setItemClickListener(new ItemClickListener<HomeEntity.ToolItem>() {
            @Override
            public void onItemClick(HomeEntity.ToolItem item) {
                presenter.onToolItemClick(item);
            }
        });
    }

    @Override
    public void setSuggestTools(List<HomeEntity.ToolItem> items) {
        mSuggestToolsLayout.setItems(items);
        mSuggestToolsLayout.setItemClickListener(new ItemClickListener<HomeEntity.ToolItem>() {
            @Override
            public void onItemClick(HomeEntity.ToolItem item) {
                presenter.onToolItemClick(item);
            }
        });
    }

    @Override
    public void setAllTools(List<HomeEntity.ToolGroup> groups) {
        // Cleared first so that a repeated push rebuilds the sections instead of appending
        // duplicates; groups must be non-null, and an empty list just leaves the container empty.
        mAllToolsLayout.removeAllViews();
        final int size = groups.size();
        // Converted once outside the loop and reused as the gap below every section.
        int bottomMargin = DensityUtils.dpToPx(getContext(), 12.0);
        for (int i = 0; i < size; ++i) {
            HomeEntity.ToolGroup group = groups.get(i);
            MarketingToolsLayout toolsLayout = new MarketingToolsLayout(getContext());
            toolsLayout.setTitle(group.title);
            toolsLayout.setItems(group.items);

            //填入颜色
            try{
                toolsLayout.setTopBarBackgroundColor(Color.parseColor(group.color));
            }catch (Exception e){

            }
            toolsLayout.setItemClickListener(new ItemClickListener<HomeEntity.ToolItem>() {
                @Override
                public void onItemClick(HomeEntity.ToolItem item) {
                    presenter.onToolItemClick(item);
                }
            });

            // Each section fills the container's width and is as tall as its content.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            lp.setMargins(0, 0, 0, bottomMargin);

            toolsLayout.setLayoutParams(lp);
            toolsLayout.setExpandText(R.string.pf_show_all);

            mAllToolsLayout.addView(toolsLayout);
        }
    }

    @Override
    public void setBannerImages(List<String> urls) {
        // A null or empty list hides the banner entirely and does not start it, so no empty
        // carousel is shown.
        if (urls == null || urls.isEmpty()) {
            mBanner.setVisibility(View.GONE);
            return;
        }
        // Made visible again because an earlier empty push may have hidden it.
        mBanner.setVisibility(View.VISIBLE);
        mBanner.setImages(urls);
        mBanner.start();
    }

    @Override
    public void setHelpButtonVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden button gives up its space in the layout.
        mHelpUrlBtnTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    protected void onFragmentCreate(@Nullable Bundle savedInstanceState) {
        // Asks the presenter for data when the base class reports creation; initViews also calls
        // loadData.
        presenter.loadData();
    }

    @Override
    public void onFragmentVisible() {
        lazyLoad();
    }

    @Override
    protected void onFragmentResume() {
        presenter.onResume();
    }

    @Override
    protected void onFragmentPause() {
        presenter.onPause();
    }

    @Override
    public void reloadData() {
        reloadContent();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(this.activity, message);
    }

    @Override
    public void showError(String message) {
        showErrorMessage(message);
    }

    @Override
    public void showConfirmDialog(String title, String confirmText) {
        // confirmText only chooses the kind of dialog and is never displayed: empty text gives a
        // one-button alert with no callback, and anything else gives a two-button confirm whose
        // positive button notifies the presenter.
        if (StringUtils.isEmpty(confirmText)) {
            YZDialog.alert(getContext())
                    .message(title)
                    .buttonText(R.string.pf_ok_text)
                    .show();
        } else {
            YZDialog.confirm(getContext())
                    .message(title)
                    .positiveText(R.string.pf_ok_text)
                    .negativeText(R.string.pf_no_need)
                    .onPositiveClick(new YZDialog.OnPositiveClickListener() {
                        @Override
                        public void onClick() {
                            presenter.onConfirmDialogPositiveClick();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void openLink(HomeEntity.Link link, final String type) {
        handleLink(link, type);
    }

    @Override
    public void openWebUrl(String url) {
        CustomWebViewActivity.start(getContext(), url);
    }

    public void bindPresenter(MarketingContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setPresenter(Object presenter) {
        // Unchecked cast: an argument that is not a MarketingContract.Presenter throws
        // ClassCastException here, before bindPresenter runs.
        bindPresenter((MarketingContract.Presenter) presenter);
    }

    @Override
    public void openCustomerZone() {
        openActivity(CustomerZoneActivity.class, null);
    }

    @Override
    public void openShopDynamic() {
        openActivity(ShopDynamicActivity.class);
    }

    @Override
    public void openVerifyCapture() {
        openActivity(VerifyCaptureActivity.class);
    }

    @Override
    public void openMarketingCampaigns() {
        openActivity(MarketingCampaignListActivity.class);
    }

    @Override
    public void openHelpPage(String url) {
        CustomWebViewActivity.start(getContext(), url);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the raw result on with this fragment as the PermissionCallbacks receiver, so the
        // outcome can reach the grant and deny methods below.
        ZanPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        handlePermissionGranted(requestCode);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Some permissions have been denied
        if (requestCode == 4) {
            // Only request code 4 gives the user feedback; denials for any other code are ignored.
            YZDialog.alert(activity).message(R.string.phone_permission_denied).show();
        }
    }

    /**
     * Left empty, so this method shows no explanation for the requested permissions.
     */
    @Override
    public void onPermissionsRationale(int requestCode, List<String> perms) {
    }

    /**
     * Only the "web" and "webBbs" types open anything; every other type does nothing. The method
     * needs link and link.params to be non-null, since both are dereferenced.
     */
    public void handleLink(HomeEntity.Link link, final String type) {
        String url = link.url;

        if ("web".equals(type) || "webBbs".equals(type)) {
            // Defaults to an empty string when the link has no title.
            String title = "";
            if (!StringUtils.isEmpty(link.title)) {
                title = link.title;
            }

            // Each recognised parameter name appends one value from the current session, in list
            // order; unknown names are skipped, and a repeated name appends twice. For example,
            // params ["token", "kdt_id"] append the token first and then the kdt_id.
            for (String s : link.params) {
                if ("token".equals(s)) {
                    url = UrlUtils.appendToken(url, AccountSession.getCurrent());
                }
                if ("kdt_id".equals(s)) {
                    url = UrlUtils.appendKdtId(url, AccountSession.getCurrent());
                }
                if ("access_token".equals(s)) {
                    url = UrlUtils.appendAccessToken(url, AccountSession.getCurrent());
                }
            }

            CustomWebViewActivity.startWithTitleAndUrl(getContext(), title, url);
        }
    }

}
