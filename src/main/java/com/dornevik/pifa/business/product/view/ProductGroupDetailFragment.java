/*
 * Shows one product group, received as a parcelable under "group", and hands every user action to
 * a ProductGroupDetailContract presenter. onCreate builds a ProductGroupDetailPresenter from that
 * argument, but the presenter field is filled only through setPresenter or bindPresenter.
 * onViewReady, initData, onViewDestroyed and the click handlers all call that presenter, and it in
 * turn drives the show and open methods here. Tapping the name row opens
 * ProductGroupAddOrEditFragment for a result, and an edited group coming back is passed to
 * presenter.showUpdated.
 */
package com.dornevik.pifa.business.product.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.contract.ProductGroupDetailContract;
import com.dornevik.pifa.business.product.entity.ProductGroupEntity;
import com.dornevik.pifa.business.product.presenter.ProductGroupDetailPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.utils.Preconditions;

public class ProductGroupDetailFragment extends DialogSupportFragment
    implements ProductGroupDetailContract.ProductGroupDetailView {

  @BindView(R.id.product_group_detail_name)
  FormLabelButtonView mProductGroupDetailName;

  @BindView(R.id.product_group_detail_products)
  FormLabelButtonView mProductGroupDetailProducts;

  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  private ProductGroupDetailContract.ProductGroupDetailPresenter presenter;

  /**
   * The group travels in the fragment arguments under the key "group", the same key onCreate reads
   * back.
   */
  public static ProductGroupDetailFragment newInstance(ProductGroupEntity productGroupEntity) {
    Bundle bundle = new Bundle();
    bundle.putParcelable("group", productGroupEntity);
    ProductGroupDetailFragment productGroupDetailFragment = new ProductGroupDetailFragment();
    productGroupDetailFragment.setArguments(bundle);
    return productGroupDetailFragment;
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
      presenter.showUpdated(group);
    }
  }

  @Override
  protected void onViewReady(View rootView, @Nullable Bundle savedInstanceState) {
    // The delete item comes from the shared common_del menu. Any other item returns false, so the
    // click is not consumed here.
    mToolbar.inflateMenu(R.menu.common_del);
    mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override
      public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.common_del) {
          presenter.confirmDelete();
          return true;
        }
        return false;
      }
    });
    setupToolbar(mToolbar);
    // Asks the presenter to fill the views from the current group. This needs the bound views and
    // the toolbar set up above, so it cannot run earlier than here.
    presenter.refreshView();
  }

  public void bindPresenter(ProductGroupDetailContract.ProductGroupDetailPresenter presenter) {
    // Every other method calls presenter without a null check, so it must be bound before the view
    // is ready or any row is tapped.
    this.presenter = Preconditions.requireNonNull(presenter);
  }

  @Override
  public void openEditPage(ProductGroupEntity productGroupEntity) {
    ProductGroupAddOrEditFragment
        fragment = ProductGroupAddOrEditFragment.newInstance(productGroupEntity);
    // The request code 161 is what onFragmentResult matches, so the edited group is routed to
    // presenter.showUpdated.
    startFragmentForResult(fragment, 161);
  }

  @Override
  public void showGroupName(String name) {
    mToolbar.setTitle(name);
    mProductGroupDetailName.setText(name);
  }

  @Override
  public void showProductCount(int productCount) {
    // The count is inserted with String.format into the shared pf_product_count_format string, the
    // same format each row of the group list uses.
    String productIntro = String.format(mContext.getResources().getString(R.string.pf_product_count_format), productCount);
    mProductGroupDetailProducts.setText(productIntro);
  }

  @Override
  public void openProductsEdit(ProductGroupEntity productGroupEntity) {
    startFragment(ProductGroupProductsEditFragment.newInstance(productGroupEntity));
  }

  @Override
  protected int getLayoutId() {
    return R.layout.frag_product_group_detail;
  }

  @OnClick(R.id.product_group_detail_name)
  void onGroupNameItemClick() {
    presenter.openEditPage();
  }

  @OnClick(R.id.product_group_detail_products)
  void onGroupProductCountItemClick() {
    presenter.openProductsEdit();
  }

  @Override
  public void showDeleteConfirm(int productCount) {
    String message;
    // An empty group gets a fixed message with no number. Otherwise the count is filled into
    // group_delete; for example, 5 products puts 5 into that format.
    if (productCount == 0) {
      message = getString(R.string.group_delete_no_goods);
    } else {
      message = String.format(getString(R.string.group_delete), productCount);
    }

    DialogUtils.showTextButtons(mContext, message,
        R.string.delete, R.string.pf_cancel, new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            // Only the positive button deletes. The dialog is dismissed for either button.
            if (which == DialogAction.POSITIVE) {
              presenter.deleteGroup();
            }
            dialog.dismiss();
          }
        });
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
    // Paired with unsubscribeEvents in onViewDestroyed, so each view lifetime gets one subscribe
    // and one unsubscribe.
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
    ProductGroupEntity groupEntity =
        getArguments().getParcelable("group");
    // The new presenter is not stored here. The presenter field stays null unless setPresenter or
    // bindPresenter is called with it.
    new ProductGroupDetailPresenter(this, groupEntity);

  }

  @Override
  public void setPresenter(Object presenter) {
    // This is an unchecked cast, so passing anything other than a ProductGroupDetailPresenter
    // throws ClassCastException.
    bindPresenter((ProductGroupDetailContract.ProductGroupDetailPresenter) presenter);
  }
}
