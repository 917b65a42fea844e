/*
 * Shows the purchase cart as a web page on top of BasePurchaseFragment. It supplies the layout,
 * the title and the cart URL, and once the page has loaded it fires a JavaScript bridge event into
 * it. Other screens can set the static needRefreshCart flag in PurchaseConstants to ask for a
 * reload, which happens on the next resume.
 */
package com.dornevik.pifa.business.purchase.view;

import android.view.View;
import android.widget.TextView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.purchase.constant.PurchaseConstants;
import com.dornevik.pifa.business.web.common.NativeMenuConfig;
import com.dornevik.pifa.medium.cache.PageUrls;

import java.util.List;

/**
 * 采购易 购物车页面
 */
public class PurchaseCartFragment extends BasePurchaseFragment {
    private TextView titleView;

    @Override
    public void applyNativeConfig(NativeMenuConfig pConfig) {
        // Only the first menu item of the config is used. A null config or an empty item list
        // leaves the action text view untouched.
        if (pConfig != null) {
            List<NativeMenuConfig.MenuItem2> menuItems = pConfig.getConfigs();
            if (menuItems != null && !menuItems.isEmpty()) {
                NativeMenuConfig.MenuItem2 menuItem = menuItems.get(0);//默认显示第0个位置设置的菜单

                titleView = getActionTextView();

                titleView.setVisibility(View.VISIBLE);
                titleView.setText(menuItem.getTitle());
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_tab_purchase_common;
    }

    @Override
    protected void initContentView(View pContextView) {
        getTitleView().setText(R.string.tab_label_purchase_cart);
    }

    @Override
    protected String getPageUrl() {
        return PageUrls.MarketUrls.getCartUrl();
    }

    @Override
    protected void onPageLoaded() {
        // Loads "javascript:window.YouzanJSBridge.trigger('userInfoReady',
        // window.toggleAction());", so the page receives the event only after it has finished
        // loading.
        loadUrl(String.format("%s:%s('%s', %s);",
                "javascript",
                "window.YouzanJSBridge.trigger",
                "userInfoReady",
                "window.toggleAction()"
        ));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after reloading, so each request causes exactly one reload.
        if(PurchaseConstants.needRefreshCart){
            reload();
            PurchaseConstants.needRefreshCart = false;
        }
    }
}
