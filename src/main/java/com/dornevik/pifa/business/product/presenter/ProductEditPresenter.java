/*
 * Runs a product create or edit form. The constructor picks the source, and initForm uses it:
 * fetch by id and alias from the server, copy a given ProductItem, restore a failed background
 * submission, or start empty. The view calls methods that change the form's fields, and RxJava
 * subscriptions to ProductApi write server defaults, market visibility, member level and SKU
 * suggestions into the same fields. A submit first runs validateInput, then buildEditRequest turns
 * the fields into a request builder, then submitProduct either enqueues a background upload task
 * or calls updateItem directly. subscribeEvents and onViewDestroyed open and close the event-bus
 * subscriptions and must be called as a pair.
 */
package com.dornevik.pifa.business.product.presenter;

import com.dornevik.pifa.medium.background.UploadQueueManager;
import com.dornevik.pifa.medium.background.RequestQueue;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.ProductEditContract;
import com.dornevik.pifa.business.product.data.ProductEditRequest;
import com.dornevik.pifa.business.product.data.ProductSkuData;
import com.dornevik.pifa.business.product.data.ProductSkuEditData;
import com.dornevik.pifa.business.product.data.ProductSkuTemplate;
import com.dornevik.pifa.business.product.entity.LevelIdEntity;
import com.dornevik.pifa.business.product.entity.MarketHideEntity;
import com.dornevik.pifa.business.product.entity.ProductBgRequestErrorEntity;
import com.dornevik.pifa.business.product.entity.ProductCategory;
import com.dornevik.pifa.business.product.entity.ProductDefaultSettings;
import com.dornevik.pifa.business.product.entity.ProductItem;
import com.dornevik.pifa.business.product.entity.ProductSuggestSkuEntity;
import com.dornevik.pifa.business.product.event.ProductBgEvent;
import com.dornevik.pifa.business.product.event.ProductListRefreshEvent;
import com.dornevik.pifa.business.product.event.UnitSelectEvent;
import com.dornevik.pifa.business.product.service.ProductApi;
import com.dornevik.pifa.business.product.service.response.ProductDefaultSettingsResponse;
import com.dornevik.pifa.business.product.service.response.ProductEntityListResponse;
import com.dornevik.pifa.business.product.service.response.ProductEntityResponse;
import com.dornevik.pifa.business.product.service.response.ProductItemResponse;
import com.dornevik.pifa.business.product.service.response.ProductSuggestSkuResponse;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.background.BackgroundTaskManager;
import com.dornevik.pifa.medium.background.RequestQueueEntity;
import com.dornevik.pifa.medium.background.UploadTask;
import com.dornevik.pifa.medium.background.entity.ImgItem;
import com.dornevik.pifa.medium.cache.ShopUnitCache;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.BundleHolder;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.response.DataResponse;
import com.youzan.mobile.core.remote.subscriber.DialogSubscriber;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.DecimalUtils;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 编辑商品Presenter
 */

public class ProductEditPresenter implements ProductEditContract.ProductEditPresenter {

    /**
     * Category path of the product. The last element is taken as the selected category.
     * openSkuEditor joins the ids, and submitProduct stores the list as JSON with the upload task.
     */
    private ArrayList<ProductCategory> categories;
    /**
     * Existing product being edited. When it is non-null, saveEdit asks for an update
     * confirmation, and submitProduct can skip the background queue if no image needs uploading.
     */
    private ProductItem item = null;
    /**
     * Filled by loadDefaultSettings and keyed by property cid. A later entry with the same cid
     * replaces the earlier one.
     */
    private Map<Long, ProductDefaultSettings.PropertyEntity> sizeProperties;
    private Map<Long, ProductDefaultSettings.PropertyEntity> colorProperties;
    /**
     * Created fresh by each subscribeEvents call and unsubscribed by onViewDestroyed.
     */
    private CompositeSubscription subscriptions;
    /**
     * Start wholesale quantity. When showStartWholesale is set, validateInput requires it to be
     * positive, at least startWholesaleNumMinLimit when that limit is positive, and no more than
     * quantity.
     */
    private int startWholesaleNum = 0;
    /**
     * Comma-joined image id list rebuilt by collectImageUris on every submit. Each image that
     * still has to be uploaded holds a placeholder token in its slot.
     */
    private String imageIds;
    /**
     * Ordered picture list shown in the grid. Entries that start with "http" and match an original
     * image URL reuse that image's id; every other entry is uploaded.
     */
    private List<String> imageUris;
    /**
     * Selected category. validateInput rejects null or a category that still has children, so only
     * a leaf can be submitted.
     */
    private ProductCategory category = null;
    /**
     * Zero means no unit chosen yet; loadDefaultSettings then fills in the default unit when it
     * completes.
     */
    private long unitId = 0;
    private String unitName;
    /**
     * True means the product is hidden from the market. It is sent as the market-hide flag, and
     * the view shows its inverse as market display.
     */
    private boolean listing = false;
    private String alias;
    private String title;
    private String intro = "";
    private String desc = "";
    private ArrayList<String> tagIds = null;
    /**
     * Member level that restricts visibility. Zero means not members-only, and the view's member
     * switch is shown on only when the value is positive.
     */
    private long levelId = 0;
    private ArrayList<String> labels = new ArrayList<>();
    /**
     * Images passed as uncompressed. setImages replaces the set only when a non-null list is
     * given.
     */
    private Set<String> detailImageUris;
    /**
     * Total stock. With SKU properties it is the per-SKU stock multiplied by the number of value
     * combinations, as computed in setUnifiedSkuPrice and setStock.
     */
    private int quantity = 0;
    /**
     * Wholesale price. validateInput requires it to be above 0, at most 1000000, and below
     * retailPrice.
     */
    private double price = 0;
    private boolean autoPublishFeeds = true;
    /**
     * addOnSale sets it to true and addToInventory to false just before the request is built.
     */
    private boolean display = true;
    private double retailPrice = 0;
    /**
     * Shop-level market display setting, from loadMarketDisplay or the settings-changed bus event.
     * It is true when the server's marketHide value is 0.
     */
    private boolean marketDisplay = false;
    /**
     * Set from default settings. It controls both the visibility of the wholesale field and the
     * three wholesale checks in validateInput.
     */
    private boolean showStartWholesale = false;
    //起批量设置最小值
    private int startWholesaleNumMinLimit = 0;
    //团批团期数量设置
    private int teamStartWholesaleNum = 0;
    /**
     * Level id loaded by loadMemberLevel. enableMemberCanSee copies it into levelId.
     */
    private long memberLevelId = 0;
    private ProductSkuTemplate skuTemplate = null;
    /**
     * Per-combination price and stock rows. buildEditRequest regenerates it from skuTemplate when
     * uniformSku is set.
     */
    private ArrayList<ProductSkuEditData> skuEditList = null;
    /**
     * skuPrice and skuQuantity hold the shared per-SKU values when every row agrees. They are
     * reset to 0 when the rows differ or the template changes.
     */
    private double skuPrice = 0;
    private int skuQuantity = 0;
    /**
     * True when every SKU row has the same price and stock. While it is true, validateInput copies
     * the typed price into both price and skuPrice, and buildEditRequest stamps skuPrice and
     * skuQuantity onto every row.
     */
    private boolean uniformSku = true;
    /**
     * Server id of the product. Together with a non-empty alias it makes initForm fetch the item.
     */
    private long numIid = 0;
    /**
     * Record of a failed background submission. When it is non-null, the form restores from it and
     * submitting resubmits the product and retires the old task.
     */
    private ProductBgRequestErrorEntity errorEntity;
    @NonNull
    private final ProductApi service;
    /**
     * Unit list from default settings. If the response has no units, the cached list from
     * ShopUnitCache is used instead.
     */
    private ProductDefaultSettings.UnitListEntity unitList;
    @NonNull
    private final ProductEditContract.ProductEditView view;

