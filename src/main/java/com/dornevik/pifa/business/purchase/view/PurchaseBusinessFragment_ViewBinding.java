/*
 * Connects the views of PurchaseBusinessFragment's layout to the fragment. The constructor looks
 * up each required view by id and assigns it to a fragment field. It attaches click listeners to
 * five other views, and each listener calls one handler method on the fragment. unbind reverses
 * this: it nulls the fields, detaches the listeners and clears the stored target. The
 * construct-then-unbind pair works once per binding, since a second unbind throws.
 */
package com.dornevik.pifa.business.purchase.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.purchase.component.PurchaseBusinessListLayout;
import com.dornevik.pifa.business.purchase.component.PurchaseBusinessToolLayout;
import com.dornevik.pifa.medium.view.swiperefresh.YZSwipeRefreshLayout;
import com.youzan.mobile.uniui.drag.image.UniDragImageGridView;
import com.youzan.mobile.uniui.loopbanner.UniBanner;
import com.youzan.yzimg.YzImgView;

public class PurchaseBusinessFragment_ViewBinding<T extends PurchaseBusinessFragment>
        implements Unbinder {
    /**
     * Holds the fragment from construction until unbind; null marks the bindings as cleared.
     */
    protected T target;
    /**
     * The five click views are kept as fields so unbind can later remove their listeners.
     */
    private View marketView;
    private View scanView;
    private View searchView;
    private View msgCenterView;
    private View loginPromptView;

    @UiThread
    public PurchaseBusinessFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Each findRequiredViewAsType throws if the id is absent from source or the view is not of
        // the given class, and the quoted text names the field in that error.
        target.mMarketBannerImg =
                Utils.findRequiredViewAsType(source, R.id.pf_purchase_business_banner_img,
                        "field 'mMarketBannerImg'", YzImgView.class);
        target.mMarketNameTv =
                Utils.findRequiredViewAsType(source, R.id.pf_purchase_business_market_name_tv,
                        "field 'mMarketNameTv'", TextView.class);
        target.mOnSaleNumTv =
                Utils.findRequiredViewAsType(source,
                        R.id.pf_purchase_business_product_on_sale_num_tv,
                        "field 'mOnSaleNumTv'", TextView.class);
        target.mOnSaleNumTitleTv =
                Utils.findRequiredViewAsType(source,
                        R.id.pf_purchase_business_product_on_sale_title_tv,
                        "field 'mOnSaleNumTitleTv'", TextView.class);
        target.mGotoMarketPageTv =
                Utils.findRequiredViewAsType(source,
                        R.id.pf_purchase_business_goto_market_page_tv,
                        "field 'mGotoMarketPageTv'", TextView.class);
        target.mMarketListLayout =
                Utils.findRequiredViewAsType(source,
                        R.id.pf_purchase_business_market_list_layout,
                        "field 'mMarketListLayout'", PurchaseBusinessListLayout.class);
        target.mToolsLayout =
                Utils.findRequiredViewAsType(source,
                        R.id.pf_purchase_business_tools_layout, "field 'mToolsLayout'",
                        PurchaseBusinessToolLayout.class);
        target.mMyShopsGrid =
                Utils.findRequiredViewAsType(source, R.id.pf_purchase_business_my_shops_grid,
                        "field 'mMyShopsGrid'", UniDragImageGridView.class);
        target.mSwipeRefreshLayout =
                Utils.findRequiredViewAsType(source,
                        R.id.tab_mine_swipe_refresh_layout,
                        "field 'mSwipeRefreshLayout'", YZSwipeRefreshLayout.class);

        target.mUnreadNumTv =
                Utils.findRequiredViewAsType(source,
                        R.id.pf_purchase_business_msg_center_unread_num_tv,
                        "field 'mUnreadNumTv'", TextView.class);
        target.mLoginAndManageShopsLayout =
                Utils.findRequiredViewAsType(source,
                        R.id.pf_purchase_business_login_manage_shops_layout,
                        "field 'mLoginAndManageShopsLayout'",
                        RelativeLayout.class);
        target.mBanner =
                Utils.findRequiredViewAsType(source, R.id.pf_purchase_business_banner,
                        "field 'mBanner'", UniBanner.class);
        target.mBannerLayout =
                Utils.findRequiredViewAsType(source, R.id.pf_purchase_business_banner_layout,
                        "field 'mBannerLayout'", LinearLayout.class);


        // Plain lookup without a cast, since only setOnClickListener is needed; the text names the
        // handler the view is bound to.
        marketView = Utils.findRequiredView(source, R.id.pf_purchase_business_main_market_layout,
                "method 'onGotoMarketPageBtnClick'");
        // The debouncing listener ignores a repeated click that arrives before the previous click
        // has been handled, so a double tap opens the market page once.
        marketView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Uses the final constructor parameter, so the listener keeps a reference to the
                // fragment until unbind removes it.
                target.onGotoMarketPageBtnClick();
            }
        });

        scanView = Utils.findRequiredView(source, R.id.pf_purchase_business_scan_qr_code_layout,
                "method 'onCaptureButtonClick'");
        scanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCaptureButtonClick();
            }
        });

        searchView = Utils.findRequiredView(source, R.id.pf_purchase_business_search_product_btn,
                "method 'onSearchProductOrShopBtnClick'");
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchProductOrShopBtnClick();
            }
        });

        msgCenterView = Utils.findRequiredView(source, R.id.pf_purchase_business_msg_center_layout,
                "method 'onMsgCenterLayoutClick'");
        msgCenterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMsgCenterLayoutClick();
            }
        });

        // This is the login text view itself, separate from the mLoginAndManageShopsLayout
        // container bound above.
        loginPromptView = Utils.findRequiredView(source,
                R.id.pf_purchase_business_login_manage_shops_tv,
                "method 'onNeedLoginTextClick'");
        loginPromptView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNeedLoginTextClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reads the target into a local so the null check and the field clearing below use the
        // same reference.
        T target = this.target;
        // Calling unbind a second time fails here instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling the fields stops the fragment from holding the old view tree after its views are
        // destroyed.
        target.mMarketBannerImg = null;
        target.mMarketNameTv = null;
        target.mOnSaleNumTv = null;
        target.mOnSaleNumTitleTv = null;
        target.mGotoMarketPageTv = null;
        target.mMarketListLayout = null;
        target.mToolsLayout = null;
        target.mMyShopsGrid = null;
        target.mSwipeRefreshLayout = null;
        target.mUnreadNumTv = null;
        target.mLoginAndManageShopsLayout = null;
        target.mBanner = null;
        target.mBannerLayout = null;

        // Each listener holds the fragment, so it is removed before the view reference is dropped.
        marketView.setOnClickListener(null);
        marketView = null;
        scanView.setOnClickListener(null);
        scanView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        msgCenterView.setOnClickListener(null);
        msgCenterView = null;
        loginPromptView.setOnClickListener(null);
        loginPromptView = null;

        // Setting the target to null last makes any later unbind call hit the check above.
        this.target = null;
    }
}
