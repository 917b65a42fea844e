package com.dornevik.pifa.business.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornevik.pifa.business.product.ProductTestSupport.Screen;
import com.dornevik.pifa.business.product.contract.ProductBatchContract;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.business.product.presenter.ProductListPresenterImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** PRODUCT-01, 03, 04: the lists of the three status tabs and the actions on their rows. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

    private ProductTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProductTestSupport();
        add("Shirt", "5", "1");
        add("Boots", "0", "1");
        add("Scarf", "3", "0");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private void add(String title, String quantity, String display) throws Exception {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("title", title);
        form.put("price", "10");
        form.put("quantity", quantity);
        form.put("is_display", display);
        support.post("youni.goods.item/1.0.0/add", form);
    }

    /** A tab as ProductListFragment runs it: presenter made with the list type, init, start, first page. */
    private static final class Tab {
        final Screen<ProductBatchContract.ProductBatchView> screen = new Screen<>(ProductBatchContract.ProductBatchView.class);
        final ProductListPresenterImpl presenter;

        Tab(String type) throws Exception {
            presenter = new ProductListPresenterImpl(screen.view, type);
            presenter.init();
            presenter.start();
            presenter.loadFirstPage();
            ProductTestSupport.await(() -> screen.saw("onListUpdated"));
        }

        @SuppressWarnings("unchecked")
        List<ProductItem> items() {
            return (List<ProductItem>) screen.last("showProducts").args.get(0);
        }

        List<String> titles() {
            List<String> titles = new ArrayList<>();
            for (ProductItem item : items()) {
                titles.add(item.title);
            }
            return titles;
        }

        ProductItem item(String title) {
            for (ProductItem item : items()) {
                if (item.title.equals(title)) {
                    return item;
                }
            }
            throw new AssertionError(title);
        }
    }

    @Test
    public void eachTabListsTheProductsOfItsStatus() throws Exception {
        assertEquals(Collections.singletonList("Shirt"), new Tab("onsale").titles());
        assertEquals(Collections.singletonList("Boots"), new Tab("outstock").titles());
        assertEquals(Collections.singletonList("Scarf"), new Tab("inventory").titles());
    }

    @Test
    public void delistingMovesTheProductToTheStoreTab() throws Exception {
        Tab onsale = new Tab("onsale");
        Tab inventory = new Tab("inventory");
        onsale.presenter.takeOffShelf(onsale.item("Shirt"));
        assertTrue(onsale.screen.saw("confirmDelisting"));
        onsale.presenter.unlinkItem(onsale.item("Shirt"));
        ProductTestSupport.await(() -> onsale.items().isEmpty() && inventory.items().size() == 2);
        assertTrue(onsale.items().isEmpty());
        assertEquals(2, inventory.items().size());
        assertEquals(2, new Tab("inventory").items().size());
        assertTrue(new Tab("onsale").items().isEmpty());
    }

    @Test
    public void deletingRemovesTheProductEverywhere() throws Exception {
        Tab onsale = new Tab("onsale");
        onsale.presenter.deleteItem(onsale.item("Shirt"));
        assertTrue(onsale.screen.saw("confirmDelete"));
        onsale.presenter.removeItem(onsale.item("Shirt"));
        ProductTestSupport.await(() -> onsale.items().isEmpty());
        assertTrue(new Tab("onsale").items().isEmpty());
        assertTrue(new Tab("inventory").titles().contains("Scarf"));
    }

    @Test
    public void batchListingPutsTheSelectionOnSale() throws Exception {
        Tab inventory = new Tab("inventory");
        inventory.presenter.putItemsOnSale(Collections.singleton(inventory.item("Scarf").numIid));
        ProductTestSupport.await(() -> inventory.items().isEmpty());
        assertEquals(2, new Tab("onsale").items().size());
        assertTrue(support.gateway.calls().stream().anyMatch(c -> c.path.endsWith("kdt.items.update/1.0.0/listing")));
    }

    @Test
    public void sharingSendsAShortLinkWithThePicturesOrThePage() throws Exception {
        Map<String, String> form = new LinkedHashMap<>();
        form.put("title", "Coat");
        form.put("price", "30");
        form.put("quantity", "2");
        form.put("is_display", "1");
        form.put("image_ids", support.gateway.url() + "/files/coat.png");
        support.post("youni.goods.item/1.0.0/add", form);
        Tab onsale = new Tab("onsale");
        onsale.presenter.shareItem(onsale.item("Coat"));
        ProductTestSupport.await(() -> onsale.screen.saw("shareMultiplePics"));
        String link = (String) onsale.screen.last("shareMultiplePics").args.get(1);
        assertTrue(link.startsWith("https://"));
        onsale.presenter.shareItem(onsale.item("Shirt"));
        ProductTestSupport.await(() -> onsale.screen.saw("shareWebPage"));
        assertTrue(support.gateway.calls().stream().anyMatch(c -> c.path.endsWith("kdt.utility.url/1.0.0/toShort")
                && c.param("long_url").contains("alias=")));
    }

    @Test
    public void aProductGoneFromTheServerShowsItsErrorAndStaysListed() throws Exception {
        Tab onsale = new Tab("onsale");
        ProductItem shirt = onsale.item("Shirt");
        Map<String, String> form = new LinkedHashMap<>();
        form.put("num_iid", String.valueOf(shirt.numIid));
        support.post("kdt.item/1.0.0/delete", form);
        onsale.presenter.unlinkItem(shirt);
        ProductTestSupport.await(() -> onsale.screen.saw("showError"));
        assertEquals("goods not found", onsale.screen.last("showError").args.get(0));
        assertEquals(1, onsale.items().size());
    }
}