    /**
     * Every other constructor delegates here, so the property maps and image collections are never
     * null. The presenter is registered with the view inside the constructor.
     */
    public ProductEditPresenter(@NonNull ProductEditContract.ProductEditView view) {
        service = ServiceFactory.create(ProductApi.class);
        this.view = Preconditions.requireNonNull(view);
        view.setPresenter(this);
        sizeProperties = new HashMap<>();
        colorProperties = new HashMap<>();
        imageUris = new ArrayList<>();
        detailImageUris = new HashSet<>();
    }

    /**
     * With a positive id and a non-empty alias, initForm fetches the item from the server.
     */
    public ProductEditPresenter(@NonNull ProductEditContract.ProductEditView view, long numIid, String alias) {
        this(view);
        this.numIid = numIid;
        this.alias = alias;
    }

    /**
     * A presenter built this way makes initForm take the restore branch, and isNewProduct returns
     * false for it.
     */
    public ProductEditPresenter(@NonNull ProductEditContract.ProductEditView view, ProductBgRequestErrorEntity errorEntity) {
        this(view);
        this.errorEntity = errorEntity;
    }

    /**
     * A presenter built this way makes initForm fill the form straight from this item with no
     * network call.
     */
    public ProductEditPresenter(@NonNull ProductEditContract.ProductEditView view, ProductItem item) {
        this(view);
        this.item = item;
    }

    /**
     * Shows the selected values of at most the first two SKU properties, one row each. A row is
     * hidden when its property is missing or has no values. Without a template, only the settings
     * section is hidden, and the row visibility is left as it was.
     */
    private void showSkuProperties() {

        boolean hasSkuTemplate = skuTemplate != null && !skuTemplate.isEmpty();

        view.setSkuSettingsVisible(hasSkuTemplate);
        if (hasSkuTemplate) {
            boolean hasFirstValues = skuTemplate.properties.size() > 0
                    && skuTemplate.properties.get(0).selectedValues != null
                    && !skuTemplate.properties.get(0).selectedValues.isEmpty();

            if (hasFirstValues) {
                ProductSkuTemplate.SkuProperty firstProperty = skuTemplate.properties.get(0);

                // Values are joined with two spaces. For example, ["S", "M", "L"] becomes "S  M
                // L", shown after "name : ".
                String values = "";
                for (String value : firstProperty.selectedValues) {
                    values = values.length() == 0 ? value : (values + "  " + value);
                }
                view.setSkuProperty1(firstProperty.propertyName + " : ", values);
                view.setSkuProperty1Visible(true);

            } else {
                view.setSkuProperty1Visible(false);
            }

            if (skuTemplate.properties.size() > 1
                    && skuTemplate.properties.get(1).selectedValues != null
                    && !skuTemplate.properties.get(1).selectedValues.isEmpty()) {
                ProductSkuTemplate.SkuProperty secondProperty = skuTemplate.properties.get(1);

                String values = "";
                for (String value : secondProperty.selectedValues) {
                    values = values.length() == 0 ? value : (values + "  " + value);
                }
                view.setSkuProperty2(secondProperty.propertyName + " : ", values);
                view.setSkuProperty2Visible(true);
            } else {
                view.setSkuProperty2Visible(false);
            }
        }
    }

    /**
     * Restores the whole form from a failed submission record and shows the resubmit buttons.
     * Flags are stored as ints, so 1 means true. The uniform-SKU check and the view updates follow
     * the same order as fillFromItem.
     */
    private void fillFromErrorEntity(ProductBgRequestErrorEntity errorEntity) {
        view.showResubmitButtons();
        startWholesaleNum = errorEntity.startWholesaleNum;
        quantity = errorEntity.quantity;
        desc = errorEntity.desc;
        intro = errorEntity.intro;
        retailPrice = this.errorEntity.retailPrice;
        levelId = errorEntity.levelId;
        price = errorEntity.price;
        listing = errorEntity.marketHide == 1;
        display = errorEntity.display == 1;
        unitId = errorEntity.unitId;
        // The record's tagList is added to the picture list, after any pictures already present.
        imageUris.addAll(errorEntity.tagList);

        // Labels and group ids are stored comma-separated and appended to what is already held.
        // For example, "a,b" adds "a" and "b".
        if (!StringUtils.isEmpty(errorEntity.labels)) {
            labels.addAll(Arrays.asList(errorEntity.labels.split(",")));
        }
        if (!StringUtils.isEmpty(errorEntity.tagIds)) {
            if (tagIds == null) {
                tagIds = new ArrayList<>();
            }
            tagIds.addAll(Arrays.asList(errorEntity.tagIds.split(",")));
        }

        // A parse failure is swallowed, and the form then continues without SKU data from this
        // record.
        try {
            if (!StringUtils.isEmpty(errorEntity.skusJson)) {
                skuEditList = ProductSkuEditData.fromJson(errorEntity.skusJson);
                skuTemplate = ProductSkuTemplate.fromEditData(skuEditList);
            }
        } catch (Exception ignored) {
        }

        categories = errorEntity.categories;
        if (categories != null && !categories.isEmpty()) {
            int size = categories.size();
            // The last element of the path is the selected category. If it still has children, the
            // view shows an empty category so the user must choose further.
            category = categories.get(size > 0 ? size - 1 : 0);
            view.setCategory((category.hasChildren()) ? "" : category.categoryName);
        }

        // The first row sets the reference price and stock, and each later row is compared with
        // exact equality. At the first mismatch, both shared values are zeroed and the loop stops.
        // For example, rows (10.0, 5), (10.0, 5), (12.0, 5) stop at the third row and show the
        // not-unified state.
        if (skuEditList != null && !skuEditList.isEmpty()) {
            view.setSkuPriceStockHint(true);
            uniformSku = true;

            int size = skuEditList.size();
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    skuPrice = skuEditList.get(i).price;
                    skuQuantity = skuEditList.get(i).quantity;
                } else {
                    uniformSku = (skuPrice == skuEditList.get(i).price && skuQuantity == skuEditList.get(i).quantity);
                }
                if (!uniformSku) {
                    skuPrice = 0;
                    skuQuantity = 0;
                    break;
                }

            }

