/*
 * Subclass of BaseBackFragment whose overridden hooks do nothing beyond returning zero as the
 * layout id, leaving view-ready, load-more and refresh callbacks empty.
 */
package com.dornevik.pifa.business.product.view;

import android.os.Bundle;
import android.view.View;

import com.dornevik.pifa.medium.base.fragmentation.BaseBackFragment;

public class ProductSelectFragment extends BaseBackFragment {
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    protected void onLoadRefresh() {

    }
}
