/*
 * Hosts a product's detail web page inside the shared web view fragment and acts as the view side
 * of a presenter contract. onCreate builds a ProductDetailPresenter from the product in the
 * arguments, and that presenter registers itself through setPresenter, so the presenter is in
 * place before initView calls start. Page load events and clicks on the toolbar and bottom bar are
 * forwarded to the presenter. The presenter decides the action and calls back into methods here to
 * show dialogs, share, open the editor or pick groups. Group selection uses request code 161, and
 * its result is turned into a list of group id strings for the presenter.
 */
package com.dornevik.pifa.business.product.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.order.toolbutton.CustomToolButtonView;
import com.dornevik.pifa.business.order.toolbutton.ToolButton;
import com.dornevik.pifa.business.product.contract.ProductDetailContract;
import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.business.product.presenter.ProductDetailPresenter;
import com.dornevik.pifa.business.shop.entity.ShopCache;
import com.dornevik.pifa.business.web.ui.PfWebViewFragment;
import com.dornevik.pifa.medium.manager.share.ShareActivity;
import com.dornevik.pifa.medium.manager.share.model.ProductShareParams;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.ClipboardUtils;
import com.youzan.mobile.core.utils.PathUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.ovulaovum.model.ShareType;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc WebView容器
 */
public class ProductDetailFragment extends PfWebViewFragment implements ProductDetailContract.View {
    private ProductDetailContract.Presenter presenter;

    /**
     * The product is stored in the arguments for onCreate. The web URL is the product's detail URL
     * with a flag appended using "&", so detailUrl is expected to already carry a query string: a
     * detailUrl ending in "?alias=ab" becomes "?alias=ab&hide_buy_btn=true".
     */
    public static ProductDetailFragment newInstance(@NonNull ProductItem product) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("product", product);
        bundle.putString("web_url", product.detailUrl + "&hide_buy_btn=true");

