/*
 * Hosts the purchase-order pages in one container: the path of the launching intent picks one of
 * five pages, which is built from the intent extras and loaded as the root page. The two upload
 * paths pass the market id with a flag that differs between the purchaser and shop variants. The
 * three list paths pass the parcelled order to the checking, passed or failed page. When no route
 * matches, the activity finishes, and activity results are handed on to the visible page.
 */
package com.dornevik.pifa.business.purchase.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.purchase.order.entity.PurchaseUploadOrderEntity;
import com.dornevik.pifa.business.purchase.order.view.PurchaseUploadOrderCheckingFragment;
import com.dornevik.pifa.business.purchase.order.view.PurchaseUploadOrderFragment;
import com.dornevik.pifa.business.purchase.order.view.PurchaseUploadOrderVerifyFailedFragment;
import com.dornevik.pifa.business.purchase.order.view.PurchaseUploadOrderVerifyOkFragment;
import com.dornevik.pifa.medium.base.fragmentation.BaseSupportActivity;
import com.dornevik.pifa.medium.base.fragmentation.BaseSupportFragment;

import java.util.List;

public class PurchaseOrderActivity extends BaseSupportActivity {
    @Override
    protected void onBeforeRoute() {

    }

    @Override
    protected void onRoute(String url) {
        // Case labels must match the strings in registerRoutes. The upload cases read a long extra
        // named "market_id", and the list cases read a parcelable extra named "purchase_order",
        // which must be a PurchaseUploadOrderEntity or the cast throws.
        switch (url) {
            case "/upload/purchaser":
                loadFragment(PurchaseUploadOrderFragment.newInstance(getIntent().getExtras().getLong("market_id"), true));
                break;
            case "/upload/shop":
                loadFragment(PurchaseUploadOrderFragment.newInstance(getIntent().getExtras().getLong("market_id"), false));
                break;
            case "/list/wait":
                loadFragment(PurchaseUploadOrderCheckingFragment.newInstance((PurchaseUploadOrderEntity) getIntent().getExtras().getParcelable("purchase_order"), true));
                break;
            case "/list/pass":
                loadFragment(PurchaseUploadOrderVerifyOkFragment.newInstance((PurchaseUploadOrderEntity) getIntent().getExtras().getParcelable("purchase_order"), true));
                break;
            case "/list/failed":
                loadFragment(PurchaseUploadOrderVerifyFailedFragment.newInstance((PurchaseUploadOrderEntity) getIntent().getExtras().getParcelable("purchase_order"), true));
                break;
        }
    }

    protected void loadFragment(BaseSupportFragment fragment) {
        // The flag is set before loadRootFragment so the page already carries it when it is added
        // to frag_container, the container from the layout set in onCreate.
        fragment.setRootFragment(true);
        loadRootFragment(R.id.frag_container, fragment);
    }

    @Override
    protected void onAfterRoute() {

    }

    @Override
    protected void registerRoutes() {
        // Every path added here needs a matching case in onRoute; a registered path without one
        // loads no page and leaves the container empty.
        registerRoute("/upload/purchaser");
        registerRoute("/upload/shop");
        registerRoute("/list/wait");
        registerRoute("/list/pass");
        registerRoute("/list/failed");
    }

    @Override
    protected void onRouteNotFound() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_activity);
    }

    /**
     * The pages start the gallery and the scanner from this activity (request codes 161, 162, 164);
     * the result goes to the page on top, which asked for it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> pages = getSupportFragmentManager().getFragments();
        // Pages are scanned from the last in the manager's list back to the first, and only the
        // first one that is added and not hidden gets the result. A request code with any upper 16
        // bits set, such as 0x10001, masks to a non-zero value, so the loop never runs; 161 masks
        // to 0 and is forwarded.
        for (int i = pages.size() - 1; i >= 0 && (requestCode & 0xffff0000) == 0; i--) {
            if (pages.get(i).isAdded() && !pages.get(i).isHidden()) {
                pages.get(i).onActivityResult(requestCode, resultCode, data);
                return;
            }
        }
    }
}
