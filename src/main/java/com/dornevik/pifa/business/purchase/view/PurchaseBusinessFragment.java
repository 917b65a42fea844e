package com.dornevik.pifa.business.purchase.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.youzan.mobile.core.utils.StringUtils;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.im.client.ImClient;
import com.dornevik.pifa.business.im.ui.PurchaseImConversationActivity;
import com.dornevik.pifa.business.main.ui.PurchaseActivity;
import com.dornevik.pifa.business.purchase.constant.PurchaseConstants;
import com.dornevik.pifa.business.purchase.contract.PurchaseBusinessContract;
import com.dornevik.pifa.business.purchase.component.PurchaseBusinessListLayout;
import com.dornevik.pifa.business.purchase.component.PurchaseBusinessToolLayout;
import com.dornevik.pifa.business.purchase.model.MarketPageData;
import com.dornevik.pifa.business.purchase.model.PurchaseTool;
import com.dornevik.pifa.business.purchase.presenter.PurchaseBusinessPresenterImpl;
import com.dornevik.pifa.business.shop.entity.ShopCache;
import com.dornevik.pifa.business.shop.entity.ShopEntity;
import com.dornevik.pifa.business.web.ui.CustomWebViewActivity;
import com.dornevik.pifa.medium.background.QiniuUploadReceiver;
import com.dornevik.pifa.medium.base.fragmentation.BaseLazyFragment;
import com.dornevik.pifa.medium.manager.receiver.LocalBroadcastHelper;
import com.dornevik.pifa.medium.view.swiperefresh.YZSwipeRefreshLayout;
import com.squareup.picasso.Picasso;
import com.youzan.app.util.AccountPrefs;
import com.youzan.mobile.core.nav.ZanRouter;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.uniui.drag.image.ImageItem;
import com.youzan.mobile.uniui.drag.image.UniDragImageGridView;
import com.youzan.mobile.uniui.expand.listener.OnItemClickListener;
import com.youzan.mobile.uniui.image.loader.ImageLoader;
import com.youzan.mobile.uniui.loopbanner.UniBanner;
import com.youzan.mobile.uniui.loopbanner.listener.OnBannerClickListener;
import com.youzan.yzimg.YzImgView;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购商业务
 */
