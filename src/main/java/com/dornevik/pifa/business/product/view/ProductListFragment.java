/*
 * Shows one paged product list, picked by a list type, and passes every user action to a batch
 * presenter, then draws whatever that presenter sends back. onCreate reads the list type and
 * builds ProductListPresenterImpl with this fragment, but keeps no reference to it; the presenter
 * field is set only through setPresenter and bindPresenter, and every presenter call depends on
 * that. The adapter exists only after the first showProducts, so selection, edit-mode, refresh and
 * empty-view calls need that call first. Selection changes go out as ProductMultipleEditEvent
 * posts on the EventBus, tagged with the list type. Screens to navigate to are started on the
 * parent fragment.
 */
package com.dornevik.pifa.business.product.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.ProductBatchContract;
import com.dornevik.pifa.business.product.adapter.NewProductListAdapter;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.business.product.event.ProductMultipleEditEvent;
import com.dornevik.pifa.business.product.presenter.ProductListPresenterImpl;
import com.dornevik.pifa.business.product.ui.ProductQrcodeActivity;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerPagerFragment;
import com.dornevik.pifa.medium.manager.share.ShareActivity;
import com.dornevik.pifa.medium.manager.share.item.ShareText;
import com.youzan.genesis.utils.DialogUtil;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.component.EmptyView;
import com.youzan.mobile.core.fragmentation.SupportFragment;
import com.youzan.mobile.core.utils.FileUtils;
import com.youzan.mobile.core.utils.IntentUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.ovulaovum.model.ShareType;
import com.youzan.titan.TitanRecyclerView;
import com.youzan.titan.internal.ItemClickSupport;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProductListFragment extends BaseRecyclerPagerFragment<ProductItem> implements ProductBatchContract.ProductBatchView {

    /**
     * Set once in onCreate from the "type" argument and read by setShowListEmptyView; it must be
     * non-null because equals is called on it there.
     */
    private String listType;
    private ProductBatchContract.ProductBatchPresenter presenter;

    /**
     * Null until showProducts runs, and rebuilt on each showProducts call.
     */
    private NewProductListAdapter adapter;

    /**
     * The list type goes under the "type" key, which onCreate reads back; a fragment built without
     * these arguments has no type to read.
     */
    public static ProductListFragment newInstance(String listType) {
        Bundle bundle = new Bundle();
        bundle.putString("type", listType);

        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void selectAllItems() {
        adapter.selectAll();
    }

    @Override
    public void showMessage(int stringResId) {
        showToast(stringResId);
    }

    @Override
    protected void onViewReady(View rootView, Bundle savedState) {
        setToolbarVisible(false);
        setPullEnabled(false);
        presenter.start();
    }

    /**
     * Receives the presenter through setPresenter and passes it through
     * Preconditions.requireNonNull before storing it; all later presenter calls use this field.
     */
    public void bindPresenter(ProductBatchContract.ProductBatchPresenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void toggleItem(ProductItem productItem) {
        adapter.toggleSelection(productItem);
    }

    @Override
    public void shareMultiplePics(ProductItem productItem, String shareText) {
        String subText = "";

        if (!TextUtils.isEmpty(productItem.title)) {
            subText += productItem.title + "  ";
        }
        subText += shareText;
        IntentUtils.copyTextWithToastOption(context, subText, false);

        // Parallel lists: entry i holds image i's remote URL and a local file path named
        // numIid_i.jpg, so a product with numIid 42 and two images gets 42_0.jpg and 42_1.jpg.
        ArrayList<String> url = new ArrayList<>();
        ArrayList desc = new ArrayList<>();

        int itemSize = productItem.itemImgs.size();
        for (int i = 0; i < itemSize; i++) {
            url.add(productItem.itemImgs.get(i).url);
            desc.add(FileUtils.getFilePath(productItem.numIid + "_" + i + ".jpg"));
        }
        ShareActivity.startShareWithPics(context, ShareType.MULTIPLE_PICS, ShopPreferences.getShopName(), shareText, new ShareText(productItem.picThumbUrl), productItem.title, url, desc);
    }

    @Override
    public void openQrcodeShare(ArrayList<ProductItem> productItems) {
        ProductQrcodeActivity.startMultiProductShare(context, productItems, ProductQrcodeActivity.shareByFriend, "multi_products_share");
    }

    @Override
    public void openMultiEdit(ArrayList<ProductItem> productItems, String listType) {
        ((SupportFragment) getParentFragment()).start(ProductMultipleEditGroupFragment.newInstance(productItems, listType));
    }

    @Override
    public void showProducts(List<ProductItem> productItems, String listType) {
        adapter = new NewProductListAdapter(context, productItems, listType);
        adapter.setOperateListener(new NewProductListAdapter.ProductOperateListener() {
            @Override
            public void onShare(ProductItem item) {
                presenter.shareItem(item);
            }

            @Override
            public void onEdit(ProductItem item) {
                presenter.editItem(item);
            }

            @Override
            public void onDelete(ProductItem item) {
                presenter.deleteItem(item);
            }

            @Override
            public void onDownShelf(ProductItem item) {
                presenter.takeOffShelf(item);
            }

            @Override
            public void onUpShelf(ProductItem item) {
                presenter.putOnShelf(item);
            }
        });
        // Each of the four callbacks posts a ProductMultipleEditEvent for the list type. Cleared
        // sends an empty id set with hideSelected false, all-selected sends the ids with
        // hideSelected true, and the other two pass the adapter's own flag through.
        adapter.setListSelectCallback(new NewProductListAdapter.SelectionCallback() {
            @Override
            public void onCleared(String listType) {
                ProductMultipleEditEvent event = new ProductMultipleEditEvent(listType);
                event.setSelectedIds(new HashSet<Long>());
                event.setHideSelected(false);
                EventBus.getInstance().post(event);
            }

            @Override
            public void onAllSelected(String listType, Set<Long> ids) {
                ProductMultipleEditEvent event = new ProductMultipleEditEvent(listType);
                event.setSelectedIds(ids);
                event.setHideSelected(true);
                EventBus.getInstance().post(event);
            }

            @Override
            public void onSelectionChanged(String listType, Set<Long> ids, boolean isHideMultiEdit) {
                ProductMultipleEditEvent event = new ProductMultipleEditEvent(listType);
                event.setSelectedIds(ids);
                event.setHideSelected(isHideMultiEdit);
                EventBus.getInstance().post(event);
            }

            @Override
            public void onSelectionUpdated(String listType, Set<Long> ids, boolean isHideMultiEdit) {
                ProductMultipleEditEvent event = new ProductMultipleEditEvent(listType);
                event.setSelectedIds(ids);
                event.setHideSelected(isHideMultiEdit);
                EventBus.getInstance().post(event);
            }
        });
        setAdapter(adapter);

        setItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int i, long l) {
                ProductItem productItem = (ProductItem) adapter.getItem(i);
                presenter.showItemDetail(productItem);
            }
        });
        setLoadMoreListener(new TitanRecyclerView.OnLoadMoreListener() {
            // Fires only while load-more is on, which setListHasMore controls from the presenter's
            // paging state.
            @Override
            public void onLoadMore() {
                presenter.loadNextPage();
            }
        });
    }

    @Override
    public void confirmDownShelf(final Set<Long> ids) {
        String description = String.format(getString(R.string.product_multi_down_shelf_message), ids.size());
        DialogUtils.showTextConfirm(context, description, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                presenter.delistItems(ids);
            }
        }, true);
    }

    @Override
    public void setEditMode(boolean isEditMode) {
        adapter.setSelectMode(isEditMode);
        adapter.setBottomVisible(!isEditMode);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onListUpdated() {
        setShowListEmptyView(adapter.getItems().isEmpty());
        notifyDataChanged();
    }

    @Override
    public void confirmDelisting(final ProductItem item) {
        DialogUtils.showConfirm(context, R.string.goods_list_item_confirm_delisting, R.string.goods_list_item_delisting, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                presenter.delistItem(item);
            }
        });
    }

    @Override
    public void shareWebPage(ProductItem productItem, String shareText) {
        ShareActivity.startShare(context, ShareType.WEB_PAGE, ShopPreferences.getShopName(), shareText, new ShareText(productItem.picThumbUrl), productItem.title);
    }

    @Override
    public void confirmUpShelf(final Set<Long> ids) {
        String description = String.format(getString(R.string.product_multi_up_shelf_message), ids.size());
        DialogUtils.showTextConfirm(context, description, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                presenter.putItemsOnSale(ids);
            }
        }, true);
    }

    @Override
    public void confirmListing(final ProductItem item) {
        DialogUtils.showConfirm(context, R.string.goods_list_item_confirm_listing, R.string.goods_list_item_listing, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                presenter.putItemOnSale(item);
            }
        });
    }

    @Override
    public void confirmBatchDelete(final Set<Long> ids) {
        String description = String.format(getString(R.string.product_multi_delete_message), ids.size());
        DialogUtils.showTextConfirm(context, description, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                presenter.removeItems(ids);
            }
        }, true);
    }

    @Override
    public void confirmDelete(final ProductItem item) {
        DialogUtils.showConfirm(context, R.string.goods_list_item_confirm_delete, R.string.delete, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                presenter.removeItem(item);
            }
        });
    }

    @Override
    public void openEditPage(ProductItem productItem) {
        ((SupportFragment) getParentFragment()).start(ProductAddOrUpdateFragment.createWithIdAndAlias(productItem.numIid, productItem.alias));
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void openWebPage(ProductItem productItem) {
        ((SupportFragment) getParentFragment()).start(ProductWebFragment.newInstance(productItem));
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    protected void initData() {
        presenter.init();
    }

    @Override
    public void loadData() {
        presenter.loadFirstPage();
    }

    @Override
    protected void onViewDestroyed() {
        presenter.destroy();
    }

    @Override
    public void resetAdapter() {
        adapter.notifySelectionState();
    }

    @Override
    public void showTextMessage(String message) {
        showToastMessage(message);
    }

    @Override
    public void showNoGoodsNotice() {
        DialogUtils.showCancelableMessage(context, R.string.choose_no_goods_notice, R.string.pf_confirm, true);
    }

    @Override
    public void showTooMuchNotice() {
        DialogUtil.showDialog(context, R.string.product_select_too_much, R.string.pf_ok_text, new DialogUtil.OnClickListener() {
            @Override
            public void onClick() {

            }
        }, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String listType = getArguments().getString("type");
        new ProductListPresenterImpl(this, listType);

        this.listType = listType;
    }

    @Override
    public void onRefresh() {
        adapter.clearSelection();
        presenter.refresh();
    }

    @Override
    public void setListHasMore(boolean hasMore) {
        setLoadMoreEnabled(hasMore);
    }

    @Override
    public void setListRefreshStatus(boolean isRefreshing) {
        setRefreshing(isRefreshing);
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((ProductBatchContract.ProductBatchPresenter) presenter);
    }

    @Override
    public void setShowListEmptyView(boolean isEmpty) {
        if (isEmpty) {
            EmptyView mListEmptyView = new EmptyView(context);
            if (listType.equals("onsale")) {
                mListEmptyView.setEmptyMsg(R.string.product_onsale_list_empty);
            } else {
                mListEmptyView.setEmptyMsg(R.string.product_list_empty);
            }

            mListEmptyView.setEmptyIcon(R.mipmap.empty_list_cannot_add);
            adapter.showEmptyView(mListEmptyView);
        } else {
            adapter.hideEmptyView();
        }
    }

    @Override
    public void deselectAllItems() {
        adapter.deselectAll();
    }
}
