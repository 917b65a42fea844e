/*
 * Shows one price and stock editor row per SKU, fills blank rows from defaults, and on submit
 * validates every row and returns the list with summary figures to the previous fragment. onCreate
 * passes its arguments to a SkuEditDataPresenter. That presenter draws the rows through
 * showSkuItems, and a submit click is forwarded to presenter.submit. The view callback
 * submitSkuData runs collectSkuData, which writes row values back into the list and sets the
 * summary fields. It then packs those fields into the result.
 */
package com.dornevik.pifa.business.product.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.product.components.ProductSkuPriceOrStockEditView;
import com.dornevik.pifa.business.product.contract.SkuEditContract;
import com.dornevik.pifa.business.product.data.ProductSkuEditData;
import com.dornevik.pifa.business.product.data.ProductSkuTemplate;
import com.dornevik.pifa.business.product.presenter.SkuEditDataPresenter;
import com.dornevik.pifa.medium.base.fragmentation.DialogSupportFragment;
import com.youzan.mobile.core.utils.Preconditions;

import java.util.ArrayList;

public class ProductSkuPriceAndStockEditFragment extends DialogSupportFragment implements SkuEditContract.View2 {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;

  @BindView(R.id.product_sku_price_stock_edit_price_layout)
  LinearLayout mSkuPriceLayout;

  @BindView(R.id.product_sku_price_stock_edit_stock_submit_btn)
  Button mSubmitBtn;

  /**
   * Shared by collectSkuData and submitSkuData. They hold meaningful values only after a
   * collectSkuData call that returned a list.
   */
  private boolean isSamePriceStock = false;
  private double minSkuPrice = 0;
  private int totalStock = 0;
  private int firstStock = 0;
  private double firstPrice = 0;

  private SkuEditContract.Presenter presenter;

