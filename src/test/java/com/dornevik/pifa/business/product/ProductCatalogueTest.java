package com.dornevik.pifa.business.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** PRODUCT-16: the SKU template screens, opened from the full add form of the product page. */
@RunWith(RobolectricTestRunner.class)
public class ProductCatalogueTest {
    private ProductApp shop;

    @Before
    public void setUp() throws Exception {
        shop = new ProductApp();
        // a shirt of the shop's with a colour and a size: the SKU screen suggests them for the category
        shop.add("Linen shirt", "10", "5", true, "cid=10000011",
                "skus_with_json=[{\"sku_property\":{\"Colour\":\"Red\",\"Size\":\"M\"},\"sku_price\":12,\"sku_quantity\":4}]");
        shop.openProducts();
        shop.newProduct("shirt.png");
        shop.app.click(R.id.product_edit_sku_settings_btn);
        shop.settle();
    }

    @After
    public void tearDown() {
        shop.stop();
    }

    /** Types a value into the first property's add dialog ("+") and confirms it. */
    private void addColour(String value) throws Exception {
        shop.tap("+");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText().setText(value);
        shop.dialogTap("Add");
    }

    @Test
    public void coloursAddedOnTheSkuScreenAreSavedWithAPriceEach() throws Exception {
        addColour("Teal");
        shop.tap("Teal");
        shop.tap("Red");
        shop.tap("M");
        shop.tap("Confirm");
        // the form's price and stock: a price and stock for each colour and size
        shop.app.click(R.id.product_edit_sku_price_and_stock_settings_item_btn);
        shop.dialogTap("A price and stock for each");
        ViewGroup rows = (ViewGroup) shop.app.waitFor(R.id.product_sku_price_stock_edit_price_layout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.product_sku_price_edit_view_input_edt)).setText(30 + i + "");
            ((EditText) rows.getChildAt(i).findViewById(R.id.product_sku_stock_edit_view_input_edt)).setText("7");
        }
        shop.tap("Confirm");
        shop.app.type(R.id.product_edit_title_edit_view, "Teal shirt");
        shop.app.type(R.id.formlabel_item_edittext_input, "50");
        shop.tap("Add on sale");
        shop.dialogTap("Confirm");
        shop.app.waitUntil(() -> {
            shop.runServices();
            return shop.titles().contains("Teal shirt");
        });
        List<?> skus = (List<?>) shop.goods().goods(shop.kdtId).get(1).get("skus");
        assertEquals(2, skus.size());
        assertEquals("[{\"k\":\"Colour\",\"v\":\"Teal\"},{\"k\":\"Size\",\"v\":\"M\"}]",
                ((Map<?, ?>) skus.get(1)).get("properties_name_json"));
        assertEquals(31.0, ((Map<?, ?>) skus.get(1)).get("price"));
    }

    /** Trousers: no goods of the shop suggest values, so the template is the plain colour and size. */
    @Test
    public void aCategoryNoGoodsSuggestForOffersAColourAndASize() throws Exception {
        shop.openProducts();
        shop.tap("New product");
        shop.app.click(R.id.product_edit_category_item_btn);
        shop.settle();
        shop.tap("Clothing");
        shop.tap("Trousers");
        shop.app.click(R.id.product_edit_sku_settings_btn);
        shop.app.waitForText("Save as a new template");
        shop.settle();
        assertEquals(Arrays.asList("Template", "Colour", "Edit", "+", "Size", "Edit", "+"), shop.app.texts().subList(1, 8));
    }

    @Test
    public void aColourTheTemplateHasIsRefused() throws Exception {
        addColour("Red");
        assertEquals("That value exists", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Collections.frequency(shop.app.texts(), "Red"));
    }

    @Test
    public void aTemplateSavedOnTheSkuScreenComesBackAsATab() throws Exception {
        addColour("Teal");
        shop.tap("Teal");
        shop.app.click(R.id.product_sku_manager_save_template_btn);
        shop.dialogTap("OK");
        shop.tap("Confirm");
        // the SKU screen opened again from the form offers the saved template, with its values
        shop.app.click(R.id.product_edit_sku_settings_btn);
        shop.settle();
        shop.tap("Template 1");
        shop.app.waitForText("Update this template");
        assertTrue(shop.app.texts().contains("Teal"));
    }
}
