/*
 * Shows one product's web page, with a share menu in the toolbar and bottom buttons that act on
 * that product through a ProductItemContract presenter. newInstance stores the product and its
 * page URL; onCreate builds ProductDetailPresenter from the product, and the presenter reaches the
 * field through setPresenter. Most actions go through a confirm dialog before the presenter is
 * called. Group choice is a round trip: openGroupSelect starts the picker for a result, and
 * onFragmentResult passes the returned group ids to the presenter.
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
import com.dornevik.pifa.business.product.contract.ProductItemContract;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.business.product.presenter.ProductDetailPresenter;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.business.web.ui.PfWebViewFragment;
import com.dornevik.pifa.medium.manager.share.ShareActivity;
import com.dornevik.pifa.medium.manager.share.item.ShareText;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.FileUtils;
import com.youzan.mobile.core.utils.IntentUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.ovulaovum.model.ShareType;

import java.util.ArrayList;
import java.util.List;

public class ProductWebFragment extends PfWebViewFragment implements ProductItemContract.ProductItemView {

    // Request code used when picking product groups.
    private static final int REQUEST_CODE_GROUP_SELECT = 161;

    private ProductItemContract.ProductItemPresenter presenter;

    /**
     * The flag is added with "&", so the URL is built on the assumption that detailUrl already has
     * a query string.
     */
    public static ProductWebFragment newInstance(@NonNull ProductItem productItem) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("product", productItem);
        // The embedded product page is shown without its buy button.
        bundle.putString("web_url", productItem.detailUrl + "&hide_buy_btn=true");

        ProductWebFragment fragment = new ProductWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void confirmDelisting() {
        DialogUtils.showConfirm(context, R.string.goods_list_item_confirm_delisting, R.string.goods_list_item_delisting, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                presenter.delist();
            }
        });
    }

    @Override
    public void showMessage(int stringResId) {
        showToast(stringResId);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);

        if (requestCode == REQUEST_CODE_GROUP_SELECT && resultCode == Activity.RESULT_OK) {
            ArrayList<String> groupIds = bundle.getStringArrayList("group_ids");
            presenter.addToGroups(groupIds);
        }
    }

    @Override
    protected void onViewReady(View rootView, Bundle savedState) {
        super.onViewReady(rootView, savedState);
        presenter.start();
    }

    public void bindPresenter(ProductItemContract.ProductItemPresenter presenter) {
        this.presenter = Preconditions.requireNonNull(presenter);
    }

    @Override
    public void openEditPage(ProductItem productItem) {
        start(ProductAddOrUpdateFragment.createWithIdAndAlias(productItem.numIid, productItem.alias));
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
    public void setupShareMenu(String title) {
        getToolbar().inflateMenu(R.menu.common_menu);

        MenuItem menuItem = getToolbar().getMenu().findItem(R.id.common_menu);
        menuItem.setTitle(R.string.action_share_webview);

        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.common_menu) {
                    presenter.share();
                    return true;
                }
                return false;
            }
        });
        setToolbarTitle(title);
    }

    @Override
    public void showToolButtons(boolean isListing) {
        clearBottomContainer();

        List<ToolButton> toolButtons = new ArrayList<>();
        toolButtons.add(new ToolButton(null, getString(R.string.webview_toolbar_edit), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.edit();
            }
        }, R.mipmap.icon_bottom_edit));

        toolButtons.add(new ToolButton(null, isListing ? getString(R.string.webview_toolbar_down_shelf) : getString(R.string.webview_toolbar_up_shelf), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.toggleShelf();
            }
        }, isListing ? R.mipmap.icon_bottom_down : R.mipmap.icon_bottom_up));

        toolButtons.add(new ToolButton(null, getString(R.string.webview_toolbar_group), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openGroupSelect();
            }
        }, R.mipmap.icon_bottom_group));

        toolButtons.add(new ToolButton(null, getString(R.string.webview_toolbar_delete), null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.delete();
            }
        }, R.mipmap.icon_bottom_delete));

        CustomToolButtonView mToolView = new CustomToolButtonView(context);
        mToolView.setToolButtons(toolButtons);
        addBottomView(mToolView);
    }

    @Override
    public void confirmListing() {
        DialogUtils.showConfirm(context, R.string.goods_list_item_confirm_listing, R.string.goods_list_item_listing, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                presenter.listItem();
            }
        });
    }

    @Override
    public void openGroupSelect(ProductItem item) {
        startForResult(ProductGroupSelectFragment.newInstance(item, null, false), REQUEST_CODE_GROUP_SELECT);
    }

    @Override
    public void shareWebPage(ProductItem productItem, String shareText) {
        ShareActivity.startShare(context, ShareType.WEB_PAGE, ShopPreferences.getShopName(), shareText, new ShareText(productItem.picThumbUrl), productItem.title);
    }

    @Override
    public void showWebPage(String url) {
        loadPageUrl(url);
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
    public void closePage() {
        popFragment();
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
    public void confirmDelete() {
        DialogUtils.showConfirm(context, R.string.goods_list_item_confirm_delete, R.string.delete, new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                presenter.deleteItem();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ProductItem productItem = getArguments().getParcelable("product");
        new ProductDetailPresenter(this, productItem);
    }

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((ProductItemContract.ProductItemPresenter) presenter);
    }
}
