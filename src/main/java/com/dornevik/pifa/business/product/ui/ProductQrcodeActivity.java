/*
 * Hosts ProductQrcodeFragment for sharing either one product or a list of products. Each of the
 * two static starters packs its own extras into an intent and always adds share_type and
 * share_src. onCreate reads share_src to choose the matching fragment factory and passes the
 * remaining extras on.
 */
package com.dornevik.pifa.business.product.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.medium.base.ThemedToolbarActivity;

import java.util.ArrayList;
import java.util.List;

public class ProductQrcodeActivity extends ThemedToolbarActivity {
    public static String shareTimeLine = "share_time_line";
    public static String shareByFriend = "share_by_friend";
    public static String shareByBoth = "share_by_both";
    /**
     * Its value is the literal "share_src" key that both starters write, and onCreate reads the
     * extra through this constant.
     */
    public static String shareSrcKey = "share_src";


    public static void startSingleProductShare(Context context, String productUrl, String bakPrdtUrl,
                                               String title, String price, String shareType, String src) {
        Intent intent = new Intent(context, ProductQrcodeActivity.class);
        intent.putExtra("url", productUrl);
        intent.putExtra("bg_url", bakPrdtUrl);
        intent.putExtra("title", title);
        intent.putExtra("price", price);
        intent.putExtra("share_type", shareType);
        intent.putExtra("share_src", src);
        context.startActivity(intent);
    }

    public static void startMultiProductShare(Context context, List<ProductItem> itemList, String shareType, String src) {
        Intent intent = new Intent(context, ProductQrcodeActivity.class);
        // The cast needs the caller's list to actually be an ArrayList; any other List
        // implementation throws ClassCastException here.
        intent.putParcelableArrayListExtra("product_list", (ArrayList<ProductItem>) itemList);
        intent.putExtra("share_type", shareType);
        intent.putExtra("share_src", src);
        context.startActivity(intent);
    }

    private ProductQrcodeFragment contentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common);
        setTitle(R.string.qrcode_page_title);

        Intent intent = getIntent();
        String src = intent.getStringExtra(shareSrcKey);

        // With no source extra, only the layout and title are set, and no fragment is added.
        if (src == null) {
            return;
        }


        // Only "single_product_share" and "multi_products_share" are matched; any other value
        // leaves contentFragment null when it reaches addFragment.
        if (src.equals("single_product_share")) {
            contentFragment = ProductQrcodeFragment.newInstance(
                    intent.getStringExtra("url"), intent.getStringExtra("bg_url"),
                    intent.getStringExtra("title"), intent.getStringExtra("price"),
                    intent.getStringExtra("share_type"), src
            );
        } else if (src.equals("multi_products_share")) {

            contentFragment = ProductQrcodeFragment.newMultiProductInstance(
                    intent.getParcelableArrayListExtra("product_list"),
                    intent.getStringExtra("share_type"), src);
        }
        addFragment(R.id.common_fragment_container, contentFragment);
    }

}
