/*
 * Hosts one root fragment in frag_container. On the first create it picks that fragment from the
 * "target_page" extra that the three static starters set. If the extra is missing, or holds a
 * value none of the branches match, the product list pager is shown instead. When the activity is
 * re-created with saved state, onCreate loads nothing. Activity results are passed on to the last
 * fragment the support fragment manager lists.
 */
package com.dornevik.pifa.business.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.entity.GoodsItemEntity;
import com.dornevik.pifa.business.product.view.ProductAddOrUpdateFragment;
import com.dornevik.pifa.business.product.view.ProductBuyerAddProductFragment;
import com.dornevik.pifa.business.product.view.ProductListPagerFragment;
import com.dornevik.pifa.business.product.view.ProductQuickImageManageFragment;
import com.dornevik.pifa.medium.base.fragmentation.BaseFragment;
import com.dornevik.pifa.medium.base.fragmentation.RxFragment;

import java.util.List;

public class ProductActivity extends RxFragment {


    /**
     * Set only on a first create that carries the extra; otherwise it stays null.
     */
    private String targetPage;

    /**
     * The three starters differ only in the target_page string they put in the intent, and each
     * string must equal one compared in onCreate.
     */
    public static void startNormalAddProduct(Context context) {
        Intent intent = new Intent(context, ProductActivity.class);
        intent.putExtra("target_page", "normal_add_product");
        context.startActivity(intent);
    }

    public static void startFastAddProduct(Context context) {
        Intent intent = new Intent(context, ProductActivity.class);
        intent.putExtra("target_page", "fast_add_product");
        context.startActivity(intent);
    }

    public static void startQuickUpImages(Context context) {
        Intent intent = new Intent(context, ProductActivity.class);
        intent.putExtra("target_page", "quick_up_images");
        context.startActivity(intent);
    }


    @Override
    protected void releaseResources() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain frag_container, because showFragment loads every root fragment
        // into it.
        setContentView(R.layout.frag_activity);

        Intent intent = getIntent();
        // With a target page, a root fragment is loaded on the first create only, and the method
        // returns early. Any value it does not recognise falls back to
        // the product list.
        if (savedInstanceState == null && intent.hasExtra("target_page")) {
            targetPage = intent.getStringExtra("target_page");
            if (targetPage.equals("normal_add_product")) {
                showFragment(ProductAddOrUpdateFragment.createEmpty());

            } else if (targetPage.equals("fast_add_product")) {
                // Casting null to GoodsItemEntity selects that newInstance overload, so the
                // quick-add page starts without any goods item.
                showFragment(ProductBuyerAddProductFragment.newInstance((GoodsItemEntity) null));

            } else if (targetPage.equals("quick_up_images")) {
                showFragment(ProductQuickImageManageFragment.newInstance());


            } else {
                showFragment(ProductListPagerFragment.newInstance());
            }
            return;
        }

        // Without the extra, a first create shows the list; a re-created activity adds no second
        // root.
        if (savedInstanceState == null) {
            showFragment(ProductListPagerFragment.newInstance());
        }
    }


    /**
     * The gallery is started from this activity (Gallery.start(context, 161)): its pictures go on to
     * the page on top of the stack, which asked for them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // With no fragments the result is dropped. Only the last fragment in the list receives it,
        // not any of the others.
        if (!fragments.isEmpty()) {
            fragments.get(fragments.size() - 1).onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void showFragment(BaseFragment fragment) {
        // Lazy loading is switched off on each fragment before it is loaded as the root.
        fragment.setLazyDisabled(true);
        loadRootFragment(R.id.frag_container, fragment);
    }

}
