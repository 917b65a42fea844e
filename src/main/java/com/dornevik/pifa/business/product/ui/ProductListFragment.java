/*
 * Shows a paged product list whose behaviour depends on the list_type argument. Type 0 is a
 * management list with per-row delete, delist, list and edit actions. Type 1 is a multi-select
 * list with a bottom bar for batch delete, shelf change and tag editing, and type 5 shows search
 * results whose rows can be shared. onCreate reads the arguments and setupViews builds the adapter
 * and wires listeners by type; the refresh and load-more callbacks call loadProducts or
 * loadSearchResults, whose handlers fill products and advance pageNumber. Selection lives in
 * ProductSelection.instance as a flat selectedProducts list plus tagProducts buckets, and each
 * select or deselect path here updates both.
 */
package com.dornevik.pifa.business.product.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.adapter.ProductListAdapter;
import com.dornevik.pifa.business.product.api.ProductApi;
import com.dornevik.pifa.business.product.entity.Product;
import com.dornevik.pifa.business.product.selection.ProductSelection;
import com.dornevik.pifa.medium.base.BaseRefreshAndLoadMoreListFragment;
import com.dornevik.pifa.medium.manager.share.ShareActivity;
import com.dornevik.pifa.medium.manager.share.model.ShareImageParams;
import com.dornevik.pifa.medium.utils.DialogUtil;
import com.youzan.mobile.core.utils.ToastUtils;
import com.youzan.ovulaovum.model.ShareType;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 商品管理列表
 */
public class ProductListFragment extends BaseRefreshAndLoadMoreListFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ProductListAdapter.SelectionListener {

    /**
     * No arguments are set, so listType and productStatus stay 0 and productTag becomes "0" unless
     * the caller supplies arguments before onCreate.
     */
    public static ProductListFragment newInstance() {
        ProductListFragment fragment = new ProductListFragment();
        return fragment;
    }

    public ProductListFragment() {
    }

    /**
     * Key of the tagProducts bucket that receives every product passed to addToTagGroups; it is
     * also used for tags whose name equals the goods_tag_tag_new string.
     */
    private String defaultTagKey = "-1";
    /**
     * Next page to request, starting at 1. Reset loads set it back to 1 and each page that
     * PageUtils accepts adds one, so after pages 1 and 2 are accepted the next request asks for
     * page 3.
     */
    int pageNumber = 1;
    /**
     * Set only by searchProducts and cleared in both handlers' onFinish. It stops a second search
     * from starting while one is pending, but loadProducts does not check it.
     */
    boolean loading;

    @Bind(R.id.goods_multiple_operation_view)
    RelativeLayout bottomActionsLayout;      //底部操作区域
    @Bind(R.id.goods_multiple_choose_button)
    TextView mGoodsMultipleChooseBtn;
    @Bind(R.id.product_multiple_confirm_button)
    TextView mGoodsMultipleConfirmBtn;      //确认添加


    @Bind(R.id.product_multiple_action_up_shelf)
    LinearLayout mMultipleActionUpShelf;        //多商品操作的上下架
    @Bind(R.id.product_multiple_action_delete)
    LinearLayout mMultipleActionDelete;      //多商品操作的删除

    @Bind(R.id.product_multiple_action_edit_tag)
    LinearLayout mMultipleActionEditTag;
    @Bind(R.id.product_multiple_action_up_shelf_text)
    TextView mMultipleActionSalesTypeText;
    @Bind(R.id.product_multiple_icon_up_shelf)
    ImageView mMultipleActionSalesTypeIcon;
    @Bind(R.id.product_multiple_choose_all_view)
    LinearLayout mSelectedAllCheckView;      //多商品勾选整体相应区域
    @Bind(R.id.product_multiple_choose_all_checkbox)
    CheckBox mSelectAllCheckBox;
    ProductListAdapter adapter;
    ArrayList<Product> products;

    String productTag;
    //产品列表相关类型
    int productStatus;
    /**
     * Read from the list_type argument in onCreate. Values 0, 1 and 5 select the behaviours set up
     * in setupViews; other values get neither row actions nor tap handling.
     */
    int listType;

    private List<Object> placeholderList;