            if (uniformSku) {
                view.showUnifiedSkuInfo(skuPrice, skuQuantity);
            } else {
                view.showSkuValuesNotUnified();
            }

        } else if (price > 0 && quantity > 0) {
            view.setSkuPriceStockHint(true);
            view.showSingleSkuPrice(price, quantity);
        }

        showSkuProperties();

        view.setToolbarTitle(false);
        view.setTitleText(errorEntity.title);
        view.setWholesaleMinNum(startWholesaleNum);
        view.setDescriptionHint(!StringUtils.isEmpty(desc));
        view.setSummary(intro);
        view.setTagCount(labels.size());
        view.setMemberCanSee(levelId > 0);
        view.setMarketDisplay(!listing);
        view.setRetailPrice(DecimalUtils.formatDecimal(retailPrice));

        view.showPictures(imageUris);
        view.setGroupHint(!(tagIds == null || tagIds.isEmpty()));
        view.setMarketDisplayListener();
        view.setMemberCanSeeListener();
    }

    /**
     * 如果是编辑，从服务端获取到的该id对应的商品对象的属性来填充页面。
     *
     * @param item 商品对象
     */
    private void fillFromItem(ProductItem item) {
        // Here the goodsExt sub-object supplies the intro, member level, wholesale quantity,
        // market-hide flag, unit and labels.
        view.showEditButtons();
        desc = item.desc;
        intro = item.goodsExt.intro;
        retailPrice = this.item.retailPrice;
        levelId = item.goodsExt.levelId;

        quantity = item.num;
        price = item.price;

        startWholesaleNum = item.goodsExt.startWholesaleNum;

        listing = item.goodsExt.isMarketHide == 1;
        unitId = item.goodsExt.unitId;
        unitName = item.goodsExt.unit;

        categories = item.categories;
        if (!StringUtils.isEmpty(item.tagIds)) {
            if (tagIds == null) {
                tagIds = new ArrayList<>();
            }
            tagIds.addAll(Arrays.asList(item.tagIds.split(",")));
        }
        if (!StringUtils.isEmpty(item.goodsExt.labels)) {
            labels.addAll(Arrays.asList(item.goodsExt.labels.split(",")));
        }


        // These server URLs are later matched against item.itemImgs in collectImageUris, so
        // unchanged pictures keep their ids and are not uploaded again.
        if (item.itemImgs != null && !item.itemImgs.isEmpty()) {
            final int size = item.itemImgs.size();
            for (int i = 0; i < size; i++) {
                imageUris.add(item.itemImgs.get(i).url);
            }
        }

        // The template and the edit rows are both derived from the same server SKU entities, so
        // their combinations match.
        if (item.skus != null && !item.skus.isEmpty()) {
            skuTemplate = ProductSkuTemplate.fromSkuEntities(item.skus);
            skuEditList = ProductSkuEditData.fromSkuEntities(item.skus);

        }

        // The same uniformity check as in fillFromErrorEntity decides between the unified display
        // and the not-unified display.
        if (skuEditList != null && !skuEditList.isEmpty()) {
            view.setSkuPriceStockHint(true);
            uniformSku = true;

            int size = skuEditList.size();
            for (int i = 0; i < size; i++) {
                if (i == 0) {
                    skuPrice = skuEditList.get(i).price;
                    skuQuantity = skuEditList.get(i).quantity;
                } else {
                    uniformSku = (skuPrice == skuEditList.get(i).price
                            && skuQuantity == skuEditList.get(i).quantity);
                }
                if (!uniformSku) {
                    skuPrice = 0;
                    skuQuantity = 0;
                    break;
                }

            }

            if (uniformSku) {
                view.showUnifiedSkuInfo(skuPrice, skuQuantity);
            } else {
                view.showSkuValuesNotUnified();
            }

        } else if (price > 0 && quantity > 0) {
            view.setSkuPriceStockHint(true);
            view.showSingleSkuPrice(price, quantity);
        }

        showSkuProperties();

        view.setToolbarTitle(false);
        view.setTitleText(item.title);
        view.setMarketDisplay(!listing);
        view.setDescriptionHint(!StringUtils.isEmpty(desc));
        view.setSummary(intro);
        view.setGroupHint((tagIds != null) && !tagIds.isEmpty());
        view.setRetailPrice(DecimalUtils.formatDecimal(retailPrice));

        view.setTagCount(labels.size());
        view.setMemberCanSee(levelId > 0);
        view.setWholesaleMinNum(startWholesaleNum);

        view.showPictures(imageUris);

        // The unit name is shown only when a unit id exists. Otherwise loadDefaultSettings
        // supplies both the default id and the name.
        if (unitId > 0) {
            view.setUnit(unitName);
        }

        view.setMarketDisplayListener();
        view.setMemberCanSeeListener();

        // The selected category is the last element of the item's category path, the same rule
        // used for error records and default settings.
        if (this.item.categories != null && !this.item.categories.isEmpty()) {
            int size = this.item.categories.size();
            category = this.item.categories.get(size > 0 ? size - 1 : 0);
            view.setCategory((category.hasChildren()) ? "" : category.categoryName);
        }
    }

    /**
     * 总输入框验证。如果校验成功返回true，否则提出错误
     *
     * @param price            出售参考价
     * @param retailPrice      零售价
     * @param title            商品名称
     * @param startWholesaleNum 起批量
     * @return 是否通过输入验证
     */
    private boolean validateInput(double price, double retailPrice, String title, int startWholesaleNum) {

        // The inputs are stored before any check, so the fields keep the typed values even when
        // validation fails. The checks run in order, and only the first failure is reported.
        this.startWholesaleNum = startWholesaleNum;
        this.title = title;

        if (uniformSku) {
            this.price = price;
            this.skuPrice = price;
        }
        this.retailPrice = retailPrice;

        if (imageUris.isEmpty()) {
            view.showKnownError(R.string.product_please_add_a_pic);
        } else if (TextUtils.isEmpty(this.title)) {
            view.showKnownError(R.string.product_item_name_hint);
        } else if (category == null || category.hasChildren()) {
            view.showKnownError(R.string.product_must_select_category);
        } else if ((skuEditList != null && !skuEditList.isEmpty()) && ((this.price <= 0) || (this.quantity <= 0))) {
            view.showKnownError(R.string.product_must_has_sku_price_stock_settings);
        } else if (showStartWholesale && startWholesaleNum <= 0) {
            view.showKnownError(R.string.product_start_wholesale_num_empty);
        } else if (showStartWholesale && startWholesaleNumMinLimit > 0
                && startWholesaleNum < startWholesaleNumMinLimit) {
            view.showWholesaleMinError(startWholesaleNumMinLimit);
        } else if ((0 >= this.price) || (this.quantity <= 0)) {

            view.showKnownError(R.string.product_must_price_stock_settings);
        } else if (showStartWholesale && startWholesaleNum > this.quantity) {
            view.showKnownError(R.string.product_start_wholesale_must_less_than_stock);
        } else if (this.price > 1000000) {
            view.showKnownError(R.string.product_item_price_range);
        } else if (this.retailPrice <= 0) {
            // Worked case: a price of 20 with a retail price of 15 passes every earlier check and
            // fails here, because the retail price must exceed the wholesale price.
            view.showKnownError(R.string.product_retail_price_must_large_than_zero);
        } else if (this.retailPrice <= this.price) {
            view.showKnownError(R.string.product_retail_price_must_large_than_pifa_price);
        } else {
            return true;
        }

        return false;
    }

    /**
     * True only when there is no server id, no failed record and no item. loadDefaultSettings uses
     * it to decide whether to apply the default categories.
     */
    private boolean isNewProduct() {
        return numIid <= 0 && errorEntity == null && item == null;
    }

    private ProductDefaultSettings.UnitListEntity loadUnitList() {
        return ShopUnitCache.loadUnitEntity();
    }

    /**
     * 输入验证通过后创建商品修改请求对象
     *
     * @return 商品修改Builder对象
     */
    private ProductEditRequest.ProductEditRequestBuilder buildEditRequest() {
        // Copies the form fields into a request builder. It relies on validateInput having passed,
        // because it reads category.categoryId without a null check.
        final ProductEditRequest.ProductEditRequestBuilder builder
                = new ProductEditRequest.ProductEditRequestBuilder()
                .setTitle(title)
                .setCategoryId(category.categoryId)
                .setPrice(price)
                .setQuantity(quantity)
                .setIntro(intro)
                .setDesc(desc)
                .setLabels(labels)
                .setMarketHide(listing)
                .setStartWholesaleNum(startWholesaleNum)
                .setAutoPublishFeeds(autoPublishFeeds)
                .setDisplay(display)
                .setRetailPrice(retailPrice)
                .setLevelId(levelId)
                .setUnitId(unitId)
                .setTagIds(tagIds);

        // A uniform form discards any per-row edits: rows are rebuilt from the template and each
        // gets skuPrice and skuQuantity. Otherwise the existing list is passed on as it is, which
        // may be null.
        if (uniformSku && skuTemplate != null) {
            skuEditList = ProductSkuEditData.fromTemplate(skuTemplate);
            for (ProductSkuEditData data : skuEditList) {
                data.price = skuPrice;
                data.quantity = skuQuantity;
            }
        }

        builder.setSkuEditList(skuEditList);

        return builder;

    }

    /**
     * 拼接图片id，同时收集需要上传的图片地址
     *
     * @param originalImages  原始图片对象列表
     * @return 需要上传的图片地址
     */
    public List<String> collectImageUris(@NonNull List<ImgItem> originalImages) {

        // Walks imageUris in order. A URL that starts with "http" and matches an original image
        // contributes that image's id. Any other entry contributes the placeholder token and is
        // returned for upload. For example, [known URL with id 7, local file] gives imageIds
        // "7,#PLACEHOLDER#" and returns the local file.
        imageIds = "";
        List<String> result = new ArrayList<>();
        // Keyed by URL, so if two originals share a URL, the later id wins.
        Map<String, String> imageMap = new HashMap<>();

        if (originalImages != null && !originalImages.isEmpty()) {
            final int size = originalImages.size();
            for (int i = 0; i < size; i++) {
                imageMap.put(originalImages.get(i).url, originalImages.get(i).id);
            }
        }

        final int size = imageUris.size();
        for (int i = 0; i < size; i++) {
            if (imageUris.get(i).startsWith("http")
                    && imageMap.containsKey(imageUris.get(i))) {
                String id = imageMap.get(imageUris.get(i));
                if (imageIds.length() == 0) {
                    imageIds = id;
                } else {
                    imageIds = imageIds + "," + id;
                }
            } else {
                if (imageIds.length() == 0) {
                    imageIds = "#PLACEHOLDER#";
                } else {
                    imageIds = imageIds + ",#PLACEHOLDER#";
                }
                result.add(imageUris.get(i));
            }
        }

        return result;
    }

    @Override
    public void initForm() {
        // The picture grid allows 12 images, the same limit that both pickers pass.
        view.showPicGrid(12);

        view.setMarketHideState(marketDisplay);
        view.setSkuPriceStockHint(false);

        // Branch order matters. A fetch happens only when an id and an alias are given and nothing
        // is already in memory. A given item is checked before a failed record, and the empty
        // create form is the fallback.
        if (numIid > 0 && !StringUtils.isEmpty(alias) && item == null && errorEntity == null) {
            loadItem();
        } else if (item != null) {
            fillFromItem(item);
        } else if (errorEntity != null) {
            fillFromErrorEntity(errorEntity);
            // A failed record without a server id came from a create, so the dynamic-push option
            // is shown as it is for a new product.
            if (errorEntity.numIid <= 0) {
                view.setDynamicPush(true, true);
            }
        } else {
            view.showCreateButtons();
            view.setToolbarTitle(true);
            view.showSingleSkuPrice(0, 0);
            view.setMarketDisplayListener();
            view.setMemberCanSeeListener();
            view.setDynamicPush(true, true);
        }
    }

    @Override
    public void openSkuPriceStockEditor(double price) {
        // The typed price is kept as the per-SKU price. The editor receives the existing rows, or
        // fresh rows built from the template when there are none.
        this.skuPrice = price;
        if (skuEditList != null && !skuEditList.isEmpty()) {
            view.showSkuPriceStockEdit(skuEditList, skuTemplate, skuPrice, skuQuantity);
        } else {
            ArrayList<ProductSkuEditData> skuList = ProductSkuEditData.fromTemplate(skuTemplate);
            view.showSkuPriceStockEdit(skuList, skuTemplate, skuPrice, skuQuantity);
        }
    }

    @Override
    public void saveEdit(double price, double retailPrice, String title, int startWholesaleNum) {
        // Only an edit or a resubmit is confirmed here; a new product goes through addProduct.
        if (validateInput(price, retailPrice, title, startWholesaleNum)) {
            if (item != null) {
                view.confirmUpdate(title, retailPrice, startWholesaleNum);
            } else if (errorEntity != null) {
                view.confirmResubmit(title, retailPrice, startWholesaleNum);
            }
        }
    }

    @Override
    public void setSingleSkuPrice(double skuPrice, int skuCount) {
        // For the form without SKU properties, both values must be positive; otherwise the
        // existing price and stock stay unchanged.
        if (skuPrice > 0 && skuCount > 0) {
            this.price = skuPrice;
            this.quantity = skuCount;
            view.showSingleSkuPrice(price, quantity);
        } else {
            view.showKnownError(R.string.sku_all_price_and_stock_must_large_than_zero);
        }
    }

    @Override
    public void addProduct(double price, boolean
            isOnSale, String productTitle, double retailPrice, int startWholesaleNum) {
        if (validateInput(price, retailPrice, productTitle, startWholesaleNum)) {
            view.confirmCreate(isOnSale, productTitle, retailPrice, startWholesaleNum);
        }
    }

    @Override
    public void removeImage(int index) {
        // An index at or past the end is ignored, but the grid is still redrawn.
        if (imageUris.size() > index) {
            imageUris.remove(index);
        }
        view.showPictures(imageUris);
    }

    /**
     * Also reached from UnitSelectEvent through subscribeEvents.
     */
    public void setUnit(long id, String title) {
        unitId = id;
        unitName = title;
        view.setUnit(unitName);
    }

    /**
     * 选择属性之后在这里更新页面sku和价格、库存信息
     *
     * @param skuTemplate sku模板
     */
    @Override
    public void setSkuTemplate(ProductSkuTemplate skuTemplate) {
        // A new template invalidates all price and stock values, because the old rows do not match
        // the new combinations. The row list is cleared in place and every amount is zeroed.
        this.skuTemplate = skuTemplate;
        if (skuEditList != null) {
            skuEditList.clear();
        }

        price = 0;
        quantity = 0;
        skuQuantity = 0;
        skuPrice = 0;

        showSkuProperties();

        uniformSku = true;
        view.setSkuPriceStockHint(false);
        view.showUnifiedSkuInfo(skuPrice, skuQuantity);
    }

    /**
     * 提交商品：非编辑已有商品或有需要上传的图片时加入后台上传队列，否则直接更新商品
     */
    public void submitProduct(ProductEditRequest.ProductEditRequestBuilder builder) {
        // The original images come from the edited item, or else from the failed record.
        // collectImageUris uses them to reuse ids and fill imageIds before the request is built.
        List<ImgItem> originImages = new ArrayList<>();
        if (item != null && item.itemImgs != null) {
            for (final ProductItem.ItemImgsEntity entity : item.itemImgs) {
                originImages.add(new ImgItem(entity.url, entity.imgId));
            }
        } else if (errorEntity != null && errorEntity.images != null) {
            originImages.addAll(errorEntity.images);
        }
        List<String> uriToUpload = collectImageUris(originImages);
        builder.setImageIds(imageIds);
        // The background queue is used for any create or resubmit, where item is null, and for an
        // edit that has pictures to upload. Only an edit whose pictures all have ids goes straight
        // to updateItem.
        if (item == null || !uriToUpload.isEmpty()) {
            // Zero selects the add request path and a positive id selects the update path, so a
            // failed edit resubmits as an update.
            long numIid = 0;
            if (item != null) {
                numIid = item.numIid;
            } else if (errorEntity != null) {
                numIid = errorEntity.numIid;
            }
            builder.setNumIid(numIid);

            final ProductEditRequest productEditRequest = builder.build();
            final Gson gson = new Gson();
            final UploadTask.Builder uploadBuilder = new UploadTask.Builder();
            // The task carries the request map and the selected images, plus JSON copies of the
            // original images, the categories and, when present, the SKUs as extra data.
            uploadBuilder.addRequestParams(productEditRequest.toMap())
                    .addExtraData("product_id", String.valueOf(numIid))
                    .addExtraData("origin_images", gson.toJson(originImages))
                    .addExtraData("product_categories", gson.toJson(categories))
                    .addSelectedImages(imageUris)
                    .setRequestHost("https://api.example/gw/oauthentry/")
                    .setRequestPath(numIid > 0 ? "youni.goods.item/1.0.0/update" : "youni.goods.item/1.0.0/add")
                    .setUploadKey("product_edit")
                    .setReplaceKey("image_ids");
            if (productEditRequest.getSkus() != null) {
                uploadBuilder.addExtraData("origin_sku_json", gson.toJson(productEditRequest.getSkus()));
            }
            BackgroundTaskManager.forShop(ShopPreferences.getShopId())
                    .enqueueUpload(uploadBuilder.build());
            view.startPendingUploads();
            // A resubmit removes its old failed entry and posts the retry event; any other submit
            // posts a plain ProductBgEvent.
            if (errorEntity != null) {
                retryBackgroundTask();
            } else {
                EventBus.getInstance().post(new ProductBgEvent());
            }
            view.finishPage();
        } else {
            // The direct update sends the item's current listing state as display, in place of the
            // value set by addOnSale or addToInventory.
            builder.setNumIid(item.numIid);
            builder.setDisplay(item.isListing);
            updateItem(builder.build().toMap());
        }
    }

    @Override
    public void setCategory(ProductCategory category, ArrayList<ProductCategory> categories) {
        // The view shows no name for a category that still has children, so validateInput rejects
        // it until a leaf is chosen.
        this.category = category;
        this.categories = categories;
        view.setCategory((category.hasChildren()) ? "" : category.categoryName);
    }

    @Override
    public void setSummary(String summary) {
        intro = summary;
        view.setSummary(intro);
    }

    @Override
    public void addOnSale(String productTitle, double retailPrice, int startWholesaleNum) {
        // The request is built from fields, which validateInput has already set from the same
        // title, retail price and wholesale number.
        display = true;
        ProductEditRequest.ProductEditRequestBuilder builder = buildEditRequest();
        submitProduct(builder);
    }

    @Override
    public void setGroupIds(ArrayList<String> groupIds) {
        // The selected groups replace the previous ones while the same list instance is kept.
        if (tagIds == null) {
            tagIds = new ArrayList<>();
        } else {
            tagIds.clear();
        }
        tagIds.addAll(groupIds);

        view.setGroupHint(!tagIds.isEmpty());
    }

    @Override
    public void setSkuEditList(ArrayList<ProductSkuEditData> skuEditList, boolean uniformSku, double price, int quantity, double skuPrice, int skuQuantity) {
        // A null list only resets the price and stock hint and leaves every stored value
        // unchanged.
        if (skuEditList != null) {
            view.setSkuPriceStockHint(true);

            this.skuEditList = skuEditList;

            this.uniformSku = uniformSku;
            this.skuPrice = skuPrice;
            this.skuQuantity = skuQuantity;
            this.quantity = quantity;
            this.price = price;

            if (this.uniformSku) {
                view.showUnifiedSkuInfo(skuPrice, skuQuantity);
            } else {
                view.showSkuValuesNotUnified();
            }

        } else {
            view.setSkuPriceStockHint(false);
        }
    }

    @Override
    public void setImages(List<String> images, List<String> noCompressImages) {
        // The list is replaced in place. A null uncompressed list keeps the previous set.
        imageUris.clear();
        imageUris.addAll(images);
        view.showPictures(imageUris);
        if (noCompressImages != null) {
            detailImageUris.clear();
            detailImageUris.addAll(noCompressImages);
        }
    }

    /**
     * 更新响应商品数据的属性
     *
     * @param fields 需要更改的属性
     */
    public void updateItem(Map<String, String> fields) {

        // Maps the response to its success flag. A false result shows nothing and the page stays
        // open.
        view.showLoadingView();
        service.updateItemFields(fields)
                .compose(new ResponseHandleTransformer())
                .map(new Func1<DataResponse, Boolean>() {
                    @Override
                    public Boolean call(DataResponse response) {
                        return response.data.isSuccess;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {

                    // The list to refresh is chosen from the item as it was loaded. A listed item
                    // with zero stock refreshes both the on-sale and out-of-stock lists, a listed
                    // item refreshes on-sale only, and an unlisted item refreshes inventory.
                    private void handleResult(Boolean result) {
                        if (result) {
                            view.showPrompt(R.string.update_success);
                            // 刷新对应的商品列表
                            if (item.isListing && item.num == 0) {
                                EventBus.getInstance().post(new ProductListRefreshEvent("onsale"));
                                EventBus.getInstance().post(new ProductListRefreshEvent("outstock"));
                            } else if (item.isListing) {
                                EventBus.getInstance().post(new ProductListRefreshEvent("onsale"));
                            } else {
                                EventBus.getInstance().post(new ProductListRefreshEvent("inventory"));
                            }
                            view.finishPage();
                        }
                    }

                    @Override
                    public void onNext(Boolean result) {
                        handleResult(result);
                    }
                });
    }

    @Override
    public void onMarketDisplayChanged(boolean isChanged) {
        // Switching market display on only asks for confirmation. Switching it off hides the
        // product at once.
        if (isChanged) {
            view.showMarketDisplayConfirm();
        } else {
            listing = true;
        }
    }

    @Override
    public void openImagePicker() {
        view.pickImagesWithLimit(12, 0, imageUris);
    }

    @Override
    public void setUnifiedSkuPrice(double price, int quantity) {

        // Both values must be positive. The same per-SKU price and stock are stamped on every row,
        // building the rows from the template if none exist yet.
        if (price > 0 && quantity > 0) {

            uniformSku = true;
            skuPrice = price;
            skuQuantity = quantity;
            view.setSkuPriceStockHint(true);

            if (uniformSku) {
                view.showUnifiedSkuInfo(skuPrice, skuQuantity);
            } else {
                view.showSkuValuesNotUnified();
            }

            if (skuEditList == null) {
                skuEditList = ProductSkuEditData.fromTemplate(skuTemplate);
            }

            if (skuEditList != null) {
                for (ProductSkuEditData data : skuEditList) {
                    data.quantity = quantity;
                    data.price = price;
                }
            }

            this.price = price;
            // The total stock is the per-SKU stock times the product of each property's value
            // count, where a property with no values counts as 1. For example, 3 colours and 4
            // sizes with a stock of 10 give 120.
            int result = 1;
            for (ProductSkuTemplate.SkuProperty property : skuTemplate.properties) {
                result = property.selectedValues.size() > 0 ? result * property.selectedValues.size() : result;
            }
            this.quantity = result * quantity;

        } else {

            view.showKnownError(R.string.sku_all_price_and_stock_must_large_than_zero);
        }

    }

    @Override
    public void openImagePickerAt(int position) {
        view.pickImagesWithLimit(12, position, imageUris);
    }

    @Override
    public void setDescription(String desc) {
        this.desc = desc;
        view.setDescriptionHint(!StringUtils.isEmpty(desc));
    }

    @Override
    public void addToInventory(final String productTitle, double retailPrice, int startWholesaleNum) {
        // Storing the product in inventory differs from addOnSale only in the display flag.
        display = false;
        ProductEditRequest.ProductEditRequestBuilder builder = buildEditRequest();
        submitProduct(builder);
    }

    @Override
    public void setTags(ArrayList<String> tags) {
        labels.clear();
        labels.addAll(tags);
        // The count shown comes from the argument, which was just copied into labels.
        view.setTagCount(tags.size());
    }

    @Override
    public void onMemberCanSeeChanged(boolean isChecked) {
        // Unchecking clears the level id. Checking asks the view to confirm.
        if (isChecked) {
            view.showVipVisibilityConfirm();
        } else {
            levelId = 0;
        }
    }

    @Override
    public void showMoreSettings() {
        view.showMoreSettings();
    }

    @Override
    public void setStock(int stockCount) {

        // Without SKU properties, stockCount is the whole stock. Otherwise it is the per-SKU stock
        // and is multiplied by the number of combinations, as in setUnifiedSkuPrice.
        if (skuTemplate == null || skuTemplate.properties == null || skuTemplate.properties.isEmpty()) {
            this.quantity = stockCount;
        } else {
            // Example: properties with 2 and 3 values and a stockCount of 5 give skuQuantity 5 and
            // quantity 30. The existing SKU rows are not changed here.
            int result = 1;

            for (ProductSkuTemplate.SkuProperty property : skuTemplate.properties) {
                result = property.selectedValues.size() > 0 ? result * property.selectedValues.size() : result;
            }

            skuQuantity = stockCount;
            quantity = result * stockCount;

            view.setUnifiedStockTotal(quantity);
        }
    }

    /**
     * 带上原商品的sku数据提交
     *
     * @param productTitle    商品名称
     * @param retailPrice     零售价
     * @param startWholesaleNum 起批量
     */
    @Override
    public void updateProduct(String productTitle, double retailPrice, int startWholesaleNum) {
        // In addition to the edit rows, the item's original server SKUs are attached when it has
        // any.
        ProductEditRequest.ProductEditRequestBuilder builder = buildEditRequest();
        if (item != null && item.skus != null && !item.skus.isEmpty()) {
            builder.setSkus(ProductSkuData.fromSkuEntities(item.skus));
        }
        submitProduct(builder);

    }

    @Override
    public void setAutoPublishFeeds(boolean isChecked) {
        autoPublishFeeds = isChecked;
    }

    @Override
    public void subscribeEvents() {
        // Each call creates a new subscription set. onViewDestroyed must be called before the next
        // call, or the earlier subscriptions stay active.
        subscriptions = new CompositeSubscription();
        subscriptions.add(EventBus.getInstance().observe(BundleHolder.class).subscribe(new Action1<BundleHolder>() {
            @Override
            public void call(BundleHolder bundleHolder) {
                // Only the settings-changed event that carries the market-display key updates the
                // shop setting. Every other bundle event is ignored.
                if (bundleHolder.getEvent().equals("pf.event.shop.MarketDisplaySettingsChanged") &&
                        bundleHolder.getBundle() != null && bundleHolder.getBundle().containsKey("is_market_display")) {
                    marketDisplay = bundleHolder.getBundle().getBoolean("is_market_display");
                    view.setMarketHideState(marketDisplay);
                }
            }
        }));
        subscriptions.add(EventBus.getInstance().observe(UnitSelectEvent.class).subscribe(new Action1<UnitSelectEvent>() {
            @Override
            public void call(UnitSelectEvent unitSelectEvent) {
                setUnit(unitSelectEvent.getUnitId(), unitSelectEvent.getUnitName());
            }
        }));
    }

    /**
     * 带上后台任务中保存的sku数据提交
     *
     * @param productTitle    商品名称
     * @param retailPrice     零售价
     * @param startWholesaleNum 起批量
     */
    @Override
    public void resubmitProduct(String productTitle, double retailPrice, int startWholesaleNum) {

        // The SKU data saved in the failed record is attached when it is not empty.
        ProductEditRequest.ProductEditRequestBuilder builder = buildEditRequest();
        if (errorEntity != null && !errorEntity.skuData.isEmpty()) {
            builder.setSkus(errorEntity.skuData);
        }
        submitProduct(builder);
    }

    @Override
    public void onViewDestroyed() {
        // The guard lets onViewDestroyed be called before subscribeEvents or more than once.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void openCategoryPicker() {
        // Zero is passed as the selected id when no category has been chosen.
        view.showCategorySelect(categories, category != null ? category.categoryId : 0);
    }

    @Override
    public void onMarketHideOpenTipsClick() {
        view.openHelpPage();
    }

    @Override
    public void enableMarketDisplay() {
        // Market display and members-only visibility exclude each other, so enabling market
        // display also clears the member level.
        listing = false;
        levelId = 0;
        view.setMemberCanSee(false);
        view.setMarketDisplay(true);
    }

    /**
     * This sets listing and assigns the stored member level. enableMarketDisplay reverses both.
     */
    @Override
    public void enableMemberCanSee() {
        // If loadMemberLevel has not delivered yet, memberLevelId is still 0, so levelId stays 0.
        listing = true;
        levelId = memberLevelId;
        view.setMemberCanSee(true);
        view.setMarketDisplay(false);
    }

    @Override
    public void onMarketHideCloseTipsClick() {
        view.openMarketDisplaySettings();
    }

    @Override
    public void openSummaryEditor() {
        view.editSummary(intro);
    }

    @Override
    public void openDetailEditor() {
        // The component flag can be true only when editing an existing item; otherwise it is
        // false.
        boolean hasComponent = item != null && item.hasComponent;
        view.showDescEditor(desc, hasComponent);
    }

    @Override
    public void openGroupPicker() {
        // An existing item is passed to the group picker together with its group ids. Otherwise a
        // non-null list is created first and passed on its own.
        if (item != null) {
            view.showGroupSelect(item, tagIds);
        } else {
            if (tagIds == null) {
                tagIds = new ArrayList<>();
            }
            view.showGroupSelectAll(tagIds);
        }
    }

    @Override
    public void openSkuEditor() {
        // Category ids are joined with commas, for example "3,15,42", for the suggestion request.
        // first() takes the first result only, and the view gets the current template with the
        // suggestion. Without categories, the user is prompted to pick one first.
        if (categories != null && !categories.isEmpty()) {
            int size = categories.size();
            String categoryIds = "";
            for (int i = 0; i < size; i++) {
                if (categoryIds.length() == 0) {
                    categoryIds += categories.get(i).categoryId;
                } else {
                    categoryIds += "," + categories.get(i).categoryId;
                }
            }

            service.getSkusByCategory(categoryIds).compose(new ResponseHandleTransformer())
                    .map(new Func1<ProductSuggestSkuResponse, ProductSuggestSkuEntity>() {
                        @Override
                        public ProductSuggestSkuEntity call(ProductSuggestSkuResponse productSuggestSkuResponse) {
                            return productSuggestSkuResponse.sku;
                        }
                    }).first().subscribe(new LoadingSubscriber<ProductSuggestSkuEntity>(view) {
                private void handleSuggest(ProductSuggestSkuEntity suggestSkuEntity) {
                    view.showSkuTemplateEntity(skuTemplate, suggestSkuEntity);
                }

                @Override
                public void onNext(ProductSuggestSkuEntity suggestSkuEntity) {
                    handleSuggest(suggestSkuEntity);
                }
            });

        } else {
            view.showPrompt(R.string.pr_product_please_select_category);
        }
    }

    @Override
    public void openPriceStockDialog() {
        // With SKU properties, the dialog edits the per-SKU values; otherwise it edits the single
        // price and total stock.
        if (skuTemplate != null && !skuTemplate.isEmpty()) {
            view.showPriceStockDialog(skuPrice, skuQuantity);
        } else {
            view.setSkuPriceStockHint(true);
            view.showPriceDialog(price, quantity);
        }
    }

    @Override
    public void openTagEditor() {
        // Tags depend on the category, so nothing opens until one is selected.
        if (category != null) {
            view.showTagEdit(category.categoryId, labels);
        }
    }

    @Override
    public void openUnitPicker() {
        // Nothing opens until a unit list has been loaded, either from the server or from the
        // cache.
        if (unitList != null && unitList.unitList != null) {
            view.showUnitEdit(unitList, unitId);
        }
    }

    @Override
    public void confirmGiveUp() {
        // True tells the view the form is for a new product.
        view.confirmGiveUp(item == null && errorEntity == null);
    }

    /**
     * 获取会员等级id
     */
    @Override
    public void loadMemberLevel() {
        service.getMemberLevel().compose(new ResponseHandleTransformer()).map(new Func1<ProductEntityListResponse, LevelIdEntity>() {
            @Override
            public LevelIdEntity call(ProductEntityListResponse listResponse) {
                // The member level is taken from the first returned item and stored for later use
                // by enableMemberCanSee.
                return listResponse.items.get(0);
            }
        }).subscribe(new DialogSubscriber<LevelIdEntity>(view) {
            private void handleLevel(LevelIdEntity levelIdEntity) {
                memberLevelId = levelIdEntity.levelId;
            }

            @Override
            public void onNext(LevelIdEntity levelIdEntity) {
                handleLevel(levelIdEntity);
            }
        });
    }

    @Override
    public void loadMarketDisplay() {
        // A marketHide value of 0 means the shop shows products on the market. Only a new form
        // adopts this as its default listing; edits and resubmits keep their stored setting.
        service.getTeamExt().compose(new ResponseHandleTransformer())
                .map(new Func1<ProductEntityResponse, MarketHideEntity>() {
                    @Override
                    public MarketHideEntity call(ProductEntityResponse productEntityResponse) {
                        return productEntityResponse.data;
                    }
                })
                .subscribe(new DialogSubscriber<MarketHideEntity>(view) {
                    public void handleMarketHide(MarketHideEntity marketHide) {
                        marketDisplay = (marketHide.marketHide == 0);
                        view.setMarketHideState(marketDisplay);
                        if (item == null && errorEntity == null) {
                            listing = !marketDisplay;
                            view.setMarketDisplay(!listing);
                        }

                    }

                    @Override
                    public void onNext(MarketHideEntity entity) {
                        handleMarketHide(entity);
                    }
                });
    }

    @Override
    public void loadDefaultSettings() {
        service.getDefaultSettings().compose(new ResponseHandleTransformer())
                .map(new Func1<ProductDefaultSettingsResponse, ProductDefaultSettings>() {
                    @Override
                    public ProductDefaultSettings call(ProductDefaultSettingsResponse response) {
                        return response.settings;
                    }
                }).subscribe(new DialogSubscriber<ProductDefaultSettings>(view) {
            // Copies the wholesale rules and the unit list into fields. The team default start
            // quantity is shown only while there is no item and no failed record. If the settings
            // arrive before loadItem finishes, fillFromItem later replaces the shown value.
            private void handleSettings(ProductDefaultSettings settings) {
                for (ProductDefaultSettings.SkuListEntity entity : settings.skuList) {
                    for (ProductDefaultSettings.PropertyEntity property : entity.sizeProperties) {
                        sizeProperties.put(property.cid, property);
                    }
                    for (ProductDefaultSettings.PropertyEntity property : entity.colorProperties) {
                        colorProperties.put(property.cid, property);
                    }
                }

                showStartWholesale = settings.showStartWholesale;
                view.setWholesaleVisible(showStartWholesale);
                startWholesaleNumMinLimit = settings.startWholesaleNumMinLimit;
                teamStartWholesaleNum = settings.teamStartWholesaleNum;
                if (item == null && errorEntity == null) {
                    view.setWholesaleMinNum(teamStartWholesaleNum);
                }

                unitList = settings.units;

                // Default categories apply only to a new product. They replace any held path, and
                // the last element becomes the selected category.
                if (isNewProduct()) {
                    if (settings.categories != null && !settings.categories.isEmpty()) {
                        if (categories == null) {
                            categories = new ArrayList<>();
                        } else {
                            categories.clear();
                        }
                        categories.addAll(settings.categories);
                        final int lastCategory = categories.size() - 1;
                        category = categories.get(lastCategory);
                        view.setCategory(category.hasChildren() ? "" : category.categoryName);
                    }
                }

            }

            // Runs after the settings stream finishes. It falls back to the cached unit list if
            // needed, uses the default unit when none is set, and looks up the name by id. When no
            // unit matches, the name stays empty and the view is not updated.
            @Override
            public void onCompleted() {
                super.onCompleted();
                if (unitList == null || unitList.unitList == null) {
                    unitList = loadUnitList();
                }
                if (unitId == 0) {
                    unitId = unitList.defaultId;
                }
                if (StringUtils.isEmpty(unitName)) {
                    for (ProductDefaultSettings.UnitEntity unit : unitList.unitList) {
                        if (unit.unitId == unitId) {
                            unitName = unit.title;
                            view.setUnit(unitName);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onNext(ProductDefaultSettings settings) {
                handleSettings(settings);
            }
        });
    }

    public void retryBackgroundTask() {

        // The source flag selects the queue that holds the failed entry: 2 is the request queue
        // and 1 is the upload error tasks. Entries whose queue item id equals the record's
        // shopTitle are removed, then a retry event naming that queue type is posted. Any other
        // flag does nothing.
        if (errorEntity.sourceFlag == 2) {
            BackgroundTaskManager.forShop(ShopPreferences.getShopId())
                    .removeRequests(new RequestQueue.RequestFilter() {
                        @Override
                        public boolean accept(RequestQueueEntity entity) {
                            return entity.getQueueItemId().equals(errorEntity.shopTitle);
                        }
                    });

            ProductBgEvent productBgEvent = new ProductBgEvent();
            productBgEvent.queueType = 2;
            productBgEvent.isRetryEvent = true;
            EventBus.getInstance().post(productBgEvent);

        } else if (errorEntity.sourceFlag == 1) {
            BackgroundTaskManager.forShop(ShopPreferences.getShopId())
                    .removeErrorTasks(new UploadQueueManager.TaskCallback() {
                        @Override
                        public boolean accept(UploadTask entity) {
                            return entity.getQueueItemId().equals(errorEntity.shopTitle);
                        }
                    });

            ProductBgEvent productBgEvent = new ProductBgEvent();
            productBgEvent.queueType = 1;
            productBgEvent.isRetryEvent = true;
            EventBus.getInstance().post(productBgEvent);

        }

    }

    /**
     * Fetches the item by numIid and alias while a loading view shows. Storing the result in item
     * makes the later flows treat the form as an edit, the same as a presenter built with an item.
     */
    public void loadItem() {
        view.showLoadingView();
        service.getItemDetail(numIid, alias).compose(new ResponseHandleTransformer())
                .map(new Func1<ProductItemResponse, ProductItem>() {
                    @Override
                    public ProductItem call(ProductItemResponse productItemResponse) {
                        return productItemResponse.item;
                    }
                }).subscribe(new LoadingSubscriber<ProductItem>(view) {
            private void handleItem(ProductItem entity) {
                item = entity;
                fillFromItem(item);
            }

            @Override
            public void onNext(ProductItem productItem) {
                handleItem(productItem);
            }
        });
    }
}
