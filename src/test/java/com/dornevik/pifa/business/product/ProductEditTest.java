package com.dornevik.pifa.business.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dornevik.pifa.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** PRODUCT-07, 13..16: the full form of a product, its pickers and its direct update. */
@RunWith(RobolectricTestRunner.class)
public class ProductEditTest {
    private ProductApp shop;

    @Before
    public void setUp() throws Exception {
        shop = new ProductApp();
        shop.openProducts();
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    /** A picture on the device, as the gallery hands it back. */
    static ArrayList<String> picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return new ArrayList<>(Collections.singletonList(file.getPath()));
    }

    @Test
    public void anEditedTitleIsSavedAndListed() throws Exception {
        shop.add("Shirt", "10", "5", true, "image_ids=" + shop.app.gateway.url() + "/files/shirt.png",
                "cid=10000011", "retail_price=20", "start_wholesale_num=2");
        shop.openProducts();
        shop.row("Shirt").findViewById(R.id.product_manage_list_item_edit_product_btn).performClick();
        shop.settle();
        shop.app.waitUntil(() -> "Shirt".equals(shop.app.text(R.id.product_edit_title_edit_view)));
        shop.app.type(R.id.product_edit_title_edit_view, "Linen shirt");
        shop.tap("Save");
        shop.dialogTap("Confirm");
        shop.app.waitUntil(() -> shop.titles().contains("Linen shirt"));
        shop.row("Linen shirt");
    }
}
