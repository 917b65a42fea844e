/*
 * Shows the products that match one ProductQuery, with single-item actions only, such as share,
 * edit, delete, and taking off or putting on sale; it offers no batch selection. onCreate reads
 * the query and builds ProductSearchResultPresenter with this fragment; that presenter reaches the
 * field only through setPresenter and bindPresenter. onViewReady starts the presenter and loads
 * products at once. The presenter then calls showProducts, which builds the adapter, so
 * adapter-based methods such as setShowListEmptyView need that call first. Other screens are
 * started on this fragment itself, not on a parent.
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
import com.dornevik.pifa.business.product.contract.ProductItemActionContract;
import com.dornevik.pifa.business.product.adapter.NewProductListAdapter;
import com.dornevik.pifa.business.product.data.ProductQuery;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.business.product.presenter.ProductSearchResultPresenter;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment;
import com.dornevik.pifa.medium.manager.share.ShareActivity;
import com.dornevik.pifa.medium.manager.share.item.ShareText;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.component.EmptyView;
import com.youzan.mobile.core.utils.FileUtils;
import com.youzan.mobile.core.utils.IntentUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.ovulaovum.model.ShareType;
import com.youzan.titan.internal.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class ProductSearchResultFragment extends BaseRecyclerFragment<ProductItem> implements ProductItemActionContract.View2 {

    private ProductItemActionContract.Presenter presenter;
    private NewProductListAdapter adapter;

    /**
     * The query is stored as a Parcelable under "product_query", the key onCreate reads.
     */
    public static ProductSearchResultFragment newInstance(ProductQuery productQuery) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("product_query", productQuery);

        ProductSearchResultFragment fragment = new ProductSearchResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showMessage(int stringResId) {
        showToast(stringResId);
    }

    @Override
    protected void onLazyInit(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void onViewReady(View rootView, Bundle savedState) {
        presenter.start();
        presenter.loadProducts();
    }

    /**
     * Stores the presenter after passing it through Preconditions.requireNonNull; setPresenter is
     * the only caller here.
     */
    public void bindPresenter(ProductItemActionContract.Presenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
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
    public void shareMultiplePics(ProductItem productItem, String shareText) {
        String subText = "";

        if (!TextUtils.isEmpty(productItem.title)) {
            subText += productItem.title + "  ";
        }
        subText += shareText;
        IntentUtils.copyTextWithToastOption(context, subText, false);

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
    public void setKeywordTitle(String keyword) {
        if (StringUtils.isEmpty(keyword)) {
            getToolbar().setTitle(R.string.product_search_result_title);
        } else {
            String title = String.format(context.getResources().getString(R.string.product_search_result_title_with_keyword), keyword);
            getToolbar().setTitle(title);
        }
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
        setAdapter(adapter);

        setItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int i, long l) {
                ProductItem productItem = (ProductItem) adapter.getItem(i);
                presenter.showItemDetail(productItem);
            }
        });
    }

    @Override
    public void onListUpdated() {
        notifyDataChanged();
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
    public void shareWebPage(ProductItem productItem, String shareText) {
        ShareActivity.startShare(context, ShareType.WEB_PAGE, ShopPreferences.getShopName(), shareText, new ShareText(productItem.picThumbUrl), productItem.title);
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
    public void openWebPage(ProductItem productItem) {
        start(ProductWebFragment.newInstance(productItem));
    }

    @Override
    public void openEditPage(ProductItem productItem) {
        start(ProductAddOrUpdateFragment.createWithIdAndAlias(productItem.numIid, productItem.alias));
    }

    @Override
    public void showProgress() {
        showLoading();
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
    protected void onViewDestroyed() {
        presenter.destroy();
    }

    @Override
    public void showTextMessage(String message) {
        showToastMessage(message);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProductQuery productQuery = getArguments().getParcelable("product_query");
        new ProductSearchResultPresenter(this, productQuery);
    }

    @Override
    public void onRefresh() {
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
        bindPresenter((ProductItemActionContract.Presenter) presenter);
    }

    @Override
    public void setShowListEmptyView(boolean isEmpty) {
        if (isEmpty) {
            EmptyView mListEmptyView = new EmptyView(context);
            mListEmptyView.setEmptyMsg(R.string.product_list_empty);

            mListEmptyView.setEmptyIcon(R.mipmap.empty_list_cannot_add);
            adapter.showEmptyView(mListEmptyView);
        } else {
            adapter.hideEmptyView();
        }
    }
}
