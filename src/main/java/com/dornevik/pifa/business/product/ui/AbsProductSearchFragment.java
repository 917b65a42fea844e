/*
 * Base list screen for finding products by typed keyword and picking them. The keyboard's search
 * action reloads page one through the subclass's requestProducts, using the field's text. Each
 * reply is appended, and a summary built by the subclass lets the adapter restore selections;
 * paging continues while replies are non-empty. Row clicks toggle selection in the shared
 * productAdapter, whose change listener reports the selected count to an optional
 * SelectionChangedListener. lazyLoad hands the load-time selectedIds and the adapter's current ids
 * to applySelection.
 */
package com.dornevik.pifa.business.product.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.adapter.ProductListAdapter;
import com.dornevik.pifa.business.product.entity.GoodsItemEntity;
import com.dornevik.pifa.medium.base.BaseRefreshAndLoadMoreListFragment;
import com.youzan.mobile.core.api.ApiCallback;
import com.youzan.mobile.core.component.DialogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class AbsProductSearchFragment extends BaseRefreshAndLoadMoreListFragment
    implements android.view.View.OnClickListener, AdapterView.OnItemClickListener {

  /**
   * Next page to request; set to 1 by a search and advanced after every non-empty reply.
   */
  private int page;
  /**
   * Ids selected at load time, passed as the old set to applySelection. It is created lazily and
   * emptied by each first-page reply.
   */
  protected Set<Long> selectedIds;
  private List<GoodsItemEntity> products;
  private ProductListAdapter productAdapter;

  @BindView(R.id.fragment_choose_goods_search_container_edit)
  EditText searchStringEdt;
  @BindView(R.id.fragment_choose_goods_search_container_close)
  ImageView closeImgBtn;

  /**
   * Optional listener, told the selected count each time the adapter reports a change.
   */
  private SelectionChangedListener selectionListener;
  public interface SelectionChangedListener{
    void onCountChanged(int count);
  }

  @Override
  public void bindListeners(View view) {
    super.bindListeners(view);
    // The clear button becomes visible on any focus change, whether focus is gained or lost.
    searchStringEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean focus) {
        closeImgBtn.setVisibility(View.VISIBLE);
      }
    });
    searchStringEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search action starts a new query from page 1; returning false leaves other
        // actions to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          loadProducts(true);
          return true;
        }
        return false;
      }
    });
    closeImgBtn.setOnClickListener(this);

    products = new ArrayList<>();
    productAdapter = new ProductListAdapter(context, products);
    productAdapter.setOnChangeListener(new ProductListAdapter.OnChangeListener() {
      @Override
      public void onChanged() {
        if(AbsProductSearchFragment.this.selectionListener != null){
          AbsProductSearchFragment.this.selectionListener.onCountChanged(productAdapter.getSelectedCount());
        }
      }
    });
    setRefreshEnabled(false);
    setAdapter(productAdapter);
    setOnItemClickListener(this);
  }

  protected abstract String buildProductSummary(List<GoodsItemEntity> goods);

  /**
   * Fetches one page; loadProducts passes a page size of 20 and the current text of the search
   * field.
   */
  protected abstract void requestProducts(
      int page, int pageSize, String keyword,
      ApiCallback<List<GoodsItemEntity>> callback);

  protected abstract void applySelection(Set<Long> oldSet,Set<Long> newSet);

  public void setSelectionListener(SelectionChangedListener listener) {
    this.selectionListener = listener;
  }

  private void showInOtherCampaignMessage() {
    DialogUtils.showMessage(context,R.string.marketing_campaign_product_in_other);
  }

  private void loadProducts(final boolean refresh) {
    // The keyboard is hidden and the keyword is re-read on every load, including load-more. So
    // text edited between pages changes the query for later pages.
    hideSoftInput(searchStringEdt);
    String keyword = searchStringEdt.getText().toString();
    if (refresh) {
      page = 1;
    }
    requestProducts(page, 20, keyword, new ApiCallback<List<GoodsItemEntity>>() {

      @Override
      public void onSuccess(List<GoodsItemEntity> response,int fromType) {
        // page is read at reply time, so a first-page reply replaces the list and clears the
        // selection.
        if (page == 1) {
          products.clear();
          if (selectedIds != null) {
            selectedIds.clear();
            productAdapter.clearSelection();
          }
        }
        products.addAll(response);
        // the selection summary is only updated when the response type is not -99
        if(fromType != -99) {
          updateSelectedSummary(response);
        }
        // Load-more stays enabled while the latest reply is non-empty. page advances after
        // every such reply, including ones where fromType is -99.
        if (response.size() > 0) {
          setCanLoadMore(true);
          page++;
        } else {
          setCanLoadMore(false);
        }

        if (products.size() == 0) {
          showErrorMessage(context.getResources().getString(R.string.product_list_empty));
        } else {
          hideLoading();
        }
        productAdapter.notifyDataSetChanged();
      }

      @Override
      public void onFinish() {
        super.onFinish();
        // Only refresh loads stop the refresh indicator; onFinish always calls finishLoadMore.
        if (refresh) {
          setRefreshing(false);
        }
        finishLoadMore();
      }

    });
  }

  /**
   * Skips empty replies. Otherwise it creates selectedIds if needed and lets the adapter restore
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
   * Hook for each row toggle, given the new state and the product.
   */
  public void onItemSelectionChanged(boolean selected,GoodsItemEntity goods){

  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_select_product;
  }

  @Override
  protected void loadData() {

  }

  public void lazyLoad() {
    Set<Long> newIds = productAdapter.getSelectedIds();
    applySelection(selectedIds,newIds);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.fragment_choose_goods_search_container_close:
        // Clearing the text does not reload the list.
        searchStringEdt.setText("");
        break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    GoodsItemEntity goods = (GoodsItemEntity) parent.getAdapter().getItem(position);
    if(goods == null){
      return;
    }
    // Products flagged as other are refused with a message.
    if (goods.isOther()) {
      showInOtherCampaignMessage();
    } else {
      // toggleSelected returns the new state, which is passed on after the change listener has
      // run.
      boolean select = productAdapter.toggleSelected(goods.getNumIid());
      productAdapter.notifyListener();
      onItemSelectionChanged(select, goods);
    }
  }

  @Override
  public void onRefresh() {
  }

  @Override
  public void onLoadMore() {
    loadProducts(false);
  }

}