  public static ProductSkuPriceAndStockEditFragment newInstance(ArrayList<ProductSkuEditData> skuEditDataList,
      ProductSkuTemplate skuTemplate, double defaultPrice, int defaultStock) {
    Bundle args = new Bundle();
    args.putParcelableArrayList("sku_edit_data_list", skuEditDataList);
    args.putParcelable("sku_template", skuTemplate);
    args.putDouble("default_price", defaultPrice);
    args.putInt("default_stock", defaultStock);
    ProductSkuPriceAndStockEditFragment fragment = new ProductSkuPriceAndStockEditFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Row i is read into list entry i, so the list must have at least as many entries as the layout
   * has rows. Entries are changed in place. A null result means a toast has already been shown.
   * For example, prices 5, 3, 3 with stock 2 each give minSkuPrice 3 and totalStock 6, and
   * isSamePriceStock is false because 3 differs from 5.
   */
  private ArrayList<ProductSkuEditData> collectSkuData(ArrayList<ProductSkuEditData> skuEditDataList) {

    final int childCount = mSkuPriceLayout.getChildCount();
    if (skuEditDataList == null || skuEditDataList.isEmpty()) {
      return null;
    }
    // This starts as true and can only turn false in the loop.
    isSamePriceStock = true;
    // totals are recomputed on every submit attempt
    minSkuPrice = 0;
    totalStock = 0;
    for (int i = 0; i < childCount; i++) {
      final ProductSkuEditData skuEditData = skuEditDataList.get(i);
      final ProductSkuPriceOrStockEditView view = (ProductSkuPriceOrStockEditView) mSkuPriceLayout.getChildAt(i);
      skuEditData.specText = view.getTitle();
      skuEditData.price = view.getPrice();
      skuEditData.quantity = view.getStock();
      // A negative reading means the row has no usable value, for example stock still at -1 as set
      // by showSkuItems.
      if (skuEditData.price < 0.0 || skuEditData.quantity < 0) {
        showToast(R.string.sku_price_stock_values_has_empty_input);
        return null;
      }
      if (skuEditData.price == 0.0) {
        showToast(R.string.pr_product_sku_price_must_large_than_zero);
        return null;
      }
      // 0 serves as the "no price yet" marker. It cannot clash with a real price, because zero
      // prices are rejected above.
      if (minSkuPrice == 0 || minSkuPrice >= skuEditData.price) {
        minSkuPrice = skuEditData.price;
      }
      totalStock += skuEditData.quantity;
      if (i == 0) {
        firstPrice = skuEditData.price;
        firstStock = skuEditData.quantity;
      } else if (isSamePriceStock){
        isSamePriceStock = firstStock == skuEditData.quantity && firstPrice == skuEditData.price;
      }
    }
    return skuEditDataList;
  }

  @Override
  protected void onViewReady(View rootView, Bundle savedInstanceState) {
    mToolbar.setTitle(R.string.sku_price_and_stock);
    setupToolbar(mToolbar);
    presenter.onStart();
  }

  public void bindPresenter(SkuEditContract.Presenter presenter) {
    this.presenter = Preconditions.requireNonNull(presenter);
  }

  @Override
  public void submitSkuData(ArrayList<ProductSkuEditData> skuDataList) {
    ArrayList<ProductSkuEditData> list = collectSkuData(skuDataList);
    if (list == null) {
      return;
    }
    // Rows may have zero stock, but at least one row must be positive. This also rejects the case
    // where there are no rows at all.
    if (totalStock <= 0) {
      showToast(R.string.pr_product_sku_at_least_one_large_than_zero);
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList("sku_edit_data_list", list);
    bundle.putBoolean("is_same_price_stock", isSamePriceStock);
    bundle.putDouble("min_sku_price", minSkuPrice);
    bundle.putInt("total_stock", totalStock);
    // When rows differ, 0 is sent for both same_price and same_stock.
    bundle.putDouble("same_price", isSamePriceStock? firstPrice : 0);
    bundle.putInt("same_stock", isSamePriceStock? firstStock : 0);
    setFragmentResult(Activity.RESULT_OK, bundle);
    pop();
  }

  @Override
  public void showSkuItems(ArrayList<ProductSkuEditData> skuEditDataList, double defaultPrice, int defaultStock) {
    // Rows are added in list order, which is what lets collectSkuData match child i with entry i.
    int size = skuEditDataList.size();
    for (int i = 0; i < size; i++) {
      ProductSkuPriceOrStockEditView view = new ProductSkuPriceOrStockEditView(context);
      view.setTitle(skuEditDataList.get(i).specText);
      if (skuEditDataList.get(i).price > 0) {
        view.setPrice(skuEditDataList.get(i).price);
      } else {
        view.setPrice(defaultPrice);
      }

      // Stock choice: a stored positive value is kept. When defaultStock is negative, a priced SKU
      // keeps 0, and an SKU with no price and no stock gets -1 to mark it as empty. In every other
      // case defaultStock is used. For example, defaultStock -1 with price 0 and stock 0 gives -1.
      if (skuEditDataList.get(i).quantity > 0) {
        view.setStock(skuEditDataList.get(i).quantity);
      } else if (defaultStock < 0 && skuEditDataList.get(i).quantity == 0 && skuEditDataList.get(i).price > 0) {
        view.setStock(skuEditDataList.get(i).quantity);
      } else if (defaultStock < 0 && (skuEditDataList.get(i).quantity == 0 && skuEditDataList.get(i).price == 0)) {
        view.setStock(-1);
      } else {
        view.setStock(defaultStock);
      }

      mSkuPriceLayout.addView(view);
      // When a price input ends, every row still reading -1.0 gets the entered price. input must
      // parse as a double, or parseDouble throws NumberFormatException.
      view.setPriceInputEndListener(new ProductSkuPriceOrStockEditView.OnInputEndListener() {
        @Override
        public void onInputEnd(String input) {
          final int childCount = mSkuPriceLayout.getChildCount();
          for (int i = 0; i < childCount; i++) {
            final View child = mSkuPriceLayout.getChildAt(i);
            if (!(child instanceof ProductSkuPriceOrStockEditView)) {
              continue;
            }
            ProductSkuPriceOrStockEditView view = (ProductSkuPriceOrStockEditView) child;
            if (view.getPrice() == -1.0) {
              double price = Double.parseDouble(input);
              // The negated comparison turns zero, negative values and NaN into 0.
              if (!(price > 0.0)) {
                price = 0.0;
              }
              view.setPrice(price);
            }
          }
        }
      });
      // When a stock input ends, every row still reading -1 gets the entered stock. input must
      // parse as an int, or parseInt throws NumberFormatException.
      view.setStockInputEndListener(new ProductSkuPriceOrStockEditView.OnInputEndListener() {
        @Override
        public void onInputEnd(String input) {
          final int childCount = mSkuPriceLayout.getChildCount();
          for (int i = 0; i < childCount; i++) {
            final View child = mSkuPriceLayout.getChildAt(i);
            if (!(child instanceof ProductSkuPriceOrStockEditView)) {
              continue;
            }
            ProductSkuPriceOrStockEditView view = (ProductSkuPriceOrStockEditView) child;
            if (view.getStock() == -1) {
              int stock = Integer.parseInt(input);
              // Entries that are not positive become -1, so those rows stay marked as empty.
              if (!(stock > 0)) {
                stock = -1;
              }
              view.setStock(stock);
            }
          }
        }
      });
    }
  }

  @OnClick(R.id.product_sku_price_stock_edit_stock_submit_btn)
  void onSubmitStockAndPriceBtnClick() {
    // The presenter handles the click and is expected to hand the list back through submitSkuData.
    presenter.submit();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.frag_product_sku_price_and_stock_edit;
  }

  @Override
  protected void initData() {
    presenter.subscribe();
  }

  @Override
  protected void onViewDestroyed() {
    // This is paired with subscribe in initData, so the presenter's subscriptions follow the
    // view's lifetime.
    presenter.unsubscribe();
    hideInput();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The arguments come from newInstance. A missing price or stock key would read as 0, the
    // Bundle default.
    Bundle args = getArguments();
    ArrayList<ProductSkuEditData> skuEditDataList = args.getParcelableArrayList("sku_edit_data_list");
    ProductSkuTemplate skuTemplate = args.getParcelable("sku_template");
    double defaultPrice = args.getDouble("default_price");
    int defaultStock = args.getInt("default_stock");
    // The reference is not kept, because the presenter field is filled only through setPresenter.
    new SkuEditDataPresenter(this, skuEditDataList, skuTemplate, defaultPrice, defaultStock);
  }

  @Override
  public void setPresenter(Object presenter) {
    // The cast throws ClassCastException if the object is not a SkuEditContract.Presenter.
    bindPresenter((SkuEditContract.Presenter) presenter);
  }

}