        ProductDetailFragment fragment = new ProductDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void confirmDelisting() {
        // The presenter action runs only from the confirm button callback. confirmListing and
        // confirmDelete follow the same pattern.
        DialogUtils.showConfirmDialog(hostActivity, R.string.goods_list_item_confirm_delisting, R.string.goods_list_item_delisting,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.delistProduct();
                    }
                });
    }

    @Override
    public void setLoadingProgress(int percent) {
        updateProgress(percent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 161 is the request code that selectGroup uses, so only a successful return from the
        // group selection screen is handled here. Other results reach only the base class.
        if (requestCode == 161 && resultCode == Activity.RESULT_OK) {
            //商品分组信息更新, 分组
            ArrayList<ProductGroupEntity> groups = data.getParcelableArrayList("group_list");
            // The result bundle must carry "group_list". Each entity's numeric id is turned into a
            // string, so groups with ids 3 and 17 send ["3", "17"] to the presenter.
            ArrayList<String> groupIds = new ArrayList<>();
            for (ProductGroupEntity entity : groups) {
                groupIds.add(String.valueOf(entity.id));
            }
            presenter.updateGroups(groupIds);
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Relies on onCreate having already set the presenter through the presenter's own
        // constructor.
        presenter.start();
    }

    @Override
    protected void onLoadStart() {
        // Load start and load end are only forwarded here; any reaction to them is up to the
        // presenter.
        presenter.onPageStarted();
    }

    @Override
    public void refreshPage() {
        refresh();
    }

    @Override
    protected void onLoadEnd() {
        presenter.onPageFinished();
    }

    public void setPresenterImpl(ProductDetailContract.Presenter presenter) {
        // Rejects a null presenter when it is assigned, rather than failing later at the first
        // forwarded call.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void openEditPage(ProductItem product) {
        startFragment(ProductAddOrUpdateFragment.newInstance(product.itemId, product.itemAlias));
    }

    @Override
    public void sharePics(ProductItem product, String link) {
        // The clipboard text is the title, two spaces, then the link, so the title "Tea" gives
        // "Tea  " followed by the link. An empty or null title leaves only the link.
        String shareTitle = TextUtils.isEmpty(product.title) ? "" : product.title + "  ";
        shareTitle += link;
        ClipboardUtils.copyText(hostActivity, shareTitle, false);
        ArrayList<String> picUrls = new ArrayList<>();
        ArrayList picPaths = new ArrayList<>();
        int size = product.pictures.size();
        // Builds two parallel lists with one entry per picture: the remote URL and a local image
        // path named from the item id and the index. For item 42, the second picture maps to
        // "42_1.jpg".
        for (int i = 0; i < size; i++) {
            picUrls.add(product.pictures.get(i).url);
            picPaths.add(PathUtils.getImagePath(product.itemId + "_" + i + ".jpg"));
        }
        // Shared as multiple pictures for the current shop, with the cover image and title
        // alongside the two lists built above.
        ShareActivity.shareImages(hostActivity,
                ShareType.MULTIPLE_PICS,
                ShopCache.getCurrentShop(),
                link,
                new ProductShareParams(product.coverImage),
                product.title,
                picUrls,
                picPaths);
    }

    @Override
    public void onSwipeRefresh() {
        // Pull-to-refresh only ends the refresh indicator; no reload is started here.
        finishRefresh();
    }

    @Override
    public void initToolbar(String title) {
        getToolbar().inflateMenu(R.menu.common_menu);
        getToolbar().getMenu().findItem(R.id.common_menu).setTitle(R.string.action_share_webview);
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the share item is handled and consumed. Any other item returns false and is
                // left to other handlers.
                if (item.getItemId() == R.id.common_menu) {
                    presenter.onShareClick();
                    return true;
                }
                return false;
            }
        });
        setToolbarTitle(title);
    }

    @Override
    public void showBottomToolbar(boolean isOn) {
        // The bar is reset and then rebuilt with four buttons in a fixed order: edit, shelf
        // toggle, group and delete.
        resetBottomBar();
        List<ToolButton> toolButtons = new ArrayList<>();

        toolButtons.add(new ToolButton(null, getString(R.string.webview_toolbar_edit), null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onEditClick();
                    }
                }, R.mipmap.icon_bottom_edit));
        // With isOn true, the button offers taking the product down and shows the down icon. With
        // isOn false, it offers putting the product up. Either way the click goes to
        // presenter.onShelfClick, which chooses the action.
        toolButtons.add(new ToolButton(null, isOn ? getString(R.string.webview_toolbar_down_shelf) : getString(R.string.webview_toolbar_up_shelf), null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onShelfClick();
                    }
                }, isOn ? R.mipmap.icon_bottom_down : R.mipmap.icon_bottom_up));
        toolButtons.add(new ToolButton(null, getString(R.string.webview_toolbar_group), null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onGroupClick();
                    }
                }, R.mipmap.icon_bottom_group));
        toolButtons.add(new ToolButton(null, getString(R.string.webview_toolbar_delete), null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onDeleteClick();
                    }
                }, R.mipmap.icon_bottom_delete));
        CustomToolButtonView customToolButtonView = new CustomToolButtonView(hostActivity);
        customToolButtonView.setToolButtons(toolButtons);

        setBottomView(customToolButtonView);
    }

    @Override
    public void confirmListing() {
        DialogUtils.showConfirmDialog(hostActivity, R.string.goods_list_item_confirm_listing, R.string.goods_list_item_listing,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.listProduct();
                    }
                });
    }

    @Override
    public void selectGroup(ProductItem product){
        // Opens group selection with the same request code 161 that onActivityResult checks, so
        // the two values must change together.
        startFragmentForResult(ProductGroupSelectFragment.newInstance(product, null,false),
                161);
    }

    @Override
    public void shareWebPage(ProductItem product, String productUrl) {
        // Shares the product URL as a web page for the current shop, using the cover image and
        // title.
        ShareActivity.share(hostActivity,
                ShareType.WEB_PAGE,
                ShopCache.getCurrentShop(),
                productUrl,
                new ProductShareParams(product.coverImage),
                product.title);
    }

    @Override
    public void showMessage(String msg) {
        displayMessage(msg);
    }

    @Override
    public void confirmDelete() {
        DialogUtils.showConfirmDialog(hostActivity, R.string.goods_list_item_confirm_delete, R.string.delete,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        presenter.deleteProduct();
                    }
                });
    }

    @Override
    public void reloadData() {
        reloadPage();
    }

    @Override
    public void showTitle(String title) {
        setPageTitle(title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the product that newInstance put in the arguments, so the fragment must be created
        // through newInstance.
        ProductItem product = getArguments().getParcelable("product");
        // The presenter binds itself to this view on construction.
        new ProductDetailPresenter(this, product);
    }

    @Override
    public void setPresenter(Object presenter) {
        // The presenter calls this entry point. The cast assumes a
        // ProductDetailContract.Presenter, and any other type fails with a ClassCastException.
        setPresenterImpl((ProductDetailContract.Presenter) presenter);
    }
}