    @Override
    public void setupViews() {
        // Must run after onCreate, because the adapter and the switch below read listType and
        // productStatus taken from the arguments.
        super.setupViews();
        // 获取视图相关数据
        products = new ArrayList<>();
        adapter = new ProductListAdapter(attachActivity, listType, productStatus);
        adapter.setProducts(products);
        setAdapter(adapter);
        switch (this.listType) {
            // Management list: the batch bar is hidden and each row action shows a confirmation
            // dialog before calling the server. Sharing does nothing here.
            case 0:
                bottomActionsLayout.setVisibility(View.GONE);
                adapter.setOnProductListener(new ProductListAdapter.OnProductListener() {
                    @Override
                    public void deleteProduct(Product product) {
                        confirmDelete(product);
                    }

                    @Override
                    public void stopProduct(Product product) {
                        confirmDelisting(product);

                    }

                    @Override
                    public void beginProduct(Product product) {
                        confirmListing(product);

                    }

                    @Override
                    public void editProduct(Product product) {
                        openEditor(product);

                    }

                    @Override
                    public void shareProduct(Product product) {
                    }
                });
                break;
            // Multi-select list: the bar is shown and this fragment handles bar clicks in onClick
            // and selection changes in onSelectionChanged. Status 0 or 1 gets the down-shelf label
            // and icon and status 2 the up-shelf ones, matching the branches in onClick; any other
            // status keeps the layout's own text and icon.
            case 1:
                setBottomBarVisible(true);
                mSelectedAllCheckView.setOnClickListener(this);
                mMultipleActionDelete.setOnClickListener(this);
                mMultipleActionUpShelf.setOnClickListener(this);
                mMultipleActionEditTag.setOnClickListener(this);
                adapter.setSelectionListener(this);
                //上下架操作
                if (productStatus == 0 || 1 == productStatus) {
                    mMultipleActionSalesTypeText.setText(R.string.webview_toolbar_down_shelf);
                    mMultipleActionSalesTypeIcon.setImageResource(R.mipmap.ic_downshelf);
                } else if (2 == productStatus) {
                    mMultipleActionSalesTypeText.setText(R.string.webview_toolbar_up_shelf);
                    mMultipleActionSalesTypeIcon.setImageResource(R.mipmap.ic_upshelf);
                }
                break;
            // onLoadMore does nothing for search results, so load-more is switched off; new
            // results come only from a refresh or a new search. Sharing is the only row action
            // wired here.
            case 5:
                setLoadMoreEnabled(false);
                adapter.setOnProductListener(new ProductListAdapter.OnProductListener() {
                    @Override
                    public void deleteProduct(Product product) {
                    }

                    @Override
                    public void stopProduct(Product product) {
                    }

                    @Override
                    public void beginProduct(Product product) {
                    }

                    @Override
                    public void editProduct(Product product) {
                    }

                    @Override
                    public void shareProduct(Product product) {
                        ProductListFragment.this.shareProduct(product);
                    }
                });
                break;
            default:
                break;
        }
        // Row taps for every type go to onItemClick, which decides what to do by listType.
        setOnItemClickListener(this);
    }

