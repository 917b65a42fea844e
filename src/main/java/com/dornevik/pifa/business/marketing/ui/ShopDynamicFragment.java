package com.dornevik.pifa.business.marketing.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.marketing.ui.dynamic.ShopDynamicCreateActivity;
import com.dornevik.pifa.medium.cache.PageUrls;

/**
 * The shop's dynamics: the shop feeds page, and a button that opens the create screen.
 */
public class ShopDynamicFragment extends Fragment {

    public static ShopDynamicFragment newInstance() {
        return new ShopDynamicFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_dynamic, container, false);
        WebView webView = (WebView) view.findViewById(R.id.shop_dynamic_web);
        webView.loadUrl(PageUrls.WholesaleUrls.getShopFeedsUrl());
        view.findViewById(R.id.shop_dynamic_create_button).setOnClickListener(new CreateButtonListener(this));
        return view;
    }

    /** Starts clazz; extras are attached only when bundle is non-null. */
    void openActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Click listener that opens ShopDynamicCreateActivity through the given fragment, with no extras.
     */
    static class CreateButtonListener implements View.OnClickListener {

        final ShopDynamicFragment fragment;

        CreateButtonListener(ShopDynamicFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            fragment.openActivity(ShopDynamicCreateActivity.class, null);
        }
    }
}
