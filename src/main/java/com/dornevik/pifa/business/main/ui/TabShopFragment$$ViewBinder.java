/*
 * Connects TabShopFragment's view fields to views in the inflated layout. bind looks up each id in
 * source, checks the view's type and stores it on the target. unbind clears the same eight fields
 * so the fragment holds no views after teardown. Each field named here must be non-private and
 * non-final in TabShopFragment, with a matching id and type, and unbind must list every field that
 * bind sets.
 */
package com.dornevik.pifa.business.main.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.statistics.views.StatisticsDaysOverviewLayout;

public class TabShopFragment$$ViewBinder<T extends TabShopFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. findRequiredView fails when the id is absent from source, and
   * castView fails when the view is not of the field's type; both errors name the quoted field.
   * The one view variable is reused between each find and its cast.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = finder.<TextView>castView(view, R.id.shop_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.main_overview_30days_sales_amount_tv, "field 'dashboard30DaysSalesAmountTv'");
    target.dashboard30DaysSalesAmountTv = finder.<TextView>castView(view, R.id.main_overview_30days_sales_amount_tv, "field 'dashboard30DaysSalesAmountTv'");
    view = finder.findRequiredView(source, R.id.main_dashboard_overview_layout, "field 'dashboardOverviewLayout'");
    target.dashboardOverviewLayout = finder.<StatisticsDaysOverviewLayout>castView(view, R.id.main_dashboard_overview_layout, "field 'dashboardOverviewLayout'");
    view = finder.findRequiredView(source, R.id.overview_single_create_product_layout, "field 'singleCreateProductLayout'");
    target.singleCreateProductLayout = finder.<LinearLayout>castView(view, R.id.overview_single_create_product_layout, "field 'singleCreateProductLayout'");
    view = finder.findRequiredView(source, R.id.overview_double_event_pending_layout, "field 'doubleEventLayout'");
    target.doubleEventLayout = finder.<LinearLayout>castView(view, R.id.overview_double_event_pending_layout, "field 'doubleEventLayout'");
    view = finder.findRequiredView(source, R.id.overview_add_product_layout, "field 'doubleActionCreateProductLayout'");
    target.doubleActionCreateProductLayout = finder.<LinearLayout>castView(view, R.id.overview_add_product_layout, "field 'doubleActionCreateProductLayout'");
    view = finder.findRequiredView(source, R.id.overview_wait_delivery_layout, "field 'doubleActionWaitDeliveryLayout'");
    target.doubleActionWaitDeliveryLayout = finder.<LinearLayout>castView(view, R.id.overview_wait_delivery_layout, "field 'doubleActionWaitDeliveryLayout'");
    view = finder.findRequiredView(source, R.id.overview_wait_send_goods_count_text, "field 'doubleActionWaitDeliveryCountText'");
    target.doubleActionWaitDeliveryCountText = finder.<TextView>castView(view, R.id.overview_wait_send_goods_count_text, "field 'doubleActionWaitDeliveryCountText'");
  }

  /**
   * Nulls exactly the fields bind assigned, in the same order, which drops the references to the
   * old view hierarchy. Any field read after this point is null.
   */
  @Override
  public void unbind(T target) {
    target.shopName = null;
    target.dashboard30DaysSalesAmountTv = null;
    target.dashboardOverviewLayout = null;
    target.singleCreateProductLayout = null;
    target.doubleEventLayout = null;
    target.doubleActionCreateProductLayout = null;
    target.doubleActionWaitDeliveryLayout = null;
    target.doubleActionWaitDeliveryCountText = null;
  }
}
