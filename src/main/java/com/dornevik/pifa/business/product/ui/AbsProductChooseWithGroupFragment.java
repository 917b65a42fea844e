/*
 * Base list screen for picking products, filtered by a group chosen from a drop-down popup.
 * bindListeners builds the adapters and loads page one through the subclass's requestProducts.
 * Each reply is appended to products, and the subclass turns the new items into a summary that the
 * adapter restores selections from; the reply also decides whether more pages exist. Row clicks,
 * the select-all row and the popup's group clicks all change selection through the shared
 * productAdapter, whose change listener refreshes the confirm button and the checkbox. The confirm
 * button hands the load-time selectedIds and the adapter's current ids to applySelection.
 */
package com.dornevik.pifa.business.product.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.StringRes;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.adapter.ProductListAdapter;
import com.dornevik.pifa.business.product.adapter.ProductTagListAdapter;
import com.dornevik.pifa.business.product.entity.GoodsItemEntity;
import com.dornevik.pifa.business.product.entity.GoodsListEntity;
import com.dornevik.pifa.business.product.entity.ProductGroupItem;
import com.dornevik.pifa.business.product.goods.GoodsApi;
import com.dornevik.pifa.medium.base.BaseRefreshAndLoadMoreListFragment;
import com.dornevik.pifa.medium.view.listview.LoadMoreListView;
import com.youzan.mobile.core.api.ApiCallback;
import com.youzan.mobile.core.api.ApiError;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Subclasses supply the product request, the summary used to restore selections, the handling of
 * the confirmed selection and the search action.
 */