public class PurchaseBusinessFragment extends BaseLazyFragment implements
        PurchaseBusinessContract.PurchaseBusinessView {

    @BindView(R.id.pf_purchase_business_banner_img)
    YzImgView mMarketBannerImg;

    @BindView(R.id.pf_purchase_business_market_name_tv)
    TextView mMarketNameTv;

    @BindView(R.id.pf_purchase_business_product_on_sale_num_tv)
    TextView mOnSaleNumTv;

    @BindView(R.id.pf_purchase_business_product_on_sale_title_tv)
    TextView mOnSaleNumTitleTv;

    @BindView(R.id.pf_purchase_business_goto_market_page_tv)
    TextView mGotoMarketPageTv;

    @BindView(R.id.pf_purchase_business_market_list_layout)
    PurchaseBusinessListLayout mMarketListLayout;

    @BindView(R.id.pf_purchase_business_tools_layout)
    PurchaseBusinessToolLayout mToolsLayout;

    @BindView(R.id.pf_purchase_business_my_shops_grid)
    UniDragImageGridView mMyShopsGrid;

    @BindView(R.id.tab_mine_swipe_refresh_layout)
    YZSwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.pf_purchase_business_msg_center_unread_num_tv)
    TextView mUnreadNumTv;

    @BindView(R.id.pf_purchase_business_login_manage_shops_layout)
    RelativeLayout mLoginAndManageShopsLayout;

    @BindView(R.id.pf_purchase_business_banner)
    UniBanner mBanner;

    @BindView(R.id.pf_purchase_business_banner_layout)
    LinearLayout mBannerLayout;

    private PurchaseBusinessContract.PurchaseBusinessPresenter presenter;

    private BroadcastReceiver loginReceiver;

    /**
     * The alias is stored under "m_alias" and read back in onCreate to build the presenter.
     */
    public static PurchaseBusinessFragment newInstance(String alias) {
        Bundle bundle = new Bundle();
        bundle.putString("m_alias", alias);
        PurchaseBusinessFragment fragment = new PurchaseBusinessFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Banner clicks pass only the position to the presenter; images load through
     * PlaceholderBannerLoader.
     */
    @Override
    public void setupBanner() {
        mBanner.setImageLoader(new PlaceholderBannerLoader());
        mBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(int position) {
                presenter.onBannerClick(position);
            }
        });
    }

    @Override
    public void onUnreadBadgeChanged(int totalUnread) {
        setUnreadCount(totalUnread);
    }

    /** Each time the tab shows, and when the app comes back, it shows the IM unread count the home keeps. */
    @Override
    protected void onFragmentShow() {
        setUnreadCount(((PurchaseActivity) getActivity()).getUnreadCount());
    }

    /**
     * Accepts either a URL String or an Integer resource id; any other type leaves the ImageView
     * untouched.
     */
    static class UrlOrResourceImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object image, ImageView imageView) {
            if (image instanceof String) {
                Picasso.with(context)
                        .load((String) image)
                        .fit()
                        .centerCrop()
                        .into(imageView);
            } else if (image instanceof Integer) {
                Picasso.with(context)
                        .load((int) image)
                        .fit()
                        .centerCrop()
                        .into(imageView);
            }
        }
    }

    /**
     * Every banner image must be a String, as showBanners supplies; any other type throws
     * ClassCastException on the cast.
     */
    static class PlaceholderBannerLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object image, ImageView imageView) {
            Picasso.with(context)
                    .load((String) image)
                    .placeholder(R.mipmap.pf_placeholder)
                    .centerCrop()
                    .fit()
                    .into(imageView);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_purchase_business;
    }

    /**
     * Only shows the progress dialog; pull-to-refresh reaches the presenter through the listener
     * set in initViews.
     */
    @Override
    public void onRefreshData() {
        showProgressDialog();
    }

    /**
     * The presenter is subscribed here and unsubscribed in onDestroyLazy.
     */
    @Override
    protected void onStopLoad() {
        presenter.subscribe();
    }

    @Override
    public void hideLoading() {
        hideProgressDialog();
    }

    /**
     * loginReceiver exists only if the user was logged out when initViews ran, so it may be null
     * here.
     */
    @Override
    protected void onDestroyLazy() {
        if (loginReceiver != null) {
            LocalBroadcastHelper.unregister(loginReceiver);
        }
        presenter.unsubscribe();
    }

    // ------------------- 按钮点击事件 ---------------------------

    @OnClick(R.id.pf_purchase_business_main_market_layout)
    void onGotoMarketPageBtnClick() {
        presenter.onGotoMarketPageClick();
    }

    @OnClick(R.id.pf_purchase_business_scan_qr_code_layout)
    void onCaptureButtonClick() {
        presenter.onCaptureClick();
    }

    @OnClick(R.id.pf_purchase_business_search_product_btn)
    void onSearchProductOrShopBtnClick() {
        presenter.onSearchClick();
    }

    @OnClick(R.id.pf_purchase_business_msg_center_layout)
    void onMsgCenterLayoutClick() {
        presenter.onMsgCenterClick();
    }

    @OnClick(R.id.pf_purchase_business_login_manage_shops_tv)
    void onNeedLoginTextClick() {
        presenter.onLoginClick();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String alias = getArguments().getString("m_alias");
        // The result is discarded: the presenter field is set only if this constructor calls
        // setPresenter on the view. Every later use of presenter depends on that.
        new PurchaseBusinessPresenterImpl(this, alias);
    }

    /**
     * Initial load of every section; relies on the presenter bound in onCreate.
     */
    @Override
    protected void onLazyInitView(@Nullable Bundle savedInstanceState) {
        presenter.loadBanners(false);
        presenter.loadMarket(false);
        presenter.loadMyShops(false);
        presenter.loadTools(false);
        presenter.loadUnreadCount();
    }

    @Override
    protected void initViews(View view, Bundle savedState) {
        // Set before any listener that can call into the presenter is attached.
        presenter.setDeviceId(AccountPrefs.getDeviceId(getContext()));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }
        });

        mMarketListLayout.setItemClickListener(new OnItemClickListener<MarketPageData.MarketItem>() {
            @Override
            public void onItemClick(MarketPageData.MarketItem data) {
                presenter.onMarketItemClick(data);
            }
        });
        mToolsLayout.setItemClickListener(new OnItemClickListener<PurchaseTool>() {
            @Override
            public void onItemClick(PurchaseTool data) {
                presenter.onToolClick(data);
            }
        });

        // Logged-out users get a receiver that reloads only the shop list after the login-success
        // broadcast, the same action BasePurchaseWebFragment listens for.
        if (!UserStorage.isLoggedIn()) {
            loginReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Clears the shared flag first; the shop list is reloaded 300 ms later.
                    PurchaseConstants.needLogin = false;
                    new Handler().postDelayed(new Runnable() {
                        @Override public void run() {
                            presenter.loadMyShops(false);
                        }
                    }, 300);
                }
            };
            LocalBroadcastHelper.register(loginReceiver, "com.dornevik.pf.purchase.login.success");
        }

        mMarketBannerImg.setPlaceholder(R.mipmap.pf_placeholder);
    }

    /**
     * The contract passes an Object: a presenter of another type fails the cast with
     * ClassCastException, and null fails checkNotNull.
     */
    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((PurchaseBusinessContract.PurchaseBusinessPresenter) presenter);
    }

    public void bindPresenter(PurchaseBusinessContract.PurchaseBusinessPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void openMainPage() {
        ZanRouter.with(this)
                .url("yzpifa://purchase/main")
                .navigate();
    }

    @Override
    public void openSearch() {
        ZanRouter.with(this)
                .url("yzpifa://purchase/search")
                .navigate();
    }

    @Override
    public void openCapture() {
        ZanRouter.with(this)
                .url("yzpifa://capture")
                .navigate();
    }

    @Override
    public void openLink(String url) {
        ZanRouter.with(this).url(url).navigate();
    }

    @Override
    public void openCreateShop() {
        ZanRouter.with(this)
                .url("yzpifa://shop/create")
                .navigate();
    }

    // 切换到所选店铺并进入批发首页
    @Override
    public void enterShop(ShopEntity shop) {
        // The presenter has made shop.getId() the session's shop on the server. The upload receiver
        // is unregistered, and the "qiniu.upload.receiver" broadcast is sent after the switch.
        LocalBroadcastHelper.unregister(QiniuUploadReceiver.getInstance());
        LocalBroadcastHelper.sendBroadcast(new Intent("qiniu.upload.receiver"));
        // Shop data, its page URL and share URL are cached for the wholesale side.
        ShopCache.saveShop(shop);
        ShopCache.setShopPageUrl(shop.getShopPageUrl());
        ShopCache.setShopShareUrl(shop.getShopShareUrl());
        // Resets conversations and leaves purchase mode before navigating away.
        ImClient.closeConnection();
        UserStorage.savePurchase(false);
        // NEW_TASK together with CLEAR_TASK drops every activity in the current task, so Back
        // cannot return to the purchase screens.
        ZanRouter.with(this)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .url("yzpifa://wholesale/main")
                .navigate();
        mActivity.finish();
    }

    @Override
    public void showMarketPage(MarketPageData data) {
        mMarketBannerImg.load(data.market.imageUrl);
        mMarketNameTv.setText(data.market.name);
        mMarketListLayout.setItems(data.items);

        // onSaleCount is joined with "" so the format receives a string; for example, 120 is
        // inserted as "120".
        String formattedText = String.format(getString(R.string.product_num_unit_format), data.market.onSaleCount
                + "");
        mOnSaleNumTv.setText(formattedText);
        mOnSaleNumTitleTv.setVisibility(View.VISIBLE);
        mGotoMarketPageTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBanners(List<String> banners) {
        // A null or empty list hides the whole banner section instead of starting an empty banner.
        if (banners == null || banners.isEmpty()) {
            mBannerLayout.setVisibility(View.GONE);
        } else {
            mBannerLayout.setVisibility(View.VISIBLE);
            mBanner.setImages(banners);
            mBanner.start();
        }
    }

    /**
     * Exactly one of the shop grid and the login prompt is visible at a time.
     */
    @Override
    public void setLoginPromptVisible(boolean needLogin) {
        mMyShopsGrid.setVisibility(needLogin ? View.GONE : View.VISIBLE);
        mLoginAndManageShopsLayout.setVisibility(needLogin ? View.VISIBLE : View.GONE);
    }

    /**
     * shops must not be null, or the loop throws NullPointerException. The grid is fully
     * reconfigured on every call.
     */
    @Override
    public void showMyShops(List<ShopEntity> shops) {
        List<ImageItem> imageItems = new ArrayList<>();
        for (ShopEntity shop : shops) {
            ImageItem item = new ImageItem(shop.getLogo());
            item.title = shop.getTeamName();
            imageItems.add(item);
        }
        mMyShopsGrid.setImageLoader(new UrlOrResourceImageLoader(), 4);
        mMyShopsGrid.setItemSpacingDP(16);
        mMyShopsGrid.setImages(imageItems, true);
        mMyShopsGrid.setItemImageBackgroundRes(R.drawable.bg_purchase_shop_item_bg);

        mMyShopsGrid.setDeleteEnable(false);
        mMyShopsGrid.setDragEnable(false);
        mMyShopsGrid.setAddEnable(true);

        mMyShopsGrid.setOnImageClickListener(new UniDragImageGridView.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                // position follows the order of the shops list passed in, so the presenter must
                // resolve it against that same list.
                presenter.onShopClick(position);
            }
        });

        mMyShopsGrid.setOnAddItemClickListener(new UniDragImageGridView.OnAddItemClickListener() {
            @Override
            public void onAddClick() {
                presenter.onAddShopClick();
            }
        });
    }

    @Override
    public void showTools(List<PurchaseTool> tools) {
        mToolsLayout.setItems(tools);
    }

    @Override
    public void openWebPage(String url) {
        CustomWebViewActivity.start(getContext(), url);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mSwipeRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void openAccount() {
        ZanRouter.with(this)
                .url("yzpifa://account")
                .navigate();
    }

    /** The buyer's chats, with the market's notices as the second tab (PurchaseMarketGroupActivity.openMessages). */
    @Override
    public void openMessageCenter() {
        startActivity(new Intent(getContext(), PurchaseImConversationActivity.class));
    }

    /**
     * Zero or a negative count hides the badge; counts of 99 and above show "99".
     */
    @Override
    public void setUnreadCount(int unreadCount) {
        mUnreadNumTv.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        mUnreadNumTv.setText(String.valueOf(Math.min(unreadCount, 99)));
    }

    /**
     * The market id travels under the "market_id" key, the same key openEnquiry uses.
     */
    @Override
    public void openShopUploadOrder(String marketId) {
        Bundle bundle = new Bundle();
        bundle.putLong("market_id", StringUtils.stringToLong(marketId));
        ZanRouter.with(this)
                .url("yzpifa://purchaseorder/upload/purchaser")
                .extras(bundle)
                .navigate();
    }

    @Override
    public void openEnquiry(String marketId) {
        Bundle bundle = new Bundle();
        bundle.putString("market_id", marketId);
        ZanRouter.with(this)
                .url("yzpifa://purchase/enquiry/goods")
                .extras(bundle)
                .navigate();
    }
}
