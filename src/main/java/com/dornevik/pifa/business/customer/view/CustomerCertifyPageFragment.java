/*
 * Shows a web page inside the shared web-view fragment. newInstance stores the URL in the
 * arguments, and onInitView sets the toolbar title and loads that URL once the base views exist.
 */
package com.dornevik.pifa.business.customer.view;

import android.os.Bundle;
import android.view.View;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.web.ui.PfWebViewFragment;

public class CustomerCertifyPageFragment extends PfWebViewFragment {

    public static CustomerCertifyPageFragment newInstance(String url) {

        Bundle args = new Bundle();
        args.putString("customer_certify_url", url);
        CustomerCertifyPageFragment fragment = new CustomerCertifyPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onLoadData() {

    }

    @Override
    protected void onRetry() {

    }

    @Override
    protected void onInitView(View view, Bundle savedInstanceState) {
        super.onInitView(view, savedInstanceState);
        getToolbar().setTitle(R.string.customer_info_certify_page);
        // This runs after super.onInitView so the web view already exists. The URL comes only from
        // the argument that newInstance stores.
        getWebView().loadUrl(getArguments().getString("customer_certify_url"));
    }
}
