package com.dornevik.pifa.business.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.ProductTestSupport.Screen;
import com.dornevik.pifa.business.product.contract.ProductItemActionContract;
import com.dornevik.pifa.business.product.contract.SkuTemplateContract;
import com.dornevik.pifa.business.product.data.ProductQuery;
import com.dornevik.pifa.business.product.data.ProductSkuTemplate;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.business.product.presenter.ProductListPresenter2;
import com.dornevik.pifa.business.product.presenter.SkuPropertyEditPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** PRODUCT-16 (its screens are not driven yet): the rules of a SKU template's properties, on the presenter. */
@RunWith(RobolectricTestRunner.class)
public class ProductCatalogueTest {

    private static final String SKUS = "[{\"sku_properties\":[{\"sku_property_key\":\"Colour\",\"sku_property_value\":\"Red\"},"
            + "{\"sku_property_key\":\"Size\",\"sku_property_value\":\"M\"}],\"sku_price\":12,\"sku_quantity\":4},"
            + "{\"sku_properties\":[{\"sku_property_key\":\"Colour\",\"sku_property_value\":\"Blue\"},"
            + "{\"sku_property_key\":\"Size\",\"sku_property_value\":\"M\"}],\"sku_price\":10,\"sku_quantity\":6}]";

    private ProductTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProductTestSupport();
        add("Linen shirt", "1", SKUS);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private void add(String title, String display, String skus) throws Exception {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("title", title);
        form.put("price", "10");
        form.put("quantity", "5");
        form.put("is_display", display);
        form.put("cid", "10000011");
        form.put("labels", "new,summer");
        if (skus != null) {
            form.put("skus_with_json", skus);
        }
        support.post("youni.goods.item/1.0.0/add", form);
    }

    @SuppressWarnings("unchecked")
    private List<ProductItem> search(String keyword, boolean listing) throws Exception {
        Screen<ProductItemActionContract.View2> results = new Screen<>(ProductItemActionContract.View2.class);
        ProductListPresenter2 presenter = new ProductListPresenter2(results.view,
                new ProductQuery.Builder().setKeyword(keyword).setListing(listing).build());
        presenter.init();
        presenter.start();
        assertEquals(keyword, results.last("setKeywordTitle").args.get(0));
        presenter.loadProducts();
        ProductTestSupport.await(() -> results.saw("setShowListEmptyView"));
        return (List<ProductItem>) results.last("showProducts").args.get(0);
    }

    @Test
    public void skuPropertiesOfAProductAreEditedAndRebuilt() throws Exception {
        ProductItem linen = search("Linen", true).get(0);
        assertEquals(10, linen.price, 0.001);
        assertEquals(10, linen.num);
        ProductSkuTemplate template = ProductSkuTemplate.fromSkuEntities(linen.skus);
        Screen<SkuTemplateContract.View2> tab = new Screen<>(SkuTemplateContract.View2.class);
        SkuPropertyEditPresenter presenter = new SkuPropertyEditPresenter(tab.view, template);
        presenter.loadTemplate();
        ProductSkuTemplate.SkuProperty first = template.properties.get(0);
        assertEquals(first.propertyName, tab.last("setProperty1Name").args.get(0));
        assertTrue(Arrays.asList("Colour", "Size").contains(first.propertyName));
        presenter.addFirstValue(first.getAllValues().get(0));
        assertEquals(R.string.sku_edit_sku_input_exists, tab.last("showMessage").args.get(0));
        presenter.addFirstValue("Green");
        assertEquals("Green", tab.last("addProperty1Tag").args.get(0));
        ProductSkuTemplate rebuilt = presenter.buildTemplate(Collections.singletonList("Green"), template.properties.get(1).getAllValues());
        assertEquals(Collections.singletonList("Green"), rebuilt.properties.get(0).selectedValues);
        assertTrue(rebuilt.properties.get(0).unselectedValues.containsAll(first.getAllValues()));
        assertFalse(rebuilt.properties.get(1).selectedValues.isEmpty());
    }
}
