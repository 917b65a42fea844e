package com.dornevik.pifa.business.product.contract;

import com.youzan.mobile.core.base.BaseView;

import android.support.annotation.StringRes;

import com.dornevik.pifa.business.product.data.ProductSkuEditData;
import com.dornevik.pifa.business.product.data.ProductSkuTemplate;
import com.dornevik.pifa.business.product.entity.ProductCategory;
import com.dornevik.pifa.business.product.entity.ProductDefaultSettings;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.business.product.entity.ProductSuggestSkuEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The add/edit product form (ProductAddOrUpdateFragment) and its presenter (ProductEditPresenter).
 * The names are those the two sides call each other by.
 */
public interface ProductEditContract {

    interface ProductEditView extends BaseView<Object> {

        void setMarketDisplayListener();

        void showUnifiedSkuInfo(double price, int stock);

        void showPrompt(int msg);

        void pickImages(int requestCode, int maxCount, List<String> selected);

        void showTagEdit(long taggableId, ArrayList<String> value);

        void showSkuTemplateEntity(ProductSkuTemplate entity, ProductSuggestSkuEntity suggestSkuEntity);

        void showUnitEdit(ProductDefaultSettings.UnitListEntity unitList, long unitId);

        void showGroupSelect(ProductItem productItem, ArrayList<String> selectedGroupIds);

        void setTitleText(String title);

        void confirmUpdate(String skuInfo, double price, int stock);

        void setSkuProperty1(String title, String value);

        void showDescEditor(String desc, boolean showHelpTip);

        void showGroupSelectAll(ArrayList<String> checkedGroupIds);

        void showCategory(ArrayList<ProductCategory> selectedCategory, long categoryId);

        void showSkuPriceStockEdit(ArrayList<ProductSkuEditData> skuEditDataList, ProductSkuTemplate entity, double singlePrice, int stock);

        void showPictures(List<String> pictures);

        void setToolbarTitle(boolean isCreate);

        void confirmCreate(boolean isInventory, String skuInfo, double price, int stock);

        void setDynamicPush(boolean canShow, boolean isChecked);

        void setMemberCanSeeListener();

        void showSingleSkuPrice(double skuPrice, int skuStock);

        void showPicGrid(int maxPicCount);

        void pickImagesWithLimit(int maxCount, int position, List<String> selected);

        void setSummary(String summary);

        void confirmUpdateAndRefresh(String skuInfo, double price, int stock);

        void setSkuProperty2(String title, String value);

        void setSkuSettingsVisible(boolean visible);

        void showPriceStockDialog(double price, int stock);

        void setWholesaleMinNum(int wholesaleMinNum);

        void setCategory(String category);

        void setSkuProperty1Visible(boolean visible);

        void showPriceDialog(double price, int stock);

        void setTagCount(int count);

        void setUnit(String unit);

        void setSkuProperty2Visible(boolean visible);

        void setUnifiedStockTotal(int stockTotal);

        void setRetailPrice(String retailPrice);

        void setSkuPriceStockHint(boolean hasSku);

        void onRetry();

        void showKnownError(@StringRes int errorMessage);

        void editSummary(String value);

        void setWholesaleVisible(boolean visible);

        void onCancelEdit();

        void showWholesaleMinError(int wholesaleMinNum);

        void setDescriptionHint(boolean hasDescription);

        void showCreateButtons();

        void setGroupHint(boolean isSelected);

        void showMessage(String message);

        void setMemberCanSee(boolean isMemberCanSee);

        void showEditButtons();

        void setMarketDisplay(boolean isMarketDisplay);

        void showResubmitButtons();

        void setMarketHideState(boolean show);

        void showMoreSettings();

        void confirmGiveUp(boolean isCreate);

        void showSkuValuesNotUnified();

        void openHelpPage();

        void openShop();

        boolean handleBackPress();

        void openImageManager();

        void onGiveUp();

        void showMarketDisplayConfirm();

        void showVipVisibilityConfirm();
    }

    interface ProductEditPresenter {

        void showLoading();

        void showPrice(double price);

        void showStockInfo(double price, double retailPrice, String title, int startWholesaleNum);

        void showPriceAndCount(double skuPrice, int skuCount);

        void showSkuSummary(double retailPrice, boolean uniformSku, String productTitle, double price, int quantity);

        void showCount(int index);

        void showSkuTemplate(ProductSkuTemplate skuTemplate);

        void showCategory(ProductCategory category, ArrayList<ProductCategory> categories);

        void showTitle(String title);

        void showSkuItem(String productTitle, double retailPrice, int startWholesaleNum);

        void showImages(ArrayList<String> tags);

        void showSkuList(ArrayList<ProductSkuEditData> skuEditList, boolean uniformSku, double price, int quantity, double skuPrice, int skuQuantity);

        void showTagLists(List<String> tagUrls, List<String> detailList);

        void onMarketDisplayChanged(boolean isChanged);

        void showSaveSuccess();

        void showSkuPrice(double price, int quantity);

        void showUnit(int limitCount);

        void showDescription(String desc);

        void showSkuRow(String productTitle, double retailPrice, int startWholesaleNum);

        void showDetailImages(ArrayList<String> images);

        void onMemberCanSeeChanged(boolean isChecked);

        void hideLoading();

        void showSpecCount(int stockCount);

        void showSkuStock(String productTitle, double retailPrice, int startWholesaleNum);

        void setShelfState(boolean isChecked);

        void initData();

        void showSkuCost(String productTitle, double retailPrice, int startWholesaleNum);

        void onViewDestroyed();

        void showSkuEditor();

        void onMarketHideOpenTipsClick();

        void openUnitPicker();

        void openImagePicker();

        void showSkuSummaryPlaceholder();

        void openGroupPicker();

        void openDetailEditor();

        void showSaveDialog();

        void showPublishDialog();

        void showNotice();

        void finishView();

        void showProgress();

        void refreshSku();

        void openPreview();

        void reloadData();

        void navigateBack();
    }
}
