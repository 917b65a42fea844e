/*
 * Exercises the full product form. A product is seeded with a picture URL, category, retail price
 * and start wholesale number, then opened from its row's Edit button. After a change and Save with
 * Confirm, the test waits on the stub's stored goods. editShirt does that opening and waits until
 * the title field reads Shirt, so the form has loaded before it is changed. PICTURE_COLOUR and
 * picture are shared with other tests: the colour finds a product picture in saved posters, and
 * the method hands back a picture file as a gallery result.
 */
package com.dornevik.pifa.business.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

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

/** PRODUCT-07, 14, 15: the full form of a product, its pickers and its direct update. */
@RunWith(RobolectricTestRunner.class)
public class ProductEditTest {
    /**
     * A new fixture for each test. setUp opens the list at once, and tests that add goods open it
     * again so the list loads them.
     */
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

    /** The colour of the pictures on the device. */
    static final int PICTURE_COLOUR = 0xFF2E7D32;

    /** A picture on the device, as the gallery hands it back. */
    static ArrayList<String> picture(String name) throws Exception {
        // Writes an 8 by 8 PNG filled with PICTURE_COLOUR into the app's cache directory; the same
        // name overwrites the earlier file. The path is returned in a modifiable one-item list, as
        // the select_result extra takes it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
            picture.eraseColor(PICTURE_COLOUR);
            picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return new ArrayList<>(Collections.singletonList(file.getPath()));
    }

    @Test
    public void anEditedTitleIsSavedAndListed() throws Exception {
        // Seeded with a picture, the clothing category, a retail price of 20 and a start wholesale
        // number of 2.
        shop.add("Shirt", "10", "5", true, "image_ids=" + shop.app.gateway.url() + "/files/shirt.png",
                "cid=10000011", "retail_price=20", "start_wholesale_num=2");
        shop.openProducts();
        shop.row("Shirt").findViewById(R.id.product_manage_list_item_edit_product_btn).performClick();
        shop.settle();
        // Waits until the form has loaded the product, so the new title is not replaced by the
        // load.
        shop.app.waitUntil(() -> "Shirt".equals(shop.app.text(R.id.product_edit_title_edit_view)));
        shop.app.type(R.id.product_edit_title_edit_view, "Linen shirt");
        shop.tap("Save");
        shop.dialogTap("Confirm");
        shop.app.waitUntil(() -> shop.titles().contains("Linen shirt"));
        // The renamed product must also show as a row in the list.
        shop.row("Linen shirt");
    }

    /** Opens the full form of a product that is on sale, from its row's Edit button. */
    private void editShirt() throws Exception {
        shop.add("Shirt", "10", "5", true, "image_ids=" + shop.app.gateway.url() + "/files/shirt.png",
                "cid=10000011", "retail_price=20", "start_wholesale_num=2");
        shop.openProducts();
        shop.row("Shirt").findViewById(R.id.product_manage_list_item_edit_product_btn).performClick();
        shop.settle();
        shop.app.waitUntil(() -> "Shirt".equals(shop.app.text(R.id.product_edit_title_edit_view)));
    }

    @Test
    public void aUnitChosenFromTheDefaultSettingsIsSaved() throws Exception {
        editShirt();
        // The unit row shows the current unit. Choosing box must update its text before saving,
        // and the stub then stores it under goods_ext.
        shop.tap("Unit: piece");
        shop.dialogTap("box");
        shop.app.waitForText("Unit: box");
        shop.tap("Save");
        shop.dialogTap("Confirm");
        shop.app.waitUntil(() -> "box".equals(((Map<?, ?>) shop.goods().goods(shop.kdtId).get(0).get("goods_ext")).get("unit")));
    }

    @Test
    public void aLabelPickedFromTheShopsUsualOnesIsSaved() throws Exception {
        // Blouse is seeded first with the shop's labels. The shirt from editShirt is index 1,
        // which is where the saved label is read.
        shop.add("Blouse", "12", "3", true, "cid=10000011", "labels=cotton,summer");
        editShirt();
        shop.tap("Labels");
        shop.tap("cotton");
        shop.menuTap(R.id.common_menu);
        shop.tap("Save");
        shop.dialogTap("Confirm");
        shop.app.waitUntil(() -> "cotton".equals(((Map<?, ?>) shop.goods().goods(shop.kdtId).get(1).get("goods_ext")).get("labels")));
    }

    /** PRODUCT-23: the form's picture grid shows each picture of the product, side by side. */
    @Test
    public void bothPicturesOfAProductShowInTheForm() throws Exception {
        // image_ids holds two URLs separated by a comma, one per picture.
        shop.add("Shirt", "10", "5", true, "cid=10000011", "image_ids=" + shop.app.gateway.url() + "/files/front.png,"
                + shop.app.gateway.url() + "/files/back.png");
        shop.openProducts();
        shop.row("Shirt").findViewById(R.id.product_manage_list_item_edit_product_btn).performClick();
        shop.settle();
        GridView grid = (GridView) shop.app.waitFor(R.id.add_pic_dynamic_grid);
        // getCount counts adapter items and getChildCount counts laid-out views. settle lets
        // layout catch up so both reach 2.
        shop.app.waitUntil(() -> grid.getCount() == 2);
        shop.settle();
        assertEquals(2, grid.getChildCount());
        TextView cover = (TextView) grid.getChildAt(0).findViewById(R.id.item_overview);
        // The first cell is the cover and must show its mark with the Cover text.
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals("Cover", cover.getText().toString()); // the first picture's mark was a blank band
    }

    /** SHOP-24: a shop without market display shows the tip under More settings; its link opens that setting. */
    @Test
    public void theMarketHideTipOpensTheShopsMarketDisplaySetting() throws Exception {
        editShirt();
        shop.tap("More settings");
        // The tip is found by its string resource, so the tap matches the shown wording.
        shop.tap(shop.app.app.getString(R.string.product_create_market_hide_close_tips_new));
        shop.app.follow();
        shop.app.waitFor(R.id.shop_market_display_simple_setting_item_switch);
    }

    @Test
    public void aRetailPriceNotAboveTheWholesalePriceIsRefusedBeforeSaving() throws Exception {
        editShirt();
        // Types 8 against the seeded price of 10. The save is refused with a dialog, and the
        // stub's retail price stays 20.
        shop.app.type(R.id.formlabel_item_edittext_input, "8");
        shop.tap("Save");
        shop.dialogTap("The retail price must be above the wholesale price");
        assertEquals(20.0, shop.goods().goods(shop.kdtId).get(0).get("retail_price"));
    }
}