    /**
     * 设置底部多选操作栏是否显示
     *
     * @param isShow
     */
    public void setBottomBarVisible(boolean isShow) {
        if (isShow) {
            bottomActionsLayout.setVisibility(View.VISIBLE);
        } else {
            bottomActionsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        // Only the management list pages forward. loadProducts(false) requests the current
        // pageNumber and appends the result.
        switch (this.listType) {
            case 0:
                loadProducts(false);
                break;
            case 5:
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh reloads from page 1: type 0 reloads the product list and type 5 the last
        // search keyword. Type 1 is not reloaded here.
        switch (this.listType) {
            case 0:
                loadProducts(true);
                break;
            case 5:
                loadSearchResults(true);
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    @Override
    public void onReloadPage() {
        // Retries with the current pageNumber without clearing the rows, so the same page is
        // requested again.
        loadProducts(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_product_list;
    }

    public void refreshList() {
        // Reset load: page 1 replaces the whole list. The batch actions call this after the server
        // accepts them.
        loadProducts(true);

    }

    @Override
    public void onClick(View view) {
        // With nothing selected, delete and shelf change do nothing, while tag editing shows a
        // notice. The confirm message is formatted with the selection count, so 3 selected
        // products put 3 into the message.
        if (view == mMultipleActionDelete) {
            if (ProductSelection.instance.selectedProducts.size() <= 0) {
            } else {
                String info = String.format(getString(R.string.product_multi_delete_message), ProductSelection.instance.selectedProducts.size());
                DialogUtil.showTextConfirm(attachActivity, info, new DialogListener.OnSureListener() {
                    @Override
                    public void onSure() {
                        batchDelete();
                    }
                }, true);
            }
        } else if (view == mMultipleActionUpShelf) {
            if (ProductSelection.instance.selectedProducts.size() <= 0) {

            } else {
                // The shelf action follows the status of the listed products: status 2 lists the
                // selection and status 0 or 1 delists it, matching the label chosen in setupViews.
                // Other statuses do nothing.
                if (2 == productStatus) {
                    String info = String.format(getString(R.string.product_multi_up_shelf_message), ProductSelection.instance.selectedProducts.size());
                    DialogUtil.showTextConfirm(attachActivity, info, new DialogListener.OnSureListener() {
                        @Override
                        public void onSure() {
                            batchUpShelf();
                        }
                    }, true);
                } else if (productStatus == 0 || 1 == productStatus) {
                    String info = String.format(getString(R.string.product_multi_down_shelf_message), ProductSelection.instance.selectedProducts.size());
                    DialogUtil.showTextConfirm(attachActivity, info, new DialogListener.OnSureListener() {
                        @Override
                        public void onSure() {
                            batchDownShelf();
                        }
                    }, true);
                }
            }
        } else if (view == mMultipleActionEditTag) {
            if (ProductSelection.instance.selectedProducts.size() <= 0) {
                DialogUtil.showCancelableMessage(attachActivity, R.string.choose_no_goods_notice, R.string.confirm, true);
            } else {
                // The selected ids go to the group-select screen as one comma-joined string.
                // Because the activity starts it, the result arrives in the host activity's
                // onActivityResult under request code 190, not in this fragment.
                String selectedIds = collectSelectedIds();
                Intent intent = new Intent(attachActivity, ProductGroupSelectWithAddActivity.class);
                intent.putExtra("product_ids", selectedIds);
                attachActivity.startActivityForResult(intent, 190);
            }
        } else if (view == mSelectedAllCheckView) {
            // The checkbox's current state decides the direction: checked clears the selection and
            // unchecked selects every loaded row. The checkbox is then set to match.
            if (mSelectAllCheckBox.isChecked()) {
                deselectAll();
                mSelectAllCheckBox.setChecked(false);
                // The adapter's selection notice is sent only for list types 1, 2, 4 and 6.
                if (2 == this.listType || 1 == listType || 4 == listType
                        || 6 == this.listType) {
                    adapter.notifySelectionChanged();
                }
            } else {
                selectAll();
                mSelectAllCheckBox.setChecked(true);
                if (2 == this.listType || 1 == listType
                        || 4 == listType || 6 == this.listType) {
                    adapter.notifySelectionChanged();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        placeholderList = new ArrayList<>();
        final Bundle arguments = getArguments();
        // Each value is read only when its key is present, so missing keys leave listType and
        // productStatus at 0.
        if (arguments != null && !arguments.isEmpty()) {
            if (arguments.containsKey("list_type")) {
                this.listType = arguments.getInt("list_type", 0);
            }
            if (arguments.containsKey("product_status")) {
                this.productStatus = arguments.getInt("product_status", 0);
            }
            if (arguments.containsKey("product_tag")) {//用于标识 产品分组
                this.productTag = arguments.getString("product_tag");
            }
        }
        // A missing or empty tag becomes "0", so a fragment created without a tag requests tag
        // "0".
        if (TextUtils.isEmpty(productTag)) {
            productTag = "0";
        }

    }

    /**
     * 商品删除确认
     *
     * @param product
     */
    private void confirmDelete(final Product product) {
        // The id is captured before the dialog, so the callbacks need only the number. After the
        // server confirms, the row is removed locally instead of reloading the page.
        final long goodsId = product.getNumIid();
        DialogUtil.showConfirm(attachActivity, R.string.goods_list_item_confirm_delete, R.string.delete, new DialogListener.OnSureListener() {
            @Override
            public void onSure() {
                ProductApi.deleteProducts(attachActivity, String.valueOf(goodsId), new JsonResponseHandler() {
                    public void onSuccess(JSONObject object) {
                        removeProductById(goodsId);
                    }
                });

            }
        });
    }

    /**
     * 停售商品确认
     *
     * @param product
     */
    private void confirmDelisting(final Product product) {
        final long goodsId = product.getNumIid();
        DialogUtil.showConfirm(attachActivity, R.string.goods_list_item_confirm_delisting, R.string.goods_list_item_delisting, new DialogListener.OnSureListener() {
            @Override
            public void onSure() {
                // A delisted product is removed from this list on success, the same way as a
                // deletion.
                ProductApi.downShelfProducts(attachActivity, String.valueOf(goodsId), new JsonResponseHandler() {
                    public void onSuccess(JSONObject object) {
                        removeProductById(goodsId);
                    }
                });
            }

        });
    }

    /**
     * 上架商品确认
     *
     * @param product
     */
    private void confirmListing(final Product product) {
        DialogUtil.showConfirm(attachActivity, R.string.goods_list_item_confirm_listing, R.string.goods_list_item_listing, new DialogListener.OnSureListener() {
            @Override
            public void onSure() {
                // Listing also removes the row on success, so a product whose shelf state changes
                // in either direction leaves the list it was shown in.
                ProductApi.upShelfProducts(attachActivity, String.valueOf(product.getNumIid()), new JsonResponseHandler() {
                    public void onSuccess(JSONObject object) {
                        removeProductById(product.getNumIid());
                    }
                });
            }

        });
    }

    /**
     * 跳转至编辑
     *
     * @param product
     */
    private void openEditor(Product product) {
        // The editor receives the product's id, a Gson JSON copy of it and the current status. Its
        // result goes to the host activity under request code 179. From search results (type 5),
        // the host activity is finished after the editor starts.
        Intent intent = new Intent(attachActivity, ProductCreateOrEditActivity.class);
        Gson gson = new Gson();
        intent.putExtra("product_id", product.getNumIid());
        intent.putExtra("product_json", gson.toJson(product));
        intent.putExtra("product_status", productStatus);
        attachActivity.startActivityForResult(intent, 179);
        if (5 == listType) {
            attachActivity.finish();
        }
    }

    /**
     * 取消所有被选中项目
     */
    private void deselectAll() {
        // Only products in the defaultTagKey bucket are deselected. addToTagGroups puts every
        // product it receives into that bucket, so this covers selections made by selectAll and
        // toggleSelection.
        if (ProductSelection.instance.tagProducts.containsKey(defaultTagKey)) {
            List<Product> tmp = ProductSelection.instance.tagProducts.get(defaultTagKey);
            if (null != tmp) {
                // The bucket is copied first because deselectProduct removes entries from this
                // same list; iterating the list directly while removing would throw
                // ConcurrentModificationException.
                List<Product> loopList = new ArrayList<>(tmp);
                for (Product pd : loopList) {
                    deselectProduct(pd);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 全选
     */
    private void selectAll() {
        // Ids already selected are collected first, so only loaded products not yet in
        // selectedProducts are appended and bucketed, and the selection gets no duplicates.
        // Products not yet loaded by paging are not selected.
        Set<Long> exists = new HashSet<>();
        for (Product product : ProductSelection.instance.selectedProducts) {
            exists.add(product.getNumIid());
        }
        for (Product product : products) {
            if (!exists.contains(product.getNumIid())) {
                ProductSelection.instance.selectedProducts.add(product);
                addToTagGroups(product);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /* 处理商品的分享 */
    private void shareProduct(Product p) {
        // A null product shows a toast instead of sharing. Otherwise the product's title, url and
        // image url are passed to ShareActivity as a web page share.
        if (p == null) {
            ToastUtils.show(attachActivity, R.string.product_data_not_available_to_share);
        } else {
            ShareActivity.start(attachActivity, ShareType.WEB_PAGE, p.getTitle(), p.getUrl(), new ShareImageParams(p.getImageUrl()), p.getTitle());
        }
    }

    /**
     * Membership is decided by numIid, not by object identity, so a product parsed again on a
     * later load still counts as present.
     */
    private boolean containsProduct(List<Product> list, Product product) {
        boolean contains = false;
        for (Product productItem : list) {
            if (productItem.getNumIid() == product.getNumIid()) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    private void addToTagGroups(Product product) {
        // Each tag maps to a bucket key. A tag whose name equals the goods_tag_tag_new string uses
        // defaultTagKey; any other tag uses its id as text, so id 12 gives "12".
        for (Product.ProductTag productTag : product.getTags()) {
            String tagId;
            if (attachActivity.getString(R.string.goods_tag_tag_new).equals(productTag.getName())) {
                tagId = defaultTagKey;
            } else {
                tagId = productTag.getId() + "";
            }
            // An existing bucket gets the product only if no entry with the same numIid is there.
            // An unknown key gets a new one-element list put into the map.
            if (ProductSelection.instance.tagProducts.containsKey(tagId)) {
                List<Product> productList = ProductSelection.instance.tagProducts.get(tagId);
                if (productList == null) {
                    productList = new ArrayList<>();
                }
                if (!containsProduct(productList, product)) {
                    productList.add(product);
                }
            } else {
                List<Product> productList = new ArrayList<>();
                productList.add(product);
                ProductSelection.instance.tagProducts.put(tagId, productList);
            }
        }
        // After the tag loop, the product is also added to the defaultTagKey bucket, so that
        // bucket holds each product passed in here, including products with no tags.
        if (ProductSelection.instance.tagProducts.containsKey(defaultTagKey)) {
            List<Product> productList = ProductSelection.instance.tagProducts.get(defaultTagKey);
            if (productList == null) {
                productList = new ArrayList<>();
            }
            if (!containsProduct(productList, product)) {
                productList.add(product);
            }
        } else {
            List<Product> productList = new ArrayList<>();
            productList.add(product);
            ProductSelection.instance.tagProducts.put(defaultTagKey, productList);
        }
    }

    /*从选中的产品分组中，删除产品*/
    private void removeFromTagGroups(Product product) {
        // Uses the same key rule as addToTagGroups. The first entry with a matching numIid is
        // removed from each of the product's tag buckets and then from the defaultTagKey bucket.
        // Each loop breaks at once after remove, so the for-each never advances over the changed
        // list.
        for (Product.ProductTag productTag : product.getTags()) {
            String tagId;
            if (attachActivity.getString(R.string.goods_tag_tag_new).equals(productTag.getName())) {
                tagId = defaultTagKey;
            } else {
                tagId = productTag.getId() + "";
            }
            if (ProductSelection.instance.tagProducts.containsKey(tagId)) {
                List<Product> productList = ProductSelection.instance.tagProducts.get(tagId);
                if (null != productList && containsProduct(productList, product)) {
                    for (Product productItem : productList) {
                        if (productItem.getNumIid() == product.getNumIid()) {
                            productList.remove(productItem);
                            break;
                        }
                    }
                }
            }
        }
        if (ProductSelection.instance.tagProducts.containsKey(defaultTagKey)) {
            List<Product> productList = ProductSelection.instance.tagProducts.get(defaultTagKey);
            if (null != productList && containsProduct(productList, product)) {
                for (Product productItem : productList) {
                    if (productItem.getNumIid() == product.getNumIid()) {
                        productList.remove(productItem);
                        break;
                    }
                }
            }
        }
    }

    /*取消单个商品的选中*/
    private void deselectProduct(Product product) {
        // Removes only the first selected entry with the product's numIid, plus its tag bucket
        // entries. The break right after remove keeps the for-each from continuing over the
        // modified list.
        for (Product selected : ProductSelection.instance.selectedProducts) {
            if (selected.getNumIid() == product.getNumIid()) {
                ProductSelection.instance.selectedProducts.remove(selected);
                removeFromTagGroups(product);
                break;
            }
        }
    }

    /**
     * 多商品选择
     *
     * @param position
     */
    private void toggleSelection(int position) {

        // Toggles one row for list type 1. If the row's numIid is already selected, its entry
        // leaves selectedProducts and the tag buckets; otherwise the row's product is appended and
        // bucketed. For example, tapping the row with id 7 twice first adds it, then removes it.
        Set<Long> exists = new HashSet<>();
        boolean selected = false;
        for (Product product : ProductSelection.instance.selectedProducts) {
            exists.add(product.getNumIid());
        }
        Product product = products.get(position);
        if (exists.contains(product.getNumIid())) {
            selected = true;
        }
        //判断是取消选中，还是选中
        if (selected) {
            //删除已经选中该商品的选中属性
            for (Product p : ProductSelection.instance.selectedProducts) {
                if (p.getNumIid() == products.get(position).getNumIid()) {
                    ProductSelection.instance.selectedProducts.remove(p);
                    removeFromTagGroups(product);
                    break;
                }
            }
        } else {
            //增加选中该商品的选中属性
            ProductSelection.instance.selectedProducts.add(product);
            addToTagGroups(product);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * 删除操作
     */
    final void batchDelete() {
        // Each batch action sends the comma-joined selected ids in one request and reloads from
        // page 1 on success, so the list shows the server's new state.
        final String selectedIds = collectSelectedIds();
        ProductApi.deleteProducts(attachActivity, selectedIds, new JsonResponseHandler() {
            @Override
            public void onStart() {
            }

            public void onSuccess(JSONObject response) {
                refreshList();
            }
        });
    }

    /**
     * 上架操作
     */
    final void batchUpShelf() {
        final String selectedIds = collectSelectedIds();
        ProductApi.upShelfProducts(attachActivity, selectedIds, new JsonResponseHandler() {
            public void onSuccess(JSONObject response) {
                refreshList();
            }
        });
    }

    /**
     * 下架操作
     */
    final void batchDownShelf() {
        final String selectedIds = collectSelectedIds();
        ProductApi.downShelfProducts(attachActivity, selectedIds, new JsonResponseHandler() {

            @Override
            public void onStart() {
            }

            public void onSuccess(JSONObject response) {
                refreshList();
            }
        });
    }

    /**
     * 产品列表，空间被选择时（选择或删除），各类按钮以及显示的修改
     */
    @Override
    public void onSelectionChanged() {
        // The count labels on the confirm and choose buttons are updated here only for list types
        // 2, 4 and 6.
        if (2 == this.listType
                || 4 == listType
                || 6 == listType) {
            updateSelectionViews();
        }

        Set<Long> selectionIds = new HashSet<>();
        for (Product product : ProductSelection.instance.selectedProducts) {
            selectionIds.add(product.getNumIid());
        }
        // The select-all box is ticked only when at least one product is loaded and every loaded
        // numIid is selected. For example, 3 loaded with 2 selected leaves it unticked, and an
        // empty list also leaves it unticked.
        boolean isChecked = products.size() > 0;
        for (Product product : products) {
            if (!selectionIds.contains(product.getNumIid())) {
                isChecked = false;
                break;
            }
        }
        mSelectAllCheckBox.setChecked(isChecked);
    }

    /**
     * 更新操作数量
     */
    private void updateSelectionViews() {
        // Both buttons are enabled only when the selection is non-empty, and the choose label gets
        // the count in brackets: 3 selected shows the label followed by "(3)". With none selected
        // it shows the bare label.
        mGoodsMultipleConfirmBtn.setEnabled(ProductSelection.instance.selectedProducts.size() > 0);
        mGoodsMultipleChooseBtn.setEnabled(ProductSelection.instance.selectedProducts.size() > 0);
        mGoodsMultipleChooseBtn.setText(attachActivity.getString(R.string.product_multi_add_selected_goods)
                + (ProductSelection.instance.selectedProducts.size() > 0 ? "(" + ProductSelection.instance.selectedProducts.size() + ")" : ""));

    }

    /**
     * 被选中的id的拼接
     *
     * @return
     */
    private String collectSelectedIds() {
        // Each id is followed by a comma, including the last one, so ids 12 and 34 give "12,34,"
        // and an empty selection gives an empty string.
        String ids = "";
        for (Product p : ProductSelection.instance.selectedProducts) {
            ids += String.valueOf(p.getNumIid()) + ",";
        }
        return ids;
    }

    /**
     * 移除指定商品
     *
     * @param numIid
     */
    public void removeProductById(long numIid) {
        // Only the first row with the id is removed. The adapter is refreshed even when no row
        // matched.
        for (int i = 0; i < products.size(); i++) {
            if (numIid == products.get(i).getNumIid()) {
                products.remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 搜索关键字
     */
    private String searchKeyword;

    /**
     * The keyword is kept URI-encoded in searchKeyword and sent by both loadSearchResults and
     * loadProducts; it stays null until the first search. An empty keyword, or a search while
     * loading is true, is ignored. A new search restarts at page 1 and replaces the rows.
     */
    public void searchProducts(String keyword) {
        if ("".equals(keyword)) return;
        if (loading) {
            return;
        }
        loading = true;
        // Uri.encode percent-escapes characters such as spaces, so "red shoe" becomes "red%20shoe"
        // before the keyword reaches the request.
        searchKeyword = Uri.encode(keyword);
        pageNumber = 1;
        loadSearchResults(true);
    }

    /**
     * 加载商品列表
     *
     * @param reset
     */
    public void loadProducts(boolean reset) {
        if (reset) {
            pageNumber = 1;
        }
        // Requests 20 products per page for the current status and tag, and also passes
        // searchKeyword. The handler is told whether to replace or append the rows.
        ProductApi.getProductList(attachActivity, pageNumber, 20, productStatus, productTag, searchKeyword,
                new ProductListHandler(reset));
    }

    public void setProductTag(String productTag) {
        this.productTag = productTag;
    }

    /**
     * 加载搜索列表
     *
     * @param reset
     */
    public void loadSearchResults(boolean reset) {
        if (reset) {
            pageNumber = 1;
        }
        // Search passes only page, page size and keyword, not status or tag.
        ProductApi.searchProductList(attachActivity, pageNumber, 20, searchKeyword, new SearchProductListHandler(reset));
    }

    /**
     * 请求商品列表Handler
     */
    class ProductListHandler extends JsonResponseHandler {
        /**
         * Taken from the request, so onSuccess replaces the rows for a reset load and appends them
         * for a later page.
         */
        boolean reset;

        public ProductListHandler(boolean reset) {
            this.reset = reset;
        }

        @Override
        public void onFinish() {
            // Clears loading, which searchProducts checks, and calls setRefreshComplete on the
            // base list.
            loading = false;
            setRefreshComplete();
        }

        @Override
        public void onSuccess(JSONObject response) {
            // When isHasError() reports an error, the rows and pageNumber are left untouched.
            if (isHasError()) return;
            if (reset) {
                products.clear();
            }
            PageUtils pageUtils = new PageUtils(ProductListFragment.this);
            // Rows are appended and pageNumber is advanced only when PageUtils accepts the
            // response. setRefreshHasMore then receives the total loaded count and the page size
            // 20 used in the request.
            if (pageUtils.resolve(response)) {
                products.addAll(Product.parseProducts(response));
                pageNumber += 1;
            }
            updateSelectionViews();
            adapter.notifyDataSetChanged();
            setRefreshHasMore(products.size(), 20);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Types 0 and 5 open the product detail with the row's title, listing flag, id, status and
        // JSON. FLAG_ACTIVITY_REORDER_TO_FRONT brings a running detail activity forward instead of
        // stacking another, and the result goes to the host activity under request code 187. From
        // search results, the host is finished; type 1 toggles the tapped row's selection instead.
        if (listType == 0 || listType == 5) {
            Intent intent = new Intent(attachActivity, ProductDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("goods_title", products.get(position).getTitle());
            intent.putExtra("is_listing", products.get(position).isListing());
            intent.putExtra("goods_num_iid", products.get(position).getNumIid());
            intent.putExtra("product_status", productStatus);
            intent.putExtra("product_json", new Gson().toJson(products.get(position)));
            attachActivity.startActivityForResult(intent, 187);
            if (5 == listType) {
                attachActivity.finish();
            }
        } else if (listType == 1) {
            toggleSelection(position);
            adapter.notifySelectionChanged();
        }

    }

    /**
     * 搜索结果Handler
     */
    class SearchProductListHandler extends JsonResponseHandler {
        boolean reset;

        public SearchProductListHandler(boolean reset) {
            this.reset = reset;
        }

        @Override
        public void onFinish() {
            loading = false;
            setRefreshComplete();
        }

        @Override
        public void onSuccess(JSONObject response) {
            // Same flow as ProductListHandler, except the batch button labels are not updated
            // after a search page.
            if (isHasError()) return;
            if (reset) {
                products.clear();
            }
            PageUtils pageUtils = new PageUtils(ProductListFragment.this);
            if (pageUtils.resolve(response)) {
                products.addAll(Product.parseProducts(response));
                pageNumber += 1;
            }

            adapter.notifyDataSetChanged();
            setRefreshHasMore(products.size(), 20);
        }
    }
}
