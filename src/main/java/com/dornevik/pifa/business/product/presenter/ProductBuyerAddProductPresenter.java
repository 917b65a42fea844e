/*
 * Creates a new product, or edits the one in productData when that is non-null, from photos, a
 * two-level category, a title and a price. init seeds categoryId and selectedImages, loadData
 * fills the category picker, and the view then feeds photo, category and label changes back
 * through the other methods. submit parses the input and calls submitProduct, which uploads only
 * photos not already on the product and builds imageIds from kept and uploaded attachment ids
 * before createProduct or updateProduct sends buildProductParams. Results reach the user through
 * dismiss listeners set on the view.
 */
package com.dornevik.pifa.business.product.presenter;

import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.account.data.UserStorage;
import com.dornevik.pifa.business.product.contract.BuyerLabelContract;
import com.dornevik.pifa.business.product.entity.BuyerLabel;
import com.dornevik.pifa.business.product.entity.GoodsItemEntity;
import com.dornevik.pifa.business.product.event.ProductListRefreshEvent;
import com.dornevik.pifa.business.product.service.ProductItemApi;
import com.dornevik.pifa.business.product.service.response.ProductSuccessResponse;
import com.dornevik.pifa.business.shop.entity.Category;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.business.shop.response.ShopEntityListResponse;
import com.dornevik.pifa.medium.manager.upload.UploadManager;
import com.dornevik.pifa.medium.service.ServiceFactory;
import com.youzan.mobile.core.bus.EventBus;
import com.youzan.mobile.core.remote.response.DataResponse;
import com.youzan.mobile.core.remote.subscriber.LoadingSubscriber;
import com.youzan.mobile.core.remote.transformer.ResponseHandleTransformer;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.mobile.core.utils.StringUtils;
import com.youzan.mobile.zanuploader.http.response.QiNiuUploadResponse;
import com.youzan.mobile.zanuploader.upload.UploadJob;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Func1;

public class ProductBuyerAddProductPresenter implements BuyerLabelContract.BuyerLabelPresenter {

    @NonNull
    private final BuyerLabelContract.BuyerLabelView view;

    // 上次写入备注的标签文字
    private String labelText = "";

    /**
     * Label list last passed to applyTitleLabels; it is null until then, and it is handed back to
     * the title creator.
     */
    private ArrayList<BuyerLabel> buyerLabels;

    private long categoryId;

    private String title = "";

    /**
     * Sent as goods_remark. submit overwrites it only with a non-empty desc, so an empty desc
     * keeps the previous value.
     */
    private String remark = "";

    private double price = 0;

    private GoodsItemEntity productData;

    /**
     * Comma-separated attachment ids sent as image_ids. collectNewImages resets it and the upload
     * subscriber extends it, so both must finish before buildProductParams runs.
     */
    private String imageIds;

    /**
     * Photo entries in display order. In edit mode the kept photos are the original image URLs, so
     * collectNewImages can tell them from new ones by string equality.
     */
    private ArrayList<String> selectedImages;

    @NonNull
    private final ProductItemApi productService = ServiceFactory.create(ProductItemApi.class);

    public ProductBuyerAddProductPresenter(BuyerLabelContract.BuyerLabelView view, GoodsItemEntity productData) {
        this.view = Preconditions.checkNotNull(view);
        this.view.setPresenter(this);
        this.productData = productData;
        this.selectedImages = new ArrayList<>();
    }

    /**
     * Copies each top-level category's id and name into categories and its sub list into
     * subCategories. It then picks the last sub-category whose id equals the edited product's cid,
     * or the shop business id when adding; with no match both indexes stay 0. Example: groups
     * [A{a1, a2}, B{b1}] with b1 matching give group 1, position 0 and the text "B/b1". The chosen
     * group must hold at least one sub-category, or the get calls throw.
     */
    private void fillCategories(List<Category> data) {
        ArrayList<Category.SubCategory> categories = new ArrayList<>();
        ArrayList<ArrayList<Category.SubCategory>> subCategories = new ArrayList<>();
        int group = 0, position = 0;
        for (int i = 0, count1 = data.size(); i < count1; i++) {
            Category.SubCategory category1 = new Category.SubCategory();
            category1.categoryId = data.get(i).categoryId;
            category1.categoryName = data.get(i).categoryName;
            categories.add(category1);

            ArrayList<Category.SubCategory> items = new ArrayList<>();
            for (int j = 0, count2 = data.get(i).sub.size(); j < count2; j++) {
                Category.SubCategory category2 = data.get(i).sub.get(j);
                items.add(category2);
                if (productData != null) {
                    if (productData.getCid() == category2.categoryId) {
                        position = j;
                        group = i;
                    }
                } else {
                    if (ShopPreferences.getBusinessId() == category2.categoryId) {
                        position = j;
                        group = i;
                    }
                }
            }
            subCategories.add(items);
        }

        String categoryName = categories.get(group).categoryName + "/" + subCategories.get(group).get(position).categoryName;
        view.setCategoryText(categoryName);
        view.showCategoryPicker(categories, subCategories);
        view.setPickerPosition(group, position);
    }

