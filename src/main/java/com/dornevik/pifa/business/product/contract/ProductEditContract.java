/*
 * Declares the two sides of the add/edit product form. The presenter receives form values and
 * picker results through its set methods and opens editors and pickers through its open methods.
 * It drives the view's set, show and confirm methods. Creation, editing and resubmission each have
 * their own buttons (showCreateButtons, showEditButtons, showResubmitButtons) and their own
 * confirmation (confirmCreate, confirmUpdate, confirmResubmit). Each confirmation takes the title,
 * retail price and start-wholesale quantity that addOnSale, addToInventory, updateProduct and
 * resubmitProduct also take.
 */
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

        /**
         * The unified price is a double and the stock an int; showSingleSkuPrice, showPriceDialog
         * and showPriceStockDialog use the same pair of types.
         */
        void showUnifiedSkuInfo(double price, int stock);

        void showPrompt(int msg);

        /**
         * This picker takes a request code, while pickImagesWithLimit takes a grid position
         * instead.
         */
        void pickImages(int requestCode, int maxCount, List<String> selected);

        /**
         * Receives a long id and the current tag strings as an ArrayList.
         */
        void showTagEdit(long taggableId, ArrayList<String> value);

        /**
         * Receives the SKU template together with a suggested-SKU entity.
         */
        void showSkuTemplateEntity(ProductSkuTemplate entity, ProductSuggestSkuEntity suggestSkuEntity);

        /**
         * Receives the unit list and the id of the current unit.
         */
        void showUnitEdit(ProductDefaultSettings.UnitListEntity unitList, long unitId);

        void showGroupSelect(ProductItem productItem, ArrayList<String> selectedGroupIds);

        void setTitleText(String title);

        void confirmUpdate(String productTitle, double retailPrice, int startWholesaleNum);

        void setSkuProperty1(String title, String value);

        void showDescEditor(String desc, boolean showHelpTip);

        void showGroupSelectAll(ArrayList<String> checkedGroupIds);

        void showCategorySelect(ArrayList<ProductCategory> selectedCategory, long categoryId);

        /**
         * Receives the SKU edit rows and the template, plus a single price and stock.
         */
        void showSkuPriceStockEdit(ArrayList<ProductSkuEditData> skuEditDataList, ProductSkuTemplate entity, double singlePrice, int stock);

        void showPictures(List<String> pictures);

        void setToolbarTitle(boolean isCreate);

        /**
         * Unlike confirmUpdate and confirmResubmit, this one also carries whether the product goes
         * on sale.
         */
        void confirmCreate(boolean isOnSale, String productTitle, double retailPrice, int startWholesaleNum);

        void setDynamicPush(boolean canShow, boolean isChecked);

        void setMemberCanSeeListener();

        void showSingleSkuPrice(double skuPrice, int skuStock);

        void showPicGrid(int maxPicCount);

        /**
         * position names the grid slot being picked for, and maxCount caps the number of images.
         */
        void pickImagesWithLimit(int maxCount, int position, List<String> selected);

        void setSummary(String summary);

        void confirmResubmit(String productTitle, double retailPrice, int startWholesaleNum);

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

        void showLoadingView();

        void showKnownError(@StringRes int errorMessage);

        void editSummary(String value);

        void setWholesaleVisible(boolean visible);

        void hideLoadingView();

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

        void openMarketDisplaySettings();

        /**
         * This is the only view method that returns a value: a boolean from handling the back
         * press.
         */
        boolean handleBackPress();

        void startPendingUploads();

        void finishPage();

        void showMarketDisplayConfirm();

        void showVipVisibilityConfirm();
    }

    interface ProductEditPresenter {

        void initForm();

        void openSkuPriceStockEditor(double price);

        /**
         * Takes a price in addition to retailPrice, the title and the start-wholesale quantity.
         */
        void saveEdit(double price, double retailPrice, String title, int startWholesaleNum);

        void setSingleSkuPrice(double skuPrice, int skuCount);

        /**
         * isOnSale here matches the flag in the view's confirmCreate.
         */
        void addProduct(double price, boolean isOnSale, String productTitle, double retailPrice, int startWholesaleNum);

        void removeImage(int index);

        void setSkuTemplate(ProductSkuTemplate skuTemplate);

        /**
         * Receives a category together with a list of categories, the same list type that
         * showCategorySelect passes to the view.
         */
        void setCategory(ProductCategory category, ArrayList<ProductCategory> categories);

        void setSummary(String summary);

        void addOnSale(String productTitle, double retailPrice, int startWholesaleNum);

        void setGroupIds(ArrayList<String> groupIds);

        /**
         * Carries a uniformSku flag together with two price and quantity pairs: price and
         * quantity, then skuPrice and skuQuantity.
         */
        void setSkuEditList(ArrayList<ProductSkuEditData> skuEditList, boolean uniformSku, double price, int quantity, double skuPrice, int skuQuantity);

        /**
         * Compressed and uncompressed image paths arrive as two separate lists.
         */
        void setImages(List<String> images, List<String> noCompressImages);

        void onMarketDisplayChanged(boolean isChanged);

        void openImagePicker();

        void setUnifiedSkuPrice(double price, int quantity);

        void openImagePickerAt(int position);

        void setDescription(String desc);

        void addToInventory(String productTitle, double retailPrice, int startWholesaleNum);

        void setTags(ArrayList<String> tags);

        void onMemberCanSeeChanged(boolean isChecked);

        void showMoreSettings();

        void setStock(int stockCount);

        void updateProduct(String productTitle, double retailPrice, int startWholesaleNum);

        void setAutoPublishFeeds(boolean isChecked);

        void subscribeEvents();

        void resubmitProduct(String productTitle, double retailPrice, int startWholesaleNum);

        void onViewDestroyed();

        void openCategoryPicker();

        void onMarketHideOpenTipsClick();

        void enableMarketDisplay();

        void enableMemberCanSee();

        void onMarketHideCloseTipsClick();

        void openSummaryEditor();

        void openDetailEditor();

        void openGroupPicker();

        void openSkuEditor();

        void openPriceStockDialog();

        void openTagEditor();

        void openUnitPicker();

        void confirmGiveUp();

        void loadMemberLevel();

        void loadMarketDisplay();

        void loadDefaultSettings();
    }
}
