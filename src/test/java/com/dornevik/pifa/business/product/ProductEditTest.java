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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** PRODUCT-07..09, 12..16: the product forms, their pickers and the background upload. */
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
    private ArrayList<String> picture(String name) throws Exception {
        File file = new File(shop.app.app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return new ArrayList<>(Collections.singletonList(file.getPath()));
    }

    @Test
    public void aProductAddedOnTheFullFormIsUploadedAndListedOnSale() throws Exception {
        shop.tap("New product");
        shop.tap("Add pictures");
        Intent gallery = shop.app.nextStarted(2000);
        shadowOf(shop.app.screen).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picture("coat.png")));
        shop.settle();
        shop.app.type(R.id.product_edit_title_edit_view, "Wool coat");
        shop.app.click(R.id.product_edit_category_item_btn);
        shop.settle();
        shop.tap("Clothing");
        shop.tap("Shirts");
        shop.app.type(R.id.product_edit_sku_unify_price_input_edt, "80");
        shop.app.type(R.id.product_edit_sku_unify_stock_input_edt, "6");
        shop.app.type(R.id.formlabel_item_edittext_input, "120");
        shop.tap("Add on sale");
        shop.dialogTap("Confirm");
        // the form closes; the list's status bar follows the background upload of the picture
        shop.app.waitForText("Almost done");
        shop.runServices();
        shop.app.waitUntil(() -> shop.app.gateway.calls().stream().anyMatch(c -> c.path.equals("/")));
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
