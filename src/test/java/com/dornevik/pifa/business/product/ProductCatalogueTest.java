package com.dornevik.pifa.business.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.ProductTestSupport.Screen;
import com.dornevik.pifa.business.product.contract.ProductAttributeContract;
import com.dornevik.pifa.business.product.contract.ProductCategoryContract;
import com.dornevik.pifa.business.product.contract.ProductDetailContract;
import com.dornevik.pifa.business.product.contract.ProductItemActionContract;
import com.dornevik.pifa.business.product.contract.ProductItemContract;
import com.dornevik.pifa.business.product.contract.SkuTemplateContract;
import com.dornevik.pifa.business.product.data.ProductQuery;
import com.dornevik.pifa.business.product.data.ProductSkuTemplate;
import com.dornevik.pifa.business.product.entity.ProductCategory;
import com.dornevik.pifa.business.product.entity.ProductDefaultSettings;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.business.product.presenter.ProductCategoryPresenter;
import com.dornevik.pifa.business.product.presenter.ProductDetailPresenter;
import com.dornevik.pifa.business.product.presenter.ProductListPresenter2;
import com.dornevik.pifa.business.product.presenter.ProductTagPresenter2;
import com.dornevik.pifa.business.product.presenter.ProductUnitEditPresenter;
import com.dornevik.pifa.business.product.presenter.SkuPropertyEditPresenter;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** PRODUCT-05, 06, 13, 14, 15, 16: search, the detail page, categories, labels, units and SKUs. */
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
        add("Red shirt", "1", null);
        add("Blue dress", "0", null);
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
    public void searchFindsTheShopsProductsByKeyword() throws Exception {
        List<ProductItem> found = search("shirt", true);
        List<String> titles = new ArrayList<>();
        for (ProductItem item : found) {
            titles.add(item.title);
        }
        assertEquals(Arrays.asList("Linen shirt", "Red shirt"), titles);
        assertTrue(search("coat", true).isEmpty());
    }

    @Test
    public void theDetailPageShowsTheProductAndDelistsIt() throws Exception {
        ProductItem shirt = search("Red", true).get(0);
        Screen<ProductItemContract.ProductItemView> detail = new Screen<>(ProductItemContract.ProductItemView.class);
        ProductDetailPresenter presenter = new ProductDetailPresenter(detail.view, shirt);
        presenter.start();
        assertEquals("Red shirt", detail.last("setupShareMenu").args.get(0));
        assertEquals(true, detail.last("showToolButtons").args.get(0));
        assertTrue(((String) detail.last("showWebPage").args.get(0)).endsWith("&hide_buy_btn=true"));
        presenter.toggleShelf();
        assertTrue(detail.saw("confirmDelisting"));
        presenter.delist();
        ProductTestSupport.await(() -> detail.saw("showMessage"));
        assertEquals(false, detail.last("showToolButtons").args.get(0));
        assertEquals(R.string.goods_delisting_success, detail.last("showMessage").args.get(0));
        presenter.toggleShelf();
        assertTrue(detail.saw("confirmListing"));
        presenter.delete();
        assertTrue(detail.saw("confirmDelete"));
        presenter.deleteItem();
        ProductTestSupport.await(() -> detail.saw("closePage"));
        assertEquals(1, search("shirt", false).size());
    }

    @Test
    public void categoriesDrillDownToALeafAndReturnThePath() throws Exception {
        Screen<ProductCategoryContract.ProductCategoryPresenter> page = new Screen<>(ProductCategoryContract.ProductCategoryPresenter.class);
        ProductCategoryPresenter presenter = new ProductCategoryPresenter(page.view, null, 0);
        presenter.initView();
        presenter.loadNavItems();
        ProductTestSupport.await(() -> page.saw("refreshList"));
        @SuppressWarnings("unchecked")
        List<ProductCategory> shown = (List<ProductCategory>) page.last("showCategories").args.get(0);
        assertEquals("Clothing", shown.get(0).categoryName);
        page.clear();
        presenter.onCategoryClick(0);
        ProductTestSupport.await(() -> page.saw("refreshList"));
        assertEquals("Dresses", shown.get(0).categoryName);
        presenter.onCategoryClick(1);
        ProductCategory chosen = (ProductCategory) page.last("onSelectResult").args.get(0);
        assertEquals("Shirts", chosen.categoryName);
        @SuppressWarnings("unchecked")
        List<ProductCategory> path = (List<ProductCategory>) page.last("onSelectResult").args.get(1);
        assertEquals(2, path.size());
    }

    @Test
    public void labelsSuggestTheShopsOwnAndKeepAtMostFive() throws Exception {
        Screen<ProductAttributeContract.View2> edit = new Screen<>(ProductAttributeContract.View2.class);
        ProductTagPresenter2 presenter = new ProductTagPresenter2(edit.view, 10000011L, new ArrayList<>(Arrays.asList("new")));
        presenter.showTags();
        assertEquals(5, edit.last("setupSelectedTagsGroup").args.get(0));
        presenter.loadSuggestTags();
        ProductTestSupport.await(() -> edit.saw("showSuggestTags"));
        assertEquals(Arrays.asList("new", "summer"), edit.last("showUsuallyUsedTags").args.get(0));
        presenter.addTag("new");
        assertEquals(R.string.product_tag_exist, edit.last("showTagCount").args.get(0));
        for (String tag : new String[]{"a", "b", "c", "d", "e"}) {
            presenter.addTag(tag);
        }
        assertEquals(5, edit.last("showMaxTagCountError").args.get(0));
        presenter.submitTags();
        @SuppressWarnings("unchecked")
        List<String> result = (List<String>) edit.last("finishWithResult").args.get(0);
        assertEquals(5, result.size());
    }

    @Test
    public void aUnitPickedFromTheDefaultSettingsIsPosted() throws Exception {
        ProductDefaultSettings.UnitListEntity units = new Gson().fromJson(
                "{\"list\":[{\"id\":1,\"title\":\"piece\"},{\"id\":2,\"title\":\"pair\"}],\"default_id\":1}",
                ProductDefaultSettings.UnitListEntity.class);
        Screen<ProductDetailContract.View2> sheet = new Screen<>(ProductDetailContract.View2.class);
        ProductUnitEditPresenter presenter = new ProductUnitEditPresenter(sheet.view, units, 1);
        presenter.loadUnits();
        assertEquals("piece", sheet.last("showSelectedUnit").args.get(0));
        assertEquals(Arrays.asList("piece", "pair"), sheet.last("showUnits").args.get(0));
        presenter.selectUnit("pair");
        assertEquals(Arrays.asList(2L, "pair"), sheet.last("postUnitSelected").args);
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
