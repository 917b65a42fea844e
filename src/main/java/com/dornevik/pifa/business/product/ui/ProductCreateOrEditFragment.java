/*
 * Drives a screen that creates a new product or edits an existing one: a productId above zero
 * selects edit mode, and a non-empty productJson fills the form from a Product parsed with Gson.
 * Form values live in the fragment's fields. validateInput copies the current view contents into
 * them and checks them, buildParams turns them into a request map, and createProduct or
 * updateProduct sends it through ProductApi. Images go through prepareImages, which separates
 * images already on the server from local files to compress, then startUpload uploads the new
 * files and FragmentHandler submits once uploadedCount reaches the number queued. Sub-editors for
 * summary, description, SKUs, tags and groups are started for result from the host activity, and
 * public setters such as setDescription, parseSkuJson, setTags and setGroupIds are the entry
 * points for feeding edited values back in.
 */
package com.dornevik.pifa.business.product.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.api.ProductApi;
import com.dornevik.pifa.business.product.entity.ItemImg;
import com.dornevik.pifa.business.product.entity.Product;
import com.dornevik.pifa.business.product.entity.ProductSku;
import com.dornevik.pifa.business.product.view.AddPicDynamicGridFragment;
import com.dornevik.pifa.business.product.view.ProductBasicInfoView;
import com.dornevik.pifa.business.product.view.ProductDesView;
import com.dornevik.pifa.business.product.view.ProductEditSkuView;
import com.dornevik.pifa.business.product.view.ProductGroupView;
import com.dornevik.pifa.business.shop.helper.ShopHelper;
import com.dornevik.pifa.medium.base.BaseFragment;
import com.dornevik.pifa.medium.base.model.SkuProperty;
import com.dornevik.pifa.medium.components.editor.RichEditorActivity;
import com.dornevik.pifa.medium.components.item.ItemEditLauncher;
import com.dornevik.pifa.medium.manager.upload.image.ImageUploader;
import com.dornevik.pifa.medium.utils.CameraFileUtils;
import com.dornevik.pifa.medium.utils.CameraLauncher;
import com.dornevik.pifa.medium.utils.DialogUtil;
import com.dornevik.pifa.medium.utils.ImageCropper;
import com.dornevik.pifa.medium.view.LoadingDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Product create fragment
 */
