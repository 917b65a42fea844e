package com.dornevik.pifa.business.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.ProductTestSupport.Screen;
import com.dornevik.pifa.business.product.contract.ProductBatchContract;
import com.dornevik.pifa.business.product.contract.ProductGroupContract;
import com.dornevik.pifa.business.product.contract.ProductGroupDetailContract;
import com.dornevik.pifa.business.product.contract.ProductGroupEditContract;
import com.dornevik.pifa.business.product.contract.ProductGroupListContract;
import com.dornevik.pifa.business.product.contract.ProductGroupSelectContract;
import com.dornevik.pifa.business.product.contract.ProductItemContract2;
import com.dornevik.pifa.business.product.contract.ProductSelectContract;
import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.business.product.event.ShopGroupUpdateEvent;
import com.dornevik.pifa.business.product.filter.ProductFilter;
import com.dornevik.pifa.business.product.presenter.GroupPickerPresenterImpl;
import com.dornevik.pifa.business.product.presenter.ProductGroupDetailPresenter;
import com.dornevik.pifa.business.product.presenter.ProductGroupEditPresenter;
import com.dornevik.pifa.business.product.presenter.ProductGroupItemsPresenter;
import com.dornevik.pifa.business.product.presenter.ProductGroupListPresenter;
import com.dornevik.pifa.business.product.presenter.ProductGroupSelectPresenter;
import com.dornevik.pifa.business.product.presenter.ProductListPresenter;
import com.dornevik.pifa.business.product.presenter.ProductListPresenterImpl;
import com.youzan.mobile.core.bus.EventBus;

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
import java.util.Set;

/** PRODUCT-02, 04, 10, 11, 12: shop groups, the products in them and the list filtered by one. */
@RunWith(RobolectricTestRunner.class)
public class ProductGroupTest {

    private ProductTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new ProductTestSupport();
        for (String title : new String[]{"Shirt", "Dress"}) {
            Map<String, String> form = new LinkedHashMap<>();
            form.put("title", title);
            form.put("price", "10");
            form.put("quantity", "5");
            form.put("is_display", "1");
            support.post("youni.goods.item/1.0.0/add", form);
        }
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private ProductGroupEntity createGroup(String name) throws Exception {
        Screen<ProductGroupEditContract.ProductGroupEditView> add = new Screen<>(ProductGroupEditContract.ProductGroupEditView.class);
        ProductGroupEditPresenter presenter = new ProductGroupEditPresenter(add.view, null);
        presenter.initView();
        assertTrue(add.saw("showAddTitle"));
        presenter.saveName(name);
        ProductTestSupport.await(() -> add.saw("onSaveSuccess") || add.saw("showError"));
        return (ProductGroupEntity) add.last("onSaveSuccess").args.get(0);
    }

    @SuppressWarnings("unchecked")
    private List<ProductItem> onsale() throws Exception {
        Screen<ProductBatchContract.ProductBatchView> tab = new Screen<>(ProductBatchContract.ProductBatchView.class);
        ProductListPresenterImpl presenter = new ProductListPresenterImpl(tab.view, "onsale");
        presenter.start();
        presenter.loadFirstPage();
        ProductTestSupport.await(() -> tab.saw("onListUpdated"));
        return (List<ProductItem>) tab.last("showProducts").args.get(0);
    }