    /**
     * The failure message is shown only when the view's dialog is dismissed, not at once.
     */
    private void showUploadFailed() {
        view.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                view.showMessage(R.string.images_upload_failed);
            }
        });
    }

    /**
     * On dismissal it shows the success message, closes the page and posts a
     * ProductListRefreshEvent for the "onsale" list; nothing happens before the dialog is
     * dismissed.
     */
    private void showSubmitSuccess() {
        view.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                view.showMessage(R.string.submit_success);
                view.finishPage();

                EventBus.getInstance().post(new ProductListRefreshEvent("onsale"));
            }
        });
    }

    /**
     * Splits selectedImages into kept and new photos. When editing, each original URL maps to its
     * index, and a repeated URL keeps the last index. Selected entries found in the map add their
     * original id to imageIds in selection order, and the rest are returned for upload. Example:
     * originals [u1 id 7, u2 id 8] and selection [u2, p3] give imageIds "8" and the list [p3].
     * When adding, every photo is returned and imageIds stays empty.
     */
    private List<String> collectNewImages() {
        imageIds = "";
        List<String> newImages = new ArrayList<>();
        if (productData != null) { // 编辑商品，跟踪图片变化
            List<GoodsItemEntity.ItemImageEntity> originImages = productData.getItemImages();
            // 需要保留的
            Map<String, Integer> keepImages = new HashMap<>();
            for (int i = 0, count = originImages.size(); i < count; i++) {
                keepImages.put(originImages.get(i).getUrl(), i);
            }
            for (int i = 0, count = selectedImages.size(); i < count; i++) {
                if (keepImages.containsKey(selectedImages.get(i))) {
                    int index = keepImages.get(selectedImages.get(i));
                    String id = originImages.get(index).getId();
                    if (imageIds.length() == 0) {
                        imageIds = id;
                    } else {
                        imageIds = imageIds + "," + id;
                    }
                } else {
                    newImages.add(selectedImages.get(i));
                }
            }
        } else {
            // 上传所有图片
            newImages.addAll(selectedImages);
        }
        return newImages;
    }

    /**
     * Builds the form for addItem and updateItem from title, price, categoryId, remark and
     * imageIds; every other field is fixed. Example: price 10.0 sends price "10.0" and
     * retail_price "11.0".
     */
    private Map<String, String> buildProductParams() {
        Map<String, String> itemData = new HashMap<>();
        itemData.put("cid", String.valueOf(categoryId));
        itemData.put("title", title);
        itemData.put("price",String.valueOf(price));
        itemData.put("desc", "");
        itemData.put("post_fee", "0");
        itemData.put("sku_properties", "");
        itemData.put("sku_quantities", "");
        itemData.put("sku_prices", "");
        itemData.put("sku_outer_ids", "");
        itemData.put("fields", "");
        itemData.put("quantity", "999");
        itemData.put("tag_ids", "");
        itemData.put("image_ids", "" + imageIds);
        itemData.put("keep_item_img_ids", "");
        itemData.put("is_display", "1");
        itemData.put("is_market_hide", "0");
        itemData.put("level_id", "0");
        itemData.put("labels", "");
        itemData.put("intro", "");
        itemData.put("start_wholesale_num", "2");
        itemData.put("skus_with_json", "");  // 无属性规格
        itemData.put("retail_price", String.valueOf(price + 1));     // 吊牌价为售价 + 1
        itemData.put("wholesale_price_status", "1");
        itemData.put("buy_quota", "0");
        itemData.put("hide_quantity", "0");
        itemData.put("goods_remark", remark);
        return itemData;
    }

    @Override
    public void init() {
        // categoryId starts as the edited product's cid, or the shop business id when adding, and
        // changes only through selectCategory.
        categoryId = productData == null ? ShopPreferences.getBusinessId() : productData.getCid();
        view.initPicGrid();
        if (productData == null) {
            view.setPriceText("");
            view.setCategoryText(ShopPreferences.getParentBusiness() + "/" + ShopPreferences.getBusiness());
        } else {
            view.setPriceText(String.valueOf(productData.getPrice()));
            view.setTitleText(productData.getTitle());
            List<GoodsItemEntity.ItemImageEntity> images = productData.getItemImages();
            // Appends to selectedImages without clearing it, so the list holds the original URLs
            // that collectNewImages later matches.
            for (int i = 0, count = images.size(); i < count; i++) {
                selectedImages.add(images.get(i).getUrl());
            }
            view.showPhotos(selectedImages);
        }
    }

    @Override
    public void deletePhoto(int position) {
        // Positions at or past the end are ignored, but the grid is refreshed either way.
        if (selectedImages.size() > position) {
            selectedImages.remove(position);
        }
        view.showPhotos(selectedImages);
    }

    @Override
    public void selectCategory(Category.SubCategory category1, Category.SubCategory category2, int position1, int position2) {
        // Only the second-level id is kept; the positions just move the picker.
        this.categoryId = category2.categoryId;
        String categoryName = category1.categoryName + "/" + category2.categoryName;
        view.setCategoryText(categoryName);
        view.setPickerPosition(position1, position2);
    }

    @Override
    public void submit(String title1, String price1, String desc) {
        // With no photos the submit stops here and no field is changed.
        if (selectedImages.isEmpty()) {
            view.showMessageDialog(R.string.product_please_add_a_pic);
            return;
        }
        // An empty price falls back to 999.0. Non-numeric text stops the submit.
        if (StringUtils.isEmpty(price1)) {
            price = 999.0;
        } else {
            try {
                price = Double.parseDouble(price1);
            } catch (NumberFormatException e) {
                // Returns with no message and sends nothing.
                return;
            }
        }
        // An empty title is replaced by a fixed default title.
        title = StringUtils.isEmpty(title1) ? "买手商品" : title1;
        if (!StringUtils.isEmpty(desc)) {
            remark = desc;
        }
        submitProduct();
    }

    /**
     * Rebuilds the label prefix of the title. Names from every label are joined in ascending
     * weight order, each followed by a space. The previous prefix (labelText) is then removed from
     * text and the new one is put in front. Example: labels weight 2 ["red"] and weight 1 ["big"]
     * with labelText "" and text "shoe" give "big red shoe"; a later call giving "big " turns "big
     * red shoe" into "big shoe".
     */
    @Override
    public void applyTitleLabels(ArrayList<BuyerLabel> list, String text) {
        buyerLabels = list;
        List<BuyerLabel> labelList = new ArrayList<>();
        labelList.addAll(list);

        //对已选择的标签进行权重的排序
        Collections.sort(labelList, new Comparator<BuyerLabel>() {
            @Override
            public int compare(BuyerLabel lhs, BuyerLabel rhs) {
                return lhs.weight - rhs.weight;
            }
        });

        String result = "";
        for (int i = 0, count = labelList.size(); i < count; i++) {
            List<String> labels = labelList.get(i).nameList;
            // Labels with a null or empty nameList add nothing.
            if (labels != null && !labels.isEmpty()) {
                for (int j = 0, count1 = labels.size(); j < count1; j++) {
                    // 每个标签之间用空格隔开
                    result = result + labels.get(j) + " ";
                }
            }
        }

        // This local remark shadows the field, and the field keeps its value.
        String remark = text;
        // replace removes every occurrence of the old prefix, not only a leading one; an empty
        // labelText leaves text unchanged.
        if (text.contains(labelText)) {
            remark = text.replace(labelText, "");
        }
        labelText = result;
        remark = result + remark;
        view.setProductTitle(remark);
        // The hint flag is true only when at least one label name was added.
        view.setGenerateTitleHint(!StringUtils.isEmpty(result));
    }

    @Override
    public void addPhotos(List<String> selectedImages) {
        // Replaces the whole selection with the gallery result.
        this.selectedImages.clear();
        this.selectedImages.addAll(selectedImages);
        view.showPhotos(this.selectedImages);
    }

    @Override
    public void onCategoryClick() {
        view.showPicker();
    }

    @Override
    public void loadData() {
        view.showLoadingView();
        productService.getTeamBusiness()
                .compose(new ResponseHandleTransformer<ShopEntityListResponse>())
                .map(new Func1<ShopEntityListResponse, List<Category>>() {
                    @Override
                    public List<Category> call(ShopEntityListResponse response) {
                        return response.data;
                    }
                })
                .subscribe(new LoadingSubscriber<List<Category>>(view) {
                    @Override
                    public void onNext(List<Category> data) {
                        // The result goes to fillCategories, which sets the picker and the
                        // category text.
                        fillCategories(data);
                    }
                });
    }

    @Override
    public void subscribeEvents() {

    }

    @Override
    public void unsubscribeEvents() {

    }

    @Override
    public void onGenerateTitleClick() {
        view.openTitleCreator(buyerLabels);
    }

    @Override
    public void selectPhotos() {
        view.openGallery(0, selectedImages);
    }

    @Override
    public void onBackClick() {
        if (productData == null) {
            view.showGiveUpCreateDialog();
        } else {
            view.showGiveUpEditDialog();
        }
    }

    /**
     * Calls collectNewImages first so that imageIds starts from the kept ids. An edit with no new
     * photos goes straight to updateProduct. Otherwise the new photos are uploaded with the
     * session id as token, and on completion the product is created or updated. An upload error
     * shows the failure message and sends no product request.
     */
    public void submitProduct() {
        view.showLoadingDialog();
        // 统计需要上传及保留的图片
        List<String> newImages = collectNewImages();
        // 编辑商品如果没有新图片上传
        if (productData != null && newImages.size() == 0) {
            updateProduct();
            return;
        }

        // 上传图片
        UploadJob.UploadJobBuilder builder = UploadManager.createJobBuilder()
                .setFilePaths(newImages)
                .setToken(UserStorage.getSessionId());

        UploadManager.getUploader()
                .upload(builder.build())
                .subscribe(new Subscriber<QiNiuUploadResponse>() {
                    @Override
                    public void onCompleted() {
                        if (productData == null) {
                            createProduct();
                        } else {
                            updateProduct();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showUploadFailed();
                    }

                    @Override
                    public void onNext(QiNiuUploadResponse qiNiuUploadResponse) {
                        String imageId = qiNiuUploadResponse.data.attachmentId;

                        // Uploaded ids are added after the kept ones in arrival order; for
                        // example, kept "8" followed by uploads 12 and 13 gives "8,12,13".
                        if (imageIds.length() == 0) {
                            imageIds += imageId;
                        } else {
                            imageIds = imageIds + "," + imageId;
                        }
                    }
                });
    }

    /**
     * A response with isSuccess false ends with no message. A request error shows the same failure
     * message as an upload error.
     */
    public void createProduct() {
        productService.addItem(buildProductParams())
                .compose(new ResponseHandleTransformer<ProductSuccessResponse>())
                .map(new Func1<ProductSuccessResponse, ProductSuccessResponse.ProductSuccessData>() {
                    @Override
                    public ProductSuccessResponse.ProductSuccessData call(ProductSuccessResponse response) {
                        return response.data;
                    }
                })
                .subscribe(new LoadingSubscriber<ProductSuccessResponse.ProductSuccessData>(view) {
                    @Override
                    public void onNext(ProductSuccessResponse.ProductSuccessData data) {
                        if (data.isSuccess) {
                            showSubmitSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showUploadFailed();
                    }
                });
    }

    /**
     * Runs only in edit mode, since it reads productData's id; the result is reported in the same
     * way as in createProduct.
     */
    public void updateProduct() {
        productService.updateItem(productData.getNumIid(), buildProductParams())
                .compose(new ResponseHandleTransformer<DataResponse>())
                .map(new Func1<DataResponse, Boolean>() {
                    @Override
                    public Boolean call(DataResponse data) {
                        return data.data.isSuccess;
                    }
                })
                .subscribe(new LoadingSubscriber<Boolean>(view) {
                    @Override
                    public void onNext(Boolean data) {
                        if (data) {
                            showSubmitSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showUploadFailed();
                    }
                });
    }
}