public class ProductCreateOrEditFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.product_basic_layout)
    ProductBasicInfoView productBasicInfoView;
    @Bind(R.id.product_sku_layout)
    ProductEditSkuView productSkuView;
    @Bind(R.id.product_description_layout)
    ProductDesView productDesView;
    @Bind(R.id.product_group_layout)
    ProductGroupView productGroupView;
    @Bind(R.id.product_create_to_sales_btn)
    Button createToSalesBtn;
    @Bind(R.id.product_create_in_store_btn)
    Button createInStockBtn;
    @Bind(R.id.product_save_edit_btn)
    Button saveProductEditBtn;

    @Bind(R.id.product_create_actions_layout)
    LinearLayout productCreateActionsLayout;


    private LoadingDialog progressDialog; // 进度对话框
    /**
     * A submit button click sets this. It is cleared by confirmSubmit when validation fails and by
     * dismissProgress. While it is true, further submit clicks are ignored.
     */
    boolean isSubmitting = false; // 防止重复提交

    private String title = "";          //商品名称
    private String intro= ""; //摘要
    long categoryId = 0;//商品分类
    private String description = "";    //商品描述
    private String groupIds = ""; //分组ID
    private String tags = "";//商品标签
    // 最小起批量
    int minStartWholesaleNum = 2;
    private String skuProperties = "";  //规格属性
    private String skuPrices = "";      //规格价格
    private String skuQuantities = "";  //规格库存
    private String skuOuterIds = "";    //规格商家编码
    /**
     * Read from the view in validateInput. It must be non-zero and not above stock to pass.
     */
    private int startWholesaleNum;      //起批量
    /**
     * VIP level that applies only when the VIP switch is on. validateInput copies it into
     * selectedVipLevelId, or uses 0 when the switch is off, and buildParams sends that value as
     * level_id.
     */
    long vipLevelId;               //VIP会员
    private long selectedVipLevelId;               //VIP会员
    /**
     * Holds the lowest SKU price when SKUs give one (see updatePriceAndStock), otherwise the price
     * typed in the SKU view. A value of 0 counts as missing in validateInput.
     */
    private double price;                              //价格
    /**
     * Holds the sum of SKU quantities when SKUs give a price, otherwise the stock typed in the
     * form.
     */
    private long stock;                                //库存
    int position = -1;
    int displayState; //1上架 0下架
    private long productId;         //ID
    private String productJson = "";     //商品JSON
    List<ItemImg> itemImages; //商品图片列表
    private List<ItemImg> existingImages = new ArrayList<>();
    private Product productInfo;             //商品信息
    private boolean vipVisible;
    /**
     * Maps a position in itemImages to the server id of an image kept from the loaded product.
     * prepareImages fills it and buildParams reads it.
     */
    Map<Integer, String> imageIdMap;              //图片ID Map
    /**
     * Positions in itemImages whose images matched server images. buildParams sorts them before
     * joining the ids.
     */
    List<Integer> existingImageIndexes;                  //图片下标列表
    /**
     * False by default, so the tag button does nothing until this is set true.
     */
    boolean canEditTags = false;       //能否编辑标签
    /**
     * Camera file path made by pickPhotos and returned by getPhotoPath.
     */
    private String photoPath = "";
    private String skuProperty1 = "";
    private String skuProperty2 = "";
    boolean isNewItem;
    /**
     * updatePriceAndStock sets this once the SKUs yield a price above 0. While it is true,
     * validateInput keeps the SKU-derived price and stock instead of reading the form fields.
     */
    boolean hasSkuPrice = false;
    /**
     * Created in onCreate. loadProductData appends to it and parseSkuJson replaces it.
     */
    private List<ProductSku> skuList;
    /**
     * Compressed local files still to upload. Each prepareImages call rebuilds it.
     */
    private List<String> pendingUploadPaths;
    /**
     * Maps a category name to its id, so the spinner's selected name can become categoryId.
     * categoryNames and categoryPosition feed the spinner adapter.
     */
    Map<String, Long> categoryIdMap = new HashMap<>();
    List<String> categoryNames = new ArrayList<>();
    int categoryPosition;


    /**
     * Passed unchanged to every ImageUploader.upload call.
     */
    String uploadKey;
    /**
     * Count of completed uploads. startUpload resets it to 0, and message 2 compares it with
     * pendingUploadPaths.size().
     */
    int uploadedCount;

    /**
     * One handler per fragment. The static class plus WeakReference lets a queued message arrive
     * after the fragment is gone without keeping the fragment reachable.
     */
    final FragmentHandler handler = new FragmentHandler(this);

    /**
     * Runs upload steps on the Looper of the thread that created the fragment. Message 1 requests
     * an upload token, message 2 submits the product once every queued file is counted as
     * uploaded, and any other message is ignored.
     */
    static class FragmentHandler extends Handler {

        WeakReference<ProductCreateOrEditFragment> fragmentRef;

        FragmentHandler(ProductCreateOrEditFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ProductCreateOrEditFragment fragment = fragmentRef.get();
            // The message outlived the fragment, so there is nothing to update.
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    //token
                    fragment.requestUploadToken();

                    break;

                // The count is checked on each message, so only the one that sees uploadedCount
                // equal to the queue size submits. For example, with 3 queued files, checks at
                // counts 1 and 2 do nothing and the check at 3 submits.
                case 2:
                    //图片上传
                    if (fragment.uploadedCount == fragment.pendingUploadPaths.size()) {
                        // isNewItem chooses between creating and updating.
                        if (fragment.isNewItem) {
                            fragment.createProduct();
                        } else {
                            fragment.updateProduct();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    private void setupDescription() {
        productDesView.setViewsOnClickListener(this);
        String hintUnset = activity.getString(R.string.un_set);
        productDesView.setDescValueState(hintUnset);
    }

    private void setupGroupView() {
        productGroupView.setViewsOnClickListener(this);

        productGroupView.setVipVisibilityChangeListener(new ProductVipVisibilityListener(this));
    }

    /**
     * A productId above zero shows only the save button. Otherwise the two create buttons are
     * shown. Only the visible buttons get this fragment as their click listener.
     */
    private void setupActions() {
        if (productId > 0) {
            //修改商品的按钮

            productCreateActionsLayout.setVisibility(View.GONE);
            saveProductEditBtn.setVisibility(View.VISIBLE);
            saveProductEditBtn.setOnClickListener(this);
        } else {
            saveProductEditBtn.setVisibility(View.GONE);
            productCreateActionsLayout.setVisibility(View.VISIBLE);
            createInStockBtn.setOnClickListener(this);
            createToSalesBtn.setOnClickListener(this);
        }
    }

    /**
     * Builds a new adapter from categoryNames on each call and reselects categoryPosition, so both
     * should be filled before calling.
     */
    final void setupCategorySpinner() {
        ArrayAdapter<String> categoryAdapter = new ArrayAdapter<>(activity,
                R.layout.simple_spinner_item, categoryNames);
        categoryAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        productBasicInfoView.setCategoryAdapter(categoryAdapter);
        productBasicInfoView.setCategorySelection(categoryPosition);
    }

    private void loadCategories() {
        ProductApi.fetchCategories(activity, new ProductCategoriesCallback(this));
    }

    /**
     * Stores the JSON and the id straight into fields. A productId above 0 means edit mode in
     * setupActions and confirmSubmit, and a non-empty json is parsed by loadProductData.
     */
    public static ProductCreateOrEditFragment newInstance(String json, long productId) {
        ProductCreateOrEditFragment f = new ProductCreateOrEditFragment();
        f.productJson = json;
        f.productId = productId;
        return f;
    }

    /**
     * Validates first, so the dialog only appears for complete input. On failure isSubmitting is
     * cleared so the button works again. action goes to the confirm listener: true from the two
     * create buttons, false from save.
     */
    private void confirmSubmit(final boolean action) {
        if (validateInput()) {
            DialogUtil.showConfirm(activity, productId > 0 ? R.string.product_confirm_update : R.string.product_confirm_create,
                    R.string.confirm, R.string.cancel
                    , new ProductSubmitConfirmListener(this, action));
        } else {
            isSubmitting = false;
        }
    }

    /**
     * Always clears isSubmitting, but only touches the dialog when one is showing. In that case it
     * calls complete() and sets the given dismiss listener, or a ProductProgressDismissListener
     * built with action when listener is null.
     */
    private void dismissProgress(boolean action, DialogInterface.OnDismissListener listener) {
        isSubmitting = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.complete();
            if (listener == null) {
                progressDialog.setOnDismissListener(new ProductProgressDismissListener(this, action));
            } else {
                progressDialog.setOnDismissListener(listener);
            }
        }
    }

    private void uploadImage(String imagePath) {
        ImageUploader.upload(activity, imagePath, uploadKey, new ProductImageUploadCallback(this));
    }

    private void requestUploadToken() {
        // 请求Token
        ImageUploader.requestToken(activity, new ProductUploadTokenCallback(this));
    }

    /**
     * Resets the count to 0, then submits at once when nothing needs uploading. Otherwise it
     * starts one upload per queued path without waiting between them, and submission then waits
     * for message 2 in FragmentHandler. prepareImages must have built pendingUploadPaths first.
     */
    final void startUpload() {
        uploadedCount = 0;
        if (pendingUploadPaths.size() == 0) {
            if (isNewItem) {
                createProduct();
            } else {
                updateProduct();
            }
        } else {
            for (String filePath : pendingUploadPaths) {
                uploadImage(filePath);
            }
        }
    }

    /**
     * Reads the fields as they are, so validateInput must refresh them first, as createProduct and
     * updateProduct do.
     */
    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();

        // Sorting puts the ids in the order the images appear. For example, indexes [2, 0] with
        // imageIdMap {0: "11", 2: "35"} give "11,35", with no trailing comma after the last id.
        Collections.sort(existingImageIndexes);
        String imgIdsStr = "";
        for (int i = 0; i < existingImageIndexes.size(); i++) {
            imgIdsStr = imgIdsStr
                    + imageIdMap.get(existingImageIndexes.get(i))
                    + (existingImageIndexes.size() - 1 == i ? "" : ",");
        }

        // Numbers become strings by concatenation. post_fee, buy_quota and hide_quantity are
        // always 0, and keep_item_img_ids is always empty.
        params.put("cid", categoryId + "");
        params.put("title", title);
        params.put("price", price + "");
        params.put("desc", description + "");
        params.put("post_fee", 0 + "");
        params.put("sku_properties", skuProperties + "");
        params.put("sku_quantities", skuQuantities + "");
        params.put("sku_prices", skuPrices + "");
        params.put("sku_outer_ids", skuOuterIds + "");
        params.put("quantity", stock + "");
        params.put("tag_ids", groupIds + "");
        params.put("image_ids", imgIdsStr + "");
        params.put("keep_item_img_ids", "");
        params.put("is_display", displayState + "");
        // This is 0 when the VIP switch was off during validateInput.
        params.put("level_id", selectedVipLevelId + "");
        params.put("labels", tags + "");
        params.put("intro", intro + "");
        params.put("start_wholesale_num", startWholesaleNum + "");
        // SKUs are sent twice: as the four strings set by setSkuDetails and as a JSON array built
        // from skuList.
        params.put("skus_with_json", ProductSku.toJsonArray(skuList).toString());

        params.put("buy_quota", 0 + "");
        params.put("hide_quantity", 0 + "");


        return params;
    }


    /**
     * Creates a new dialog only when none is showing, so repeated calls keep a single dialog.
     * Progress runs on a 0 to 1000 scale.
     */
    final void showProgress() {
        if (progressDialog == null || !progressDialog.isShowing()) {

            progressDialog = new LoadingDialog(activity);
            progressDialog.show();
            progressDialog.getProgressBar().setMax(1000);
            progressDialog.setShowProgress(true);
            progressDialog.startProgress();
        }
    }

    /**
     * Collections are reused when present and emptied, so each call starts from nothing.
     */
    final void prepareImages() {

        String filePath;
        if (imageIdMap != null && existingImageIndexes != null) {
            imageIdMap.clear();
            existingImageIndexes.clear();
        } else {
            imageIdMap = new HashMap<>();
            existingImageIndexes = new ArrayList<>();
        }
        if (pendingUploadPaths == null) {
            pendingUploadPaths = new ArrayList<>();
        } else {
            pendingUploadPaths.clear();
        }

        //遍历图片列表
        for (int i = 0; i < itemImages.size(); i++) {
            boolean isExistingImage = false;
            // Only in edit mode can an image match one loaded from the server. The URL comparison
            // records the image's position and server id, and stops at the first match.
            if (0 != productId) {
                //待保存的图片在原有图片中已存在
                int j = 0;
                for (; j < existingImages.size(); j++) {
                    if (existingImages.get(j).getUrl().equals(itemImages.get(i).getUrl())) {

                        isExistingImage = true;
                        existingImageIndexes.add(i);
                        imageIdMap.put(i, "" + existingImages.get(j).getId());
                        break;
                    }
                }
            }

            // Each unmatched image is compressed into the cache directory as its index plus .jpg,
            // for example 3.jpg for the fourth image, so a rerun overwrites the same files. An
            // empty returned path is not queued.
            if (!isExistingImage) {
                //临时文件
               filePath = ImageCropper.compressImage(itemImages.get(i).getUrl(),
                        activity.getCacheDir() + File.separator + i + ".jpg", 800, 0, 0);

                if (!"".equals(filePath)) {
                    pendingUploadPaths.add(filePath);
                }
            }
        }
    }

    /**
     * Passes the current HTML as the default text and adds a bottom tip only when the loaded
     * product reports a plugin tip. Request code 161 identifies the result.
     */
    private void openDescriptionEditor() {
        Intent descriptionIntent = new Intent(activity, RichEditorActivity.class);
        descriptionIntent.putExtra("DEFAULT_HTML", description);
        if (productInfo != null && productInfo.hasPluginTip()) {
            descriptionIntent.putExtra("BOTTOM_TIP", activity.getString(R.string.goods_edit_goods_description_plugin_tip));
        }
        activity.startActivityForResult(descriptionIntent, 161);
    }

    /**
     * Existing SKUs and their two property names are passed only when skuList is non-empty, so a
     * new product opens the editor blank. Request code is 189.
     */
    private void openSkuEditor() {
        Intent intent = new Intent(activity, ProductSkuEditActivity.class);
        if (skuList != null && skuList.size() > 0) {
            intent.putExtra("sku_property1", skuProperty1);
            intent.putExtra("sku_property2", skuProperty2);
            intent.putExtra("skus_json", ProductSku.toJsonArray(skuList).toString());
        }

        activity.startActivityForResult(intent, 189);

    }

    /**
     * Refreshes categoryId from the spinner's selected name first, so the tag editor sees the
     * category chosen now. A name missing from categoryIdMap keeps the old id. Request code is
     * 190.
     */
    private void openTagEditor() {
        Intent intent = new Intent(activity, ProductTagEditActivity.class);
        if (categoryIdMap != null) {
            //发布或者编辑 都需要获取 自选分类 选择的分类
            Long selectedCategoryId = categoryIdMap.get(productBasicInfoView.getCategorySelectedItem());
            if (selectedCategoryId != null) {
                categoryId = selectedCategoryId;
            }
        }
        intent.putExtra("product_tags", tags);
        intent.putExtra("product_category", categoryId);
        activity.startActivityForResult(intent, 190);
    }

    /**
     * Preselects the current group ids when there are any. Request code is 192.
     */
    private void openGroupSelector() {
        Intent intent = new Intent(activity, ProductGroupSelectWithAddActivity.class);
        if (!TextUtils.isEmpty(groupIds)) {
            intent.putExtra("group_ids", groupIds);
        }
        intent.putExtra("product_group_select_mode", true);
        activity.startActivityForResult(intent, 192);
    }

    private void loadLevels() {

        ProductApi.fetchLevels(activity, new ProductLevelsCallback(this));
    }

    private void loadShopInfo() {
        ProductApi.fetchShopInfo(activity, new ProductShopInfoCallback(this));
    }

    /**
     * Fills the form and fields from productJson when it is present. Otherwise it only sets the
     * shop's default category. Each loaded image becomes an ItemImg in existingImages, and that
     * list is also handed to setImages and to the host activity, which must be a
     * ProductCreateOrEditActivity.
     */
    private void loadProductData() {
        Gson gson = new Gson();

        if (!TextUtils.isEmpty(productJson)) {
            productInfo = gson.fromJson(productJson, Product.class);
        }
        if (productInfo != null) {

            productBasicInfoView.setProductName(productInfo.getTitle());

            for (Product.Image productImg : productInfo.getImages()) {
                ItemImg itemImg = new ItemImg(productImg.getUrl());
                itemImg.setId(productImg.getId());
                itemImg.setCreated(productImg.getCreated());
                itemImg.setThumbnail(productImg.getThumbnail());
                existingImages.add(itemImg);
            }
            setImages(existingImages);

            ((ProductCreateOrEditActivity) activity).setImageList(existingImages);
            ((ProductCreateOrEditActivity) activity).setOriginalImageList(existingImages);

            // Extra data is optional. Without it, the start wholesale number, summary, labels and
            // VIP level keep their defaults.
            if (productInfo.getExtra() != null) {
                // 商品摘要
                Product.Extra productSummary = productInfo.getExtra();
                // 起批量
                productBasicInfoView.setStartWholeSaleNum(productSummary.getStartWholesaleNum());
                // 设置商品摘要
                if (!TextUtils.isEmpty(productSummary.getIntro())) {
                    productBasicInfoView.setSummaryAdded();
                    intro = productSummary.getIntro();
                } else {
                    productBasicInfoView.setSummaryNotAdded();
                }
                // 标签
                tags = productSummary.getLabels();
                if (!TextUtils.isEmpty(tags)) {
                    // The tag count is the length of the comma split, so "a,b,c" gives 3.
                    int tagLength = tags.split(",").length;
                    productGroupView.setProductTagHint(String.format(activity.getString(R.string.product_tag_format_add_count), tagLength));
                } else {
                    productGroupView.setProductTagHint(R.string.not_add);
                }
                selectedVipLevelId = productSummary.getLevelId();
                // A positive level id turns the VIP switch on. Zero leaves the switch as it is.
                if (selectedVipLevelId > 0) {
                    productGroupView.setVipVisibility(true);
                }
            }

            title = productInfo.getTitle();
            //商品分类
            categoryId = productInfo.getCategoryId();
            // 最低售价
            price = productInfo.getPrice();

            // 库存
            stock = productInfo.getQuantity();
            productSkuView.setProductPrice(price + "");
            productSkuView.setProductStock(stock);
            setDescription(productInfo.getDesc());

            // Ids and names are joined with ", " and no trailing separator. For example, groups 4
            // and 9 give "4, 9".
            if (productInfo.getGroups() != null) {
                //分组id和name最后没有逗号
                String groupIdStr = "";
                String groupNameStr = "";
                for (int i = 0, size = productInfo.getGroups().size(); i < size; i++) {
                    groupIdStr += productInfo.getGroups().get(i).getId();
                    groupNameStr += productInfo.getGroups().get(i).getTitle();
                    if (i < size - 1) {
                        groupIdStr += ", ";
                        groupNameStr += ", ";
                    }
                }
                groupIds = groupIdStr;
                productGroupView.setProductGroupHint(groupNameStr);
            }
            //SKU
            for (Product.SkuItem sku : productInfo.getSkus()) {
                ProductSku productSku = new ProductSku();
                productSku.setSkuId(sku.getSkuId());

                // Each segment separated by ';' is split on ':', and its third and fourth parts
                // become a property. For example, "1:2:x:y" adds (x, y), and a segment with fewer
                // than four parts is skipped.
                String[] skuProperties = sku.getProperties().split(";");

                for (String skuProperty : skuProperties) {
                    String[] strings = skuProperty.split(":");
                    if (strings.length > 3) {
                        productSku.addProperty(new SkuProperty(strings[2], strings[3]));
                    }
                }
                productSku.setPrice(sku.getPrice());
                productSku.setQuantity(sku.getQuantity());
                skuList.add(productSku);
            }

            // Recomputes the price and stock fields from the SKUs just loaded, replacing the
            // product-level values read above when SKUs exist.
            updatePriceAndStock();

            // toSkuParams yields the values in the order setSkuDetails takes them: outer ids,
            // properties, prices, quantities. Fewer than four values leaves the SKU strings as
            // they were.
            String[] skusData = ProductSku.toSkuParams(skuList);
            if (skusData.length > 3) {
                setSkuDetails(skusData[0], skusData[1], skusData[2], skusData[3]);
            }
        } else {
            //新建商品
            categoryId = ShopHelper.getDefaultCategoryId();
        }
    }

    /**
     * Opens the picker for new and existing items. The current URLs are passed as the preselection, and
     * photoPath is kept so getPhotoPath can return it later.
     */
    final void pickPhotos() {

        // A fresh camera file path is made on every open of the picker.
        photoPath = CameraFileUtils.createImageFile().getPath();
        ArrayList<String> selectedImages = new ArrayList<>();
        for (ItemImg itemImage : itemImages) {
            selectedImages.add(itemImage.getUrl());
        }
        CameraLauncher.startPicker(activity, selectedImages, 15, 1, photoPath);
    }

    /**
     * itemImages starts empty here, and setImages replaces it for an edited product. The delete
     * listener removes the image from this list and from the host activity's list, then redraws
     * the grid. Tapping an image or the add button reopens the picker.
     */
    private void setupImageViews() {

        itemImages = new ArrayList<>();

        // 绑定事件
        productBasicInfoView.initAddPicFragment(activity , new AddPicDynamicGridFragment.OnAddedPicClickListener() {

            @Override
            public void onClick(int id) {
                pickPhotos();
            }
        }, new AddPicDynamicGridFragment.OnAddPicButtonClickListener() {
            @Override
            public void onClick() {
                pickPhotos();
            }
        }, new AddPicDynamicGridFragment.OnItemDeleteClickListener() {
            @Override
            public void onClick(ItemImg img) {
                itemImages.remove(img);
                ((ProductCreateOrEditActivity) activity).removeImage(img);
                productBasicInfoView.updatePicList(itemImages);
            }
        });
        productBasicInfoView.setViewsOnClickListener(this);

    }

    private void setupSkuView() {
        productSkuView.setViewsOnClickListener(this);

        // A zero price shows an empty field instead of "0.0".
        if (price == 0.0) {
            productSkuView.setProductPrice("");
        } else {
            productSkuView.setProductPrice(price + "");
        }
        productSkuView.setProductStock(stock);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Null or empty text counts as not added.
     */
    public void setDescription(String desc) {
        description = desc;

        if (TextUtils.isEmpty(description)) {
            String strUnadd = activity.getString(R.string.not_add);
            productDesView.setDescValueState(strUnadd);
        } else {
            String strExisted = activity.getString(R.string.has_added);
            productDesView.setDescValueState(strExisted);
        }
    }

    public void setSkuProperties(String prop1, String prop2) {
        skuProperty1=prop1;
        skuProperty2=prop2;
    }
    public void setSkuDetails(String ids, String props, String prices, String qts) {
        skuOuterIds = ids;
        skuProperties = props;
        skuPrices = prices;
        skuQuantities = qts;
    }
    /**
     * Keeps the caller's list itself, so later removals in the delete listener change that same
     * list.
     */
    public void setImages(List<ItemImg> itemImages) {
        this.itemImages = itemImages;
        productBasicInfoView.updatePicList(itemImages);
    }

    /**
     * Null or empty input resets tags to "" and the hint to not added. Note that "a,b," counts 2,
     * because split drops trailing empty strings.
     */
    public void setTags(String tags) {
        if (!TextUtils.isEmpty(tags)) {
            int tagLength = tags.split(",").length;
            productGroupView.setProductTagHint(String.format(activity.getString(R.string.product_tag_format_add_count), tagLength));
            this.tags = tags;
        } else {
            this.tags = "";
            productGroupView.setProductTagHint(R.string.not_add);
        }
    }

    /**
     * Views are wired before loadProductData fills them, and setupActions depends on the productId
     * set by newInstance. The last three loads each pass ProductApi a callback that holds this
     * fragment.
     */
    @Override
    public void initViews() {
        super.initViews();

        setupImageViews();
        setupDescription();
        setupSkuView();
        setupGroupView();
        setupActions();
        loadProductData();
        loadLevels();
        loadCategories();
        loadShopInfo();

    }

    /**
     * Null or empty input stores "" and marks the summary as not added.
     */
    public void setIntro(String intro) {
        if(!TextUtils.isEmpty(intro)){
            productBasicInfoView.setSummaryAdded();
            this.intro = intro;
        }else{
            this.intro = "";
            productBasicInfoView.setSummaryNotAdded();
        }
    }

    public String getPhotoPath() {
        return photoPath;
    }

    /**
     * Shows a generic selected label rather than group names, unlike loadProductData, which shows
     * the names.
     */
    public void setGroupIds(String ids) {
        if (!TextUtils.isEmpty(ids)) {
            groupIds = ids;
            productGroupView.setProductGroupHint(R.string.has_selected);
        } else {
            groupIds = "";
            productGroupView.setProductGroupHint(R.string.product_shop_categories_not_set);
        }
    }

    @Override
    public void refreshData() {

    }

    /**
     * With no SKUs, price and stock stay untouched. Otherwise price tracks the lowest SKU price,
     * with an empty price read as 0, and stock is the sum of non-empty quantities. For example,
     * prices "12.5", "9", "10" with quantities "3", "4", "" give price 9.0 and stock 7.
     * Non-numeric strings throw NumberFormatException.
     */
    public void updatePriceAndStock() {

        if (skuList == null || skuList.size() == 0) {
            return;
        }

        int stock = 0;
        price = 0;

        for (ProductSku sku : skuList) {

            if (0.0 == price) {
                if (TextUtils.isEmpty(sku.getPrice())) {
                    price = 0;
                } else {
                    price = Double.parseDouble(sku.getPrice());
                }
            } else {
                double tempPrice  ;
                if (TextUtils.isEmpty(sku.getPrice())) {
                    tempPrice = 0;
                } else {
                    tempPrice = Double.parseDouble(sku.getPrice());
                }
                if(tempPrice<=price){
                    price = tempPrice;
                }
            }
            if(!TextUtils.isEmpty(sku.getQuantity())){
                stock += Integer.parseInt(sku.getQuantity());
            }
        }
        this.stock = stock;

        // hasSkuPrice is never cleared in this class.
        if(price>0){
            //隐藏主规格的价格和库存；以sku的为准
            hasSkuPrice = true;
        }

        productSkuView.setSkuProperties(skuList);
    }

    /**
     * Malformed JSON makes JsonParser throw. A parsed value that is not an array keeps the
     * previous skuList, and price and stock are recomputed either way.
     */
    public void parseSkuJson(String skuJson) {
        JsonParser parser = new JsonParser();
        JsonElement skuJsonEl = parser.parse(skuJson);
        if(skuJsonEl.isJsonArray()){
            skuList = ProductSku.fromJsonArray(skuJsonEl.getAsJsonArray());
        }
        updatePriceAndStock();
    }

    /**
     * Copies the current view values into fields, then runs the checks in order and shows an alert
     * for the first one that fails. It is called from confirmSubmit and again from createProduct
     * and updateProduct, so the form is re-read just before sending.
     */
    public boolean validateInput() {

        title = productBasicInfoView.getProductName();
        if (!hasSkuPrice) {
            price = productSkuView.getProductPrice();
            stock = productSkuView.getProductStock();
        }

        vipVisible = productGroupView.getVipVisibilityState();
        // With the VIP switch off, the level sent is 0.
        selectedVipLevelId = vipVisible?vipLevelId:0;
        startWholesaleNum = productBasicInfoView.getStartWholeSaleNum();
        if (productBasicInfoView.getCategorySelectedItem() != null) {
            Long selectedCategoryId = categoryIdMap.get(productBasicInfoView.getCategorySelectedItem());
            if (selectedCategoryId != null) {
                categoryId = selectedCategoryId;
            }
        }

        // Price above 1E8 (100,000,000) is rejected, and zero stock fails only when no SKU
        // properties are set. For example, stock 5 with a start wholesale number of 10 passes
        // every earlier check and fails the last one.
        if (itemImages.size() == 0) {
            DialogUtil.showAlert(activity, R.string.product_please_add_a_pic, R.string.known, false);
        } else if (TextUtils.isEmpty(title)) {
            DialogUtil.showAlert(activity, R.string.product_item_name_hint, R.string.known, false);
        } else if (startWholesaleNum == 0) {
            DialogUtil.showAlert(activity, R.string.product_start_wholesale_num_empty, R.string.known, false);
        } else if (minStartWholesaleNum > 2 && startWholesaleNum < minStartWholesaleNum) {
            String errorMsg = String.format(activity.getString(R.string.product_start_wholesale_min_num), minStartWholesaleNum);
            DialogUtil.showAlert(activity, errorMsg, R.string.known, false);
        } else if (minStartWholesaleNum < 2) {
            String errorMsg = String.format(activity.getString(R.string.product_start_wholesale_min_num), 2);
            DialogUtil.showAlert(activity, errorMsg, R.string.known, false);
        } else if (0.0 == price) {
            DialogUtil.showAlert(activity, R.string.product_item_price_hint, R.string.known, false);
        } else if (price > 1E8) {
            DialogUtil.showAlert(activity, R.string.product_item_price_range, R.string.known, false);
        } else if (0 == stock && TextUtils.isEmpty(skuProperties)) {
            DialogUtil.showAlert(activity, R.string.product_item_num_hint, R.string.known, false);
        } else if (startWholesaleNum > stock) {
            DialogUtil.showAlert(activity, R.string.product_start_wholesale_must_less_than_stock, R.string.known, false);
        } else {
            return true;
        }

        return false;
    }

    /**
     * On invalid input, dismissProgress clears isSubmitting and completes any showing dialog,
     * using the default dismiss listener with action false.
     */
    public void createProduct() {

        boolean isValid = validateInput();
        if (!isValid) {
            dismissProgress(false, null);
        } else {
            Map<String, String> params = buildParams();
            ProductApi.createProduct(activity, params, new ProductCreateCallback(this));
        }
    }

    /**
     * Same flow as createProduct, but sends productId to the update call.
     */
    public void updateProduct() {

        boolean isValid = validateInput();
        if (!isValid) {
            dismissProgress(false, null);
        } else {
            Map<String, String> params = buildParams();
            ProductApi.updateProduct(activity, productId, params,  new ProductUpdateCallback(this));
        }
    }

    @Override
    public void onClick(View v) {

        // The three submit buttons share the isSubmitting guard, so a second tap before the first
        // attempt ends does nothing. The create buttons set displayState to 1 or 0 first, while
        // save leaves displayState as it is.
        switch (v.getId()) {
            case R.id.product_create_to_sales_btn:
                if (!isSubmitting) {
                    isSubmitting = true;
                    displayState = 1;
                    confirmSubmit(true);
                }
                break;
            case R.id.product_create_in_store_btn:
                if (!isSubmitting) {
                    isSubmitting = true;
                    displayState = 0;
                    confirmSubmit(true);
                }
                break;
            case R.id.product_save_edit_btn:
                if (!isSubmitting) {
                    isSubmitting = true;
                    confirmSubmit(false);
                }
                break;
            case R.id.product_create_take_photo_img:
                pickPhotos();
                break;
            // Opens the summary editor with the current intro. Request code is 191.
            case R.id.product_summary_item_btn:
                //摘要
                ItemEditLauncher.startEdit(activity,
                        intro, activity.getString(R.string.product_summary_text),"summary",
                        5,
                        191);
                break;
            case R.id.product_description_itemview:
                openDescriptionEditor();
                break;
            case R.id.product_shop_category_item_btn:
                openGroupSelector();
                break;
            case R.id.product_tag_item_btn:
                // The tag button is ignored until canEditTags is true.
                if (canEditTags) {
                    openTagEditor();
                }
                break;
            case R.id.product_sku_settings_btn:
                openSkuEditor();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only when absent, so an existing list is kept.
        if (skuList == null) {
            skuList = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to container, since the returned view is attached by the
        // fragment framework.
        View rootView = inflater.inflate( R.layout.fragment_product_create,
                container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