    private ProductItem product(String title) throws Exception {
        for (ProductItem item : onsale()) {
            if (item.title.equals(title)) {
                return item;
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void aNewGroupShowsInTheGroupList() throws Exception {
        Screen<ProductGroupListContract.ProductGroupListView> manage = new Screen<>(ProductGroupListContract.ProductGroupListView.class);
        ProductGroupListPresenter presenter = new ProductGroupListPresenter(manage.view);
        presenter.subscribeEvents();
        presenter.showGroups();
        presenter.loadGroups();
        ProductTestSupport.await(() -> manage.saw("showEmptyState"));
        @SuppressWarnings("unchecked")
        List<ProductGroupEntity> shown = (List<ProductGroupEntity>) manage.last("showGroupList").args.get(0);
        assertTrue(shown.isEmpty());

        ProductGroupEntity group = createGroup("Summer");
        presenter.addGroup(group);
        assertEquals("Summer", shown.get(0).name);
        manage.clear();
        presenter.refreshGroups();
        ProductTestSupport.await(() -> manage.saw("setListRefreshStatus"));
        assertEquals(1, shown.size());
        assertEquals(0, shown.get(0).count);
    }

    @Test
    public void productsAddedToAGroupAreListedInItAndRemovedFromIt() throws Exception {
        ProductGroupEntity group = createGroup("Summer");
        Screen<ProductSelectContract.ProductSelectPresenter> edit = new Screen<>(ProductSelectContract.ProductSelectPresenter.class);
        ProductGroupItemsPresenter presenter = new ProductGroupItemsPresenter(edit.view, group);
        presenter.onItemSelectLoad();
        presenter.onItemSelectClear();
        ProductTestSupport.await(() -> edit.saw("refreshAdapter"));
        @SuppressWarnings("unchecked")
        List<ProductItem> inGroup = (List<ProductItem>) edit.last("showProductList").args.get(0);
        assertTrue(inGroup.isEmpty());

        // the bottom button opens the keyword picker, which hides the products already in the group
        presenter.onItemSelectBack();
        ProductFilter filter = (ProductFilter) edit.last("openSearch").args.get(0);
        ProductItem shirt = product("Shirt");
        assertTrue(filter.isSelectable(shirt));

        edit.clear();
        presenter.onItemsSelect(new ArrayList<>(Collections.singletonList(shirt)));
        ProductTestSupport.await(() -> edit.saw("showMessage"));
        assertEquals(1, group.count);
        assertFalse(filter.isSelectable(product("Shirt")));

        edit.clear();
        presenter.onItemSelectDone();
        ProductTestSupport.await(() -> edit.saw("setListRefreshStatus"));
        assertEquals(1, inGroup.size());
        assertEquals("Shirt", inGroup.get(0).title);

        edit.clear();
        presenter.onItemIdsDeselect(Collections.singleton(shirt.numIid));
        ProductTestSupport.await(() -> group.count == 0);
        assertTrue(inGroup.isEmpty());
        assertEquals(0, group.count);
        assertTrue(product("Shirt").tagIds.isEmpty());
    }

    @Test
    public void theKeywordPickerHidesProductsAlreadyInTheGroupAndReturnsTheChosenOnes() throws Exception {
        ProductGroupEntity group = createGroup("Summer");
        Map<String, String> form = new LinkedHashMap<>();
        form.put("num_iids", String.valueOf(product("Shirt").numIid));
        form.put("tag_ids", String.valueOf(group.id));
        support.post("kdt.items.update/1.0.0/tag", form);
        Screen<ProductSelectContract.ProductSelectPresenter> edit = new Screen<>(ProductSelectContract.ProductSelectPresenter.class);
        new ProductGroupItemsPresenter(edit.view, group).onItemSelectBack();
        ProductFilter filter = (ProductFilter) edit.last("openSearch").args.get(0);

        Screen<ProductItemContract2.View2> picker = new Screen<>(ProductItemContract2.View2.class);
        ProductListPresenter presenter = new ProductListPresenter(picker.view, filter, true);
        presenter.restoreItems();
        presenter.search("");
        ProductTestSupport.await(() -> picker.saw("hideLoadingView"));
        @SuppressWarnings("unchecked")
        List<ProductItem> shown = (List<ProductItem>) picker.last("setupList").args.get(0);
        assertEquals(1, shown.size());
        assertEquals("Dress", shown.get(0).title);

        presenter.showSelectedItems();
        assertTrue(picker.saw("showNoGoodsDialog"));
        presenter.setSelectedIds(Collections.singleton(shown.get(0).numIid));
        presenter.showSelectedItems();
        @SuppressWarnings("unchecked")
        List<ProductItem> result = (List<ProductItem>) picker.last("returnResult").args.get(0);
        assertEquals("Dress", result.get(0).title);
    }

    @Test
    public void theListFilteredByAGroupShowsOnlyItsProducts() throws Exception {
        ProductGroupEntity group = createGroup("Summer");
        Screen<ProductGroupSelectContract.ProductGroupSelectPresenter> pick = new Screen<>(ProductGroupSelectContract.ProductGroupSelectPresenter.class);
        ProductGroupSelectPresenter select = new ProductGroupSelectPresenter(pick.view, product("Dress"), null, false);
        select.onMoveLoad();
        select.onMoveCancel();
        ProductTestSupport.await(() -> pick.saw("refreshList"));
        select.onMoveSelect(group);
        assertTrue((Boolean) pick.last("setMenuVisible").args.get(0));
        select.onMoveBack();
        ProductTestSupport.await(() -> pick.saw("finishWithResult"));
        assertEquals(Collections.singletonList(String.valueOf(group.id)), pick.last("finishWithResult").args.get(0));

        Screen<ProductBatchContract.ProductBatchView> tab = new Screen<>(ProductBatchContract.ProductBatchView.class);
        ProductListPresenterImpl list = new ProductListPresenterImpl(tab.view, "onsale");
        list.init();
        list.start();
        EventBus.getInstance().post(new ShopGroupUpdateEvent(group));
        ProductTestSupport.await(() -> tab.saw("setShowListEmptyView"));
        @SuppressWarnings("unchecked")
        List<ProductItem> shown = (List<ProductItem>) tab.last("showProducts").args.get(0);
        assertEquals(1, shown.size());
        assertEquals("Dress", shown.get(0).title);
        list.destroy();
    }

    @Test
    public void changingTheGroupsOfSeveralProductsTagsThemAll() throws Exception {
        ProductGroupEntity group = createGroup("Summer");
        Screen<ProductGroupContract.View2> picker = new Screen<>(ProductGroupContract.View2.class);
        ArrayList<ProductItem> chosen = new ArrayList<>(onsale());
        GroupPickerPresenterImpl presenter = new GroupPickerPresenterImpl(picker.view, chosen, "onsale");
        presenter.start();
        presenter.loadGroups();
        ProductTestSupport.await(() -> picker.saw("refreshList"));
        presenter.toggleGroup(group);
        presenter.save();
        ProductTestSupport.await(() -> picker.saw("refreshSelection"));
        assertEquals(R.string.update_success, picker.last("showMessageRes").args.get(0));
        for (ProductItem item : onsale()) {
            assertEquals(String.valueOf(group.id), item.tagIds);
        }
    }

    @Test
    public void deletingAGroupLeavesItsProductsAndRemovesItFromTheList() throws Exception {
        ProductGroupEntity group = createGroup("Summer");
        Map<String, String> form = new LinkedHashMap<>();
        form.put("num_iids", String.valueOf(product("Shirt").numIid));
        form.put("tag_ids", String.valueOf(group.id));
        support.post("kdt.items.update/1.0.0/tag", form);

        Screen<ProductGroupListContract.ProductGroupListView> manage = new Screen<>(ProductGroupListContract.ProductGroupListView.class);
        ProductGroupListPresenter list = new ProductGroupListPresenter(manage.view);
        list.subscribeEvents();
        list.showGroups();
        list.loadGroups();
        ProductTestSupport.await(() -> manage.saw("showEmptyState"));
        @SuppressWarnings("unchecked")
        List<ProductGroupEntity> shown = (List<ProductGroupEntity>) manage.last("showGroupList").args.get(0);
        assertEquals(1, shown.get(0).count);

        Screen<ProductGroupDetailContract.ProductGroupDetailView> detail = new Screen<>(ProductGroupDetailContract.ProductGroupDetailView.class);
        ProductGroupDetailPresenter presenter = new ProductGroupDetailPresenter(detail.view, shown.get(0));
        presenter.showProductCount();
        assertEquals(1, detail.last("showDeleteConfirm").args.get(0));
        presenter.deleteGroup();
        ProductTestSupport.await(() -> detail.saw("requestCaptcha"));
        ProductTestSupport.await(() -> shown.isEmpty());
        assertTrue(shown.isEmpty());
        assertEquals(2, onsale().size());
        assertTrue(product("Shirt").tagIds.isEmpty());
        list.unsubscribeEvents();
    }

    @Test
    public void groupNamesAreCheckedBeforeAndByTheServer() throws Exception {
        Screen<ProductGroupEditContract.ProductGroupEditView> add = new Screen<>(ProductGroupEditContract.ProductGroupEditView.class);
        ProductGroupEditPresenter presenter = new ProductGroupEditPresenter(add.view, null);
        presenter.saveName("");
        assertEquals(R.string.product_tag_create_name_empty, add.last("showErrorDialog").args.get(0));
        createGroup("Summer");
        presenter.saveName("Summer");
        ProductTestSupport.await(() -> add.saw("showError"));
        assertEquals("group name exists", add.last("showError").args.get(0));
        assertFalse(add.saw("onSaveSuccess"));
        Set<String> apis = new java.util.HashSet<>();
        support.gateway.calls().forEach(c -> apis.add(c.path));
        assertTrue(apis.contains("/gw/oauthentry/kdt.itemcategories.tag/1.0.0/add"));
    }
}
