/*
 * Lists product groups in a recycler and forwards list events to a ProductGroupListContract
 * presenter. onCreate builds a ProductGroupListPresenter, and onViewReady asks the presenter to
 * show and then load groups. The presenter answers through showGroupList, refreshList and the
 * list-state setters. The toolbar's add item opens ProductGroupAddOrEditFragment with no group for
 * a result, and a group coming back goes to presenter.addGroup. Taps on a row's edit area reach
 * presenter.openGroup through OnGroupEditListener.
 */
package com.dornevik.pifa.business.product.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.ProductGroupListContract;
import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.dornevik.pifa.business.product.presenter.ProductGroupListPresenter;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment;
import com.youzan.mobile.core.utils.Preconditions;
import com.youzan.titan.TitanAdapter;

import java.util.List;

public class ProductGroupManageFragment extends BaseRecyclerFragment<ProductGroupEntity>
    implements ProductGroupListContract.ProductGroupListView {

  private ProductGroupListContract.ProductGroupListPresenter presenter;

  /**
   * The empty bundle still gives the fragment a non-null arguments object.
   */
  public static ProductGroupManageFragment newInstance() {
    Bundle bundle = new Bundle();
    ProductGroupManageFragment productGroupManageFragment = new ProductGroupManageFragment();
    productGroupManageFragment.setArguments(bundle);
    return productGroupManageFragment;
  }

  @Override
  public void setShowListEmptyView(boolean flag) {

  }

  @Override
  protected void onLazyInit(@Nullable Bundle savedInstanceState) {

  }

  @Override
  protected void setupToolbar(Toolbar toolbar) {
    super.setupToolbar(toolbar);
    toolbar.setTitle(R.string.product_group_manage_title);
    // single_add supplies the add_goods_tag item checked below. Any other item returns false and
    // is not consumed.
    toolbar.inflateMenu(R.menu.single_add);
    toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.add_goods_tag) {
          presenter.openAddGroupPage();
          return true;
        }
        return false;
      }
    });
  }

  @Override
  public void openAddGroupPage() {
    ProductGroupAddOrEditFragment
        fragment = ProductGroupAddOrEditFragment.newInstance(null);
    startFragmentForResult(fragment, 161);
  }

  @Override
  public void showToastRes(int resId) {
    showToast(resId);
  }

  @Override
  public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    super.onFragmentResult(requestCode, resultCode, data);
    // 161 is the request code used when opening the group edit page
    if (requestCode == 161
        && resultCode == Activity.RESULT_OK && data != null
        && data.containsKey("group")) {

      ProductGroupEntity group = data.getParcelable("group");
      // A group returned from the add page goes to addGroup. The detail page uses the same request
      // code 161 for edits, but routes its result to showUpdated.
      presenter.addGroup(group);
    }
  }

  @Override
  protected void onViewReady(View rootView, @Nullable Bundle savedInstanceState) {
    // The presenter is asked to show groups before it is asked to load them.
    presenter.showGroups();
    presenter.loadGroups();
  }

  public void bindPresenter(ProductGroupListContract.ProductGroupListPresenter presenter) {
    // presenter is used without null checks throughout, so it must be bound before onViewReady,
    // any toolbar click or any row tap.
    this.presenter = Preconditions.requireNonNull(presenter);
  }

  @Override
  public void openDetailPage(ProductGroupEntity productGroupEntity) {
    startFragment(ProductGroupDetailFragment.newInstance(productGroupEntity));
  }

  @Override
  public void showGroupList(List<ProductGroupEntity> productGroupEntityList) {
    // A new adapter is built on each call. It holds the passed list itself, not a copy.
    GroupAdapter adapter = new GroupAdapter(mContext, productGroupEntityList);
    adapter.setOnEditListener(new OnGroupEditListener() {
      @Override
      public void onEdit(ProductGroupEntity productGroupEntity) {
        // Row edits go to the presenter rather than straight to openDetailPage.
        presenter.openGroup(productGroupEntity);
      }
    });
    setAdapter(adapter);
  }

  @Override
  public void refreshList() {
    notifyDataChanged();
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
    presenter.subscribeEvents();
  }

  @Override
  protected void onViewDestroyed() {
    presenter.unsubscribeEvents();
  }

  @Override
  public void showToast(String message) {
    showToastMessage(message);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The presenter is not stored here. The presenter field stays null unless setPresenter or
    // bindPresenter is called with it.
    new ProductGroupListPresenter(this);
  }

  @Override
  public void onRefresh() {
    // Pull-to-refresh goes to the presenter's refreshGroups, not to loadGroups.
    presenter.refreshGroups();
  }

  @Override
  public void setListHasMore(boolean moreOrNot) {
    // Lets the presenter switch load-more on or off.
    setLoadMoreEnabled(moreOrNot);
  }

  @Override
  public void setListRefreshStatus(boolean flag) {
    setRefreshing(flag);
  }

  @Override
  public void setPresenter(Object presenter) {
    // This is an unchecked cast, so any other presenter type throws ClassCastException.
    bindPresenter((ProductGroupListContract.ProductGroupListPresenter) presenter);
  }

  /**
   * Row holder for list_item_product_group_manage. ButterKnife fills its three views from the row
   * view when the holder is constructed.
   */
  static class ProductGroupViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.product_group_list_item_title_tv)
    TextView titleTv;

    @BindView(R.id.product_group_list_item_product_count_tv)
    TextView productCountTv;

    @BindView(R.id.product_group_list_item_edit_layout)
    LinearLayout editLayout;

    public ProductGroupViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  interface OnGroupEditListener {
    void onEdit(ProductGroupEntity entity);
  }

  /**
   * Adapter over the list passed to showGroupList, kept in TitanAdapter's mData. It renders each
   * group's name and product count and reports edit taps through listener.
   */
  static class GroupAdapter extends TitanAdapter<ProductGroupEntity> {

    Context context;
    LayoutInflater inflater;
    OnGroupEditListener listener;

    GroupAdapter(Context context, List<ProductGroupEntity> productGroupEntityList) {
      this.context = context;
      this.inflater = LayoutInflater.from(this.context);
      this.mData = productGroupEntityList;
    }

    @Override
    public long getDataItemId(int position) {
      // The row id is the group's own id field.
      return this.mData.get(position).id;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
      View view = inflater.inflate(R.layout.list_item_product_group_manage, parent, false);
      return new ProductGroupViewHolder(view);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
      // entity is final so the listener below captures the group at bind time. A recycled holder
      // gets a fresh listener with its new group on the next bind.
      final ProductGroupEntity entity = mData.get(position);
      ((ProductGroupViewHolder) holder).titleTv.setText(entity.name);
      // Uses the same count format as the detail page. For a group whose count is 4, the format's
      // placeholder gets 4.
      String productCount = String.format(context.getResources().getString(R.string.pf_product_count_format), entity.count);
      ((ProductGroupViewHolder) holder).productCountTv.setText(productCount);

      ((ProductGroupViewHolder) holder).editLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Only the edit layout gets a listener here. Taps elsewhere in the row trigger nothing
          // from this adapter.
          listener.onEdit(entity);
        }
      });
    }

    public void setOnEditListener(OnGroupEditListener listener) {
      // Must be set before any row is tapped, since onClick calls listener directly.
      this.listener = listener;
    }
  }
}