public abstract class AbsProductChooseWithGroupFragment extends BaseRefreshAndLoadMoreListFragment
    implements android.view.View.OnClickListener, AdapterView.OnItemClickListener {

  /**
   * Next page to request. loadProducts(true) resets it to 1, and a reply that leaves items still
   * to fetch advances it.
   */
  private int page = 0;
  /**
   * Stays null until a group is picked, which sets it to an empty string before reloading.
   */
  private String keyword;
  /**
   * Group filter passed to every product request; replaced by the id of the group clicked in the
   * popup.
   */
  private String groupId = "";
  /**
   * Next page of groups for loadGroups; reset to 1 whenever the popup is toggled.
   */
  private int groupPage;
  private ArrayList<GoodsItemEntity> products;
  /**
   * Ids selected at load time, passed as the old set to applySelection. It is created lazily by
   * updateSelectedSummary and emptied by each first-page reply.
   */
  protected Set<Long> selectedIds;
  private PopupWindow groupPopupWindow;
  private LoadMoreListView categoryListView;
  private List<ProductGroupItem> groupItems;
  private ProductTagListAdapter groupTagAdapter;
  /**
   * When true, a row click keeps at most one product selected instead of toggling it.
   */
  protected boolean multipleMode = false;
  private ProductListAdapter productAdapter;
  /**
   * Label for the confirm button; a 0 from getButtonTextRes means the default label.
   */
  @StringRes
  private int buttonTextRes = 0;

  @BindView(R.id.product_select_group_layout)
  LinearLayout productGroupLayout;
  @BindView(R.id.product_select_select_group)
  TextView productGroupTv;
  @BindView(R.id.product_select_multiple_choose_all_checkbox)
  CheckBox mSelectAllCheckBox;
  @BindView(R.id.product_select_multiple_choose_button)
  TextView mGoodsMultipleChooseBtn;
  @BindView(R.id.product_select_choose_all_view)
  LinearLayout selectAllLayout;
  @BindView(R.id.product_select_actions_layout)
  protected View mSelectActionView;

  @Override
  public void bindListeners(View view) {
    super.bindListeners(view);
    // Read before the first setText, because refreshChooseButton later formats the same resource
    // with the count.
    buttonTextRes = getButtonTextRes();
    if(buttonTextRes == 0){
      buttonTextRes = R.string.product_multi_add_selected_goods;
    }
    mGoodsMultipleChooseBtn.setText(buttonTextRes);
    productGroupLayout.setOnClickListener(this);
    mGoodsMultipleChooseBtn.setOnClickListener(this);

    setHasOptionsMenu(true);
    setRefreshEnabled(false);

    // The adapters must exist before loadProducts, whose callback writes into products and
    // productAdapter.
    initAdapters();
    loadProducts(true);
  }

  /**
   * Builds the string that productAdapter.restoreSelectedIds reads to mark items from a reply as
   * selected.
   */
  protected abstract String buildProductSummary(List<GoodsItemEntity> goods);

  /**
   * Fetches one page; loadProducts always passes a page size of 15 and a type of 0.
   */
  protected abstract void requestProducts(
      int page, int pageSize, int type, String groupId, String keyword,
      ApiCallback<GoodsListEntity> callback);

  /**
   * Receives the ids selected at load time and the ids selected now, when the confirm button is
   * pressed.
   */
  protected abstract void applySelection(Set<Long> oldSet,Set<Long> newSet);

  /**
   * Given to the adapter as its check box drawable setting in initAdapters; subclasses may
   * override it.
   */
  public int getSelectionMode() {
    return 0;
  }
  /**
   * Restores selection from the keyword text through the adapter, then fires the change listener
   * so the button and checkbox follow.
   */
  public void filterByKeyword(String keyword) {
    productAdapter.restoreSelectedIds(keyword);
    productAdapter.notifyListener();
  }

  /**
   * Appends the count in parentheses when it is positive: text Add with count 3 gives Add(3), and
   * count 0 gives just Add.
   */
  private String formatWithCount(String text, int count) {
    return count > 0 ? String.format("%s(%s)", text, count) : text;
  }

  private void showInOtherCampaignMessage() {
    DialogUtils.showMessage(context,R.string.marketing_campaign_product_in_other);
  }

  private void loadProducts(final boolean loadNew) {
    if (loadNew) {
      page = 1;
    }
    // The page == 1 test in onSuccess reads the field at reply time. So any first-page reply wipes
    // the previous list and selection.
    requestProducts(page, 15, 0, groupId, keyword,
        new ApiCallback<GoodsListEntity>() {

          @Override
          public void onSuccess(GoodsListEntity response,int fromType) {
            if (page == 1) {
              products.clear();
              if (selectedIds != null) {
                selectedIds.clear();
                productAdapter.clearSelection();
              }
            }
            products.addAll(response.getItems());
            // paging state is only updated when the response type is not -99
            if(fromType != -99) {
              updateSelectedSummary(response.getItems());
              // Example with a count of 40: replies of 15, 15 and 10 items give totals of 15 and
              // 30, which keep load-more on and advance page. The final total of 40 turns it off.
              if (products.size() < response.getCount()) {
                setCanLoadMore(true);
                page++;
              } else {
                setCanLoadMore(false);
              }
            }
            // An empty list after merging shows the empty message in place of the list.
            if (products.size() == 0) {
              showErrorMessage(context.getResources().getString(R.string.product_list_empty));
            } else {
              hideLoading();
            }
            productAdapter.notifyDataSetChanged();
          }

          @Override
          public boolean onError(ApiError error) {
            return super.onError(error);
          }

          @Override
          public void onFinish() {
            super.onFinish();
            finishLoadMore();
          }
        }
    );
  }

  /**
   * Skips empty replies. Otherwise it makes sure selectedIds exists before the adapter restores
   * selections from the subclass summary.
   */
  private void updateSelectedSummary(List<GoodsItemEntity> products) {
    if(products == null || products.isEmpty()) {
      return;
    }
    if(selectedIds == null){
      selectedIds = new HashSet<>();
    }
    String summary = buildProductSummary(products);
    productAdapter.restoreSelectedIds(summary);
  }

  /**
   * Selects every loaded product except those marked as other and reports each one to
   * onItemSelectionChanged; the caller then fires the change listener.
   */
  private void selectAllProducts() {
    for (GoodsItemEntity goods : products) {
      if(!goods.isOther()) {
        productAdapter.selectId(goods.getNumIid());
        onItemSelectionChanged(true,goods);
      }
    }
    productAdapter.notifyDataSetChanged();
  }

  /**
   * Closes the popup if it is open and opens it otherwise. Both paths first empty the group list
   * and restart group paging at page 1.
   */
  private void toggleGroupPopup() {
    groupItems.clear();
    groupPage = 1;
    if (groupPopupWindow != null) {
      groupPopupWindow.dismiss();
      groupTagAdapter.setHighlightPosition(-1);
      groupPopupWindow = null;
    } else {
      groupPopupWindow = new PopupWindow(context);
      View view = View.inflate(context,R.layout.popup_window_category,null);
      categoryListView = (LoadMoreListView) view.findViewById(R.id.dropdown_goods_category_list);
      // Tapping the shadow area around the list closes the popup.
      View view1 = view.findViewById(R.id.dropdown_goods_category_shadow_layer);
      view1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          groupPopupWindow.dismiss();
          groupPopupWindow = null;
        }
      });
      // The adapter is seeded from the current group label and its tag before the list is
      // attached.
      groupTagAdapter.setFilterText(productGroupTv.getText().toString());
      groupTagAdapter.setSelectedValue(productGroupTv.getTag());
      groupTagAdapter.setSelectedPosition(0);
      categoryListView.setAdapter(groupTagAdapter);
      // Scrolling to the end of the group list loads the next page of groups.
      categoryListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
          loadGroups();
        }
      });
      groupTagAdapter.setClickListener(new ProductTagListAdapter.CategoryClickListener() {
        @Override
        public void onClick(int i) {
          groupTagAdapter.setHighlightPosition(i);
          groupTagAdapter.notifyDataSetChanged();

          // A picked group replaces the filter, clears the keyword and reloads products from page
          // 1. Only then is the label updated and the popup closed.
          groupId = groupItems.get(i).getId();
          final List<String> groupIds = new ArrayList<>();
          groupIds.add(groupId);
          groupTagAdapter.setSelectedTags(groupIds);
          keyword = "";

          loadProducts(true);
          productGroupTv.setText(groupItems.get(i).getName());
          groupPopupWindow.dismiss();
          groupPopupWindow = null;
        }
      });
      groupPopupWindow.setContentView(
          view);
      groupPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
      groupPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
      groupPopupWindow.setTouchable(true);
      groupPopupWindow.setOutsideTouchable(true);
      groupPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(),(Bitmap) null));
      groupPopupWindow.setOutsideTouchable(true);
      groupPopupWindow.showAsDropDown(productGroupTv,0, DisplayUtils.dpToPx(context,0.5));
      groupPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
        }
      });
      // The first page of groups loads as soon as the popup is shown.
      loadGroups();
    }
  }

  /**
   * Requests page groupPage with 15 groups per page. A first-page reply replaces the list; a full
   * page keeps load-more on and advances groupPage unless fromType is -99.
   */
  private void loadGroups(){
    GoodsApi api = new GoodsApi();
    api.getGroupsByPage(context,new ApiCallback<List<ProductGroupItem>>() {

      @Override
      public void onSuccess(List<ProductGroupItem> response,int fromType) {
        if(1 == groupPage){
          groupItems.clear();
        }
        groupItems.addAll(response);
        groupTagAdapter.notifyDataSetChanged();
        // A short page ends paging. For example, replies of 15 and then 7 groups show 22 rows and
        // stop further loads.
        if(response.size() < 15){
          categoryListView.setCanLoadMore(false);
        }else{
          if(fromType != -99) {
            groupPage++;
          }
          categoryListView.setCanLoadMore(true);
        }
        categoryListView.onLoadMoreComplete();
      }
    },groupPage,15);
  }

  /**
   * Enables the button only when at least one product is selected and shows the count in its
   * label.
   */
  private void refreshChooseButton(){
    int selectedCount = productAdapter.getSelectedCount();
    boolean enabled = selectedCount>0;
    mGoodsMultipleChooseBtn.setEnabled(enabled);
    String buttonText = formatWithCount(context.getString(buttonTextRes), selectedCount);
    mGoodsMultipleChooseBtn.setText(buttonText);
  }
  private void confirmSelection() {
    Set<Long> newIds = productAdapter.getSelectedIds();
    applySelection(selectedIds, newIds);
  }

  /**
   * The group list and its adapter are created once and kept across calls; the product list and
   * its adapter are rebuilt each time.
   */
  private void initAdapters(){
    if(groupItems == null) {
      groupItems = new ArrayList<>();
      groupTagAdapter = new ProductTagListAdapter(context, groupItems);
    }
    products = new ArrayList<>();
    productAdapter = new ProductListAdapter(context, products);
    productAdapter.setCheckBoxDrawable(getSelectionMode());
    // Every selection change refreshes the button and the select-all box.
    productAdapter.setOnChangeListener(new ProductListAdapter.OnChangeListener() {
      @Override
      public void onChanged() {
        refreshChooseButton();

          Set<Long> productids = new HashSet<>();
          for (GoodsItemEntity product : products) {
            productids.add(product.getNumIid());
          }
          // Select-all is true only when the list is non-empty and every loaded id is selected.
          boolean selectAll = products.size() > 0;
          for (Long productid : productids) {
            if (!productAdapter.getSelectedIds().contains(productid)) {
              selectAll = false;
              break;
            }
          }

        // A box that is already checked stays checked here; only the select-all row clears it.
        if(mSelectAllCheckBox.isChecked()){
          mSelectAllCheckBox.setChecked(true);
        } else {
          mSelectAllCheckBox.setChecked(selectAll);
        }
      }
    });
    selectAllLayout.setOnClickListener(this);
    setAdapter(productAdapter);
    // Ids known before this point are handed to the new adapter.
    productAdapter.addSelectedIds(selectedIds);
    setOnItemClickListener(this);
  }

  /**
   * Hook for each selection change from clicks and select-all. goods is null when a multipleMode
   * click clears the selection.
   */
  public void onItemSelectionChanged(boolean selected,GoodsItemEntity goods){

  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_product_search_with_group;
  }

  @Override
  protected void loadData() {

  }

  @StringRes
  public int getButtonTextRes(){
    return 0;
  }
  /**
   * Run when the search menu action is picked.
   */
  protected abstract void lazyLoad();

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.product_select_group_layout:
        toggleGroupPopup();
        break;
      // The select-all row toggles. A checked box clears every selection and calls
      // onSelectionCleared; otherwise every eligible product is selected.
      case R.id.product_select_choose_all_view: {
        if(mSelectAllCheckBox.isChecked()){
          productAdapter.clearSelection();
          mSelectAllCheckBox.setChecked(false);
          productAdapter.notifyListener();
          onSelectionCleared();
        } else{
          selectAllProducts();
          mSelectAllCheckBox.setChecked(true);
          productAdapter.notifyListener();
        }
        break;
      }
      case R.id.product_select_multiple_choose_button:
        confirmSelection();
        break;
    }
  }


  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.material_search, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    GoodsItemEntity goods = (GoodsItemEntity) parent.getAdapter().getItem(position);
    if(goods == null){
      return;
    }
    // Products flagged as other cannot be picked, and a message explains why.
    if (goods.isOther()) {
      showInOtherCampaignMessage();
    } else {
      long productId = goods.getNumIid();
      // All ids are cleared first. So clicking the selected row leaves nothing selected, and
      // clicking another row moves the selection to it.
      if(multipleMode){
        boolean selected = productAdapter.isSelected(productId);
        productAdapter.clearSelectedIds();
        if(selected){
          onItemSelectionChanged(false,null);
        }else {
          productAdapter.selectId(productId);
          onItemSelectionChanged(true, goods);
        }
        productAdapter.notifyDataSetChanged();
      } else {
        // The row toggles, and the returned state is reported.
        boolean select = productAdapter.toggleSelected(productId);
        productAdapter.notifyListener();
        onItemSelectionChanged(select, goods);
      }
    }
  }

  public void onSelectionCleared() {

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.action_search) {
      lazyLoad();
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onRefresh() {
    // A refresh restarts from page 1, while load-more continues from the current page.
    loadProducts(true);
  }

  @Override
  public void onLoadMore() {
    loadProducts(false);
  }

}
