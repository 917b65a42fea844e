package com.dornevik.pifa.business.product.contract;

import android.support.annotation.StringRes;

import com.dornevik.pifa.business.product.data.ProductSkuEditData;
import com.dornevik.pifa.business.product.data.ProductSkuTemplate;
import com.dornevik.pifa.business.product.entity.ProductCategory;
import com.dornevik.pifa.business.product.entity.ProductDefaultSettings;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.business.product.entity.ProductSuggestSkuEntity;
import com.youzan.mobile.core.mvp.Lifecycle;
import com.youzan.mobile.core.mvp.LoadView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品编辑界面contract
 */
public interface ProductEditContract {

    /**
     * Editor calls that push state to the screen, typed by ProductEditView through LoadView.
     * Prices travel as double and stock counts as int throughout.
     */
    interface ProductEditPresenter extends LoadView<ProductEditView> {

        /**
         * Takes the current category id together with the tags chosen so far.
         */
        void showTagEdit(long currentCategoryId, ArrayList<String> currentTagList);

        void showMoreSettings(ProductSkuTemplate skuTemplate, ProductSuggestSkuEntity suggestSkuEntity);

        void editSummary(String summary);

        void setMarketHideState(boolean isVisible);


        void confirmUpdateAndRefresh(String message, double minPrice, int stockNum);

        void setGroupHint(boolean isEmpty);

        void setTitleText(String text);

        void setSummary(String summary);

        /**
         * pickImages and pickImagesWithLimit share one signature: maximum count, number limit and
         * every current image URL. Callers must choose the one they mean.
         */
        void pickImages(int maxCount, int numLimit, List<String> allImageUrls);

        void pickImagesWithLimit(int maxCount, int numLimit, List<String> allImageUrls);

        void setDescriptionHint(boolean isEmpty);

        void showEditButtons();

        void showCreateButtons();

        void showResubmitButtons();

        void setDynamicPush(boolean show, boolean msg);

        void setMarketDisplay(boolean isVisible);

        void setUnifiedStockTotal(int stockNum);

        void setSkuProperty1(String skuPropertyName, String value);

        void setSkuProperty1Visible(boolean isVisible);

        void setSkuProperty2(String skuPropertyName, String value);

        void setSkuProperty2Visible(boolean isVisible);

        void showMarketDisplayConfirm();

        void showVipVisibilityConfirm();

        void showKnownError(@StringRes int errorTextId);

        void onGiveUp();

        void confirmGiveUp(boolean isFromTipBar);

        void showUnifiedSkuInfo(double minPrice, int stockNum);

        void setCategory(String categoryName);

        void setTagCount(int selectedTagCount);

        void setSkuSettingsVisible(boolean visible);

        void setRetailPrice(String defaultRetailPrice);

        void setSkuPriceStockDialog(double minPrice, int stockNum);

        void showPriceDialog(double minPrice, int stockNum);

        void setSingleSkuPrice(double minPrice, int stockNum);

        void setWholesaleMinNum(int wholesaleMinNumLimit);

        void setUnit(String name);

        void showWholesaleMinError(int wholestMinNum);

        void openGroupPicker();

        void openImageManager();

        void openDetailEditor();

        void showDescEditor(String title, boolean isAdd);

        /**
         * Level-one categories, plus the id of the one to mark as current.
         */
        void setCategoryLevel1(ArrayList<ProductCategory> categoryList, long currentCategoryId);

        void showUnitEdit(ProductDefaultSettings.UnitListEntity unitListEntity, long currentUnitId);

        void setShelfState(boolean isOnShelf);

        void setWholesaleVisible(boolean isVisible);

        void setFreeShipping(boolean isFreeShipping);

        void showGroupSelect(ProductItem productItem, ArrayList<String> allGroupList);

        void showGroupSelectAll(ArrayList<String> allGroupList);

        void openUnitPicker();

        void showSpecCount(int specCount);

        /**
         * Images arrive here as a single JSON string, not a list, together with shelf state,
         * minimum price and stock.
         */
        void confirmCreate(boolean isOnShelf, String imageJson, double minPrice, int stockNum);

        void openCategoryPicker();

        void setSkuValuesUnify();

        void setSkuValuesNotUnify();

        /**
         * SKU rows come with their template and with the minimum price and count across them.
         */
        void setSkuItem(ArrayList<ProductSkuEditData> productSkuItemList, ProductSkuTemplate skuSpecEntityList, double skuMinPrice, int skuMinNum);

        void confirmUpdate(String message, double minPrice, int stockNum);

        void setSelectVipOnly(boolean isVipOnly);

        void showTags(List<String> tags);

    }

    /**
     * Calls made by the screen for user actions and for pushing loaded data.
     */
    interface ProductEditView extends Lifecycle {

        void showShelf(boolean onShelf);

        void showTagLists(List<String> allTags, List<String> distributionTags);

        void showTitle(String title);

        void showPrice(double minPrice);

        void showSkuEditor();

        void showPublishDialog();

        void showSaveDialog();

        void showFinishView();

        void showWaitingDialog();

        void hideWaitingDialog();

        void showLoading();

        void showImages(ArrayList<String> imagesList);

        void showCount(int unitSaleStock);

        void showPriceAndCount(double unitPrice, int unitSaleStock);

        void showSkuPrice(double unitPrice, int unitSaleStock);

        /**
         * Carries SKU minimums and unit price and stock side by side, plus whether the values are
         * unified.
         */
        void showSkuItems(ArrayList<ProductSkuEditData> productSkuItemList, boolean isUnify, double skuMinPrice, int skuMinNum, double unitPrice, int unitSaleStock);

        /**
         * One level-one category together with its level-two children.
         */
        void showEditProcess(ProductCategory level1, ArrayList<ProductCategory> level2);

        void showGroup(String productGroups);

        void showUnit(int unitId);

        void showSkuSpecData(ProductSkuTemplate skuSpecEntityList);

        void showDetailImages(ArrayList<String> detailImagesList);

        void showSkuItem(String skuImages, double skuMinPrice, int skuMinNum);

        void showSkuRow(String specName, double skuMinPrice, int skuMinNum);

        void showSkuCost(String skuImages, double skuMinPrice, int skuMinNum);

        void showSkuStock(String skuImages, double skuMinPrice, int skuMinNum);

        /**
         * The price range is given as two doubles, while cost is given as text.
         */
        void showStockInfo(double itemMinPrice, double itemMaxPrice, String cost, int stockNum);

        void showSkuSummary(double minPrice, boolean isWholesale, String unit, double cost, int stockNum);

        void hideLoading();

        void finishView();

        void refreshSku();

        void setSubmitEnabled(boolean isEnabled);

        void showStockNum(int stockNum);

        void setWholesale(boolean isWholesale);

        void openCategory();

        void openUnit();

        void openGroups();

        void openTags();

        void openDescription();

        void openMoreSettings();

        void saveProduct();

        void publishProduct();

        void giveUp();

    }
}
