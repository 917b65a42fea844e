/*
 * Binds the ten multi-select bottom-bar views of ProductListFragment and releases them again. bind
 * first lets the base list binder attach its own views. It then looks up each id in source as a
 * required view and casts it into the matching target field. unbind runs the base unbind and then
 * nulls the same ten fields.
 */
package com.dornevik.pifa.business.product.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.BaseRefreshAndLoadMoreListFragment$$ViewBinder;

public class ProductListFragment$$ViewBinder<T extends ProductListFragment> extends BaseRefreshAndLoadMoreListFragment$$ViewBinder<T> {
  /**
   * source is the root the finder searches. A required lookup that finds no view with the id
   * fails, and the quoted field text names the field in that error, so every id here must exist in
   * the layout the fragment inflates.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first, so its fields are set before this class's fields; unbind keeps
    // the same order.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.goods_multiple_operation_view, "field 'bottomActionsLayout'");
    target.bottomActionsLayout = finder.castView(view, R.id.goods_multiple_operation_view, "field 'bottomActionsLayout'");
    view = finder.findRequiredView(source, R.id.product_multiple_action_up_shelf, "field 'mMultipleActionUpShelf'");
    target.mMultipleActionUpShelf = finder.castView(view, R.id.product_multiple_action_up_shelf, "field 'mMultipleActionUpShelf'");
    view = finder.findRequiredView(source, R.id.product_multiple_action_delete, "field 'mMultipleActionDelete'");
    target.mMultipleActionDelete = finder.castView(view, R.id.product_multiple_action_delete, "field 'mMultipleActionDelete'");
    view = finder.findRequiredView(source, R.id.product_multiple_action_edit_tag, "field 'mMultipleActionEditTag'");
    target.mMultipleActionEditTag = finder.castView(view, R.id.product_multiple_action_edit_tag, "field 'mMultipleActionEditTag'");
    // The text and icon bound here are the ones the fragment switches between up-shelf and
    // down-shelf wording, depending on product status.
    view = finder.findRequiredView(source, R.id.product_multiple_action_up_shelf_text, "field 'mMultipleActionSalesTypeText'");
    target.mMultipleActionSalesTypeText = finder.castView(view, R.id.product_multiple_action_up_shelf_text, "field 'mMultipleActionSalesTypeText'");
    view = finder.findRequiredView(source, R.id.product_multiple_icon_up_shelf, "field 'mMultipleActionSalesTypeIcon'");
    target.mMultipleActionSalesTypeIcon = finder.castView(view, R.id.product_multiple_icon_up_shelf, "field 'mMultipleActionSalesTypeIcon'");
    view = finder.findRequiredView(source, R.id.product_multiple_choose_all_view, "field 'mSelectedAllCheckView'");
    target.mSelectedAllCheckView = finder.castView(view, R.id.product_multiple_choose_all_view, "field 'mSelectedAllCheckView'");
    view = finder.findRequiredView(source, R.id.product_multiple_choose_all_checkbox, "field 'mSelectAllCheckBox'");
    target.mSelectAllCheckBox = finder.castView(view, R.id.product_multiple_choose_all_checkbox, "field 'mSelectAllCheckBox'");
    view = finder.findRequiredView(source, R.id.product_multiple_confirm_button, "field 'mGoodsMultipleConfirmBtn'");
    target.mGoodsMultipleConfirmBtn = finder.castView(view, R.id.product_multiple_confirm_button, "field 'mGoodsMultipleConfirmBtn'");
    view = finder.findRequiredView(source, R.id.goods_multiple_choose_button, "field 'mGoodsMultipleChooseBtn'");
    target.mGoodsMultipleChooseBtn = finder.castView(view, R.id.goods_multiple_choose_button, "field 'mGoodsMultipleChooseBtn'");
  }

  @Override public void unbind(T target) {
    // Fields are nulled after the base unbind so the fragment keeps no reference to views of a
    // destroyed layout. This list must match the fields bound above, or a field would keep its old
    // view.
    super.unbind(target);

    target.bottomActionsLayout = null;
    target.mMultipleActionUpShelf = null;
    target.mMultipleActionDelete = null;
    target.mMultipleActionEditTag = null;
    target.mMultipleActionSalesTypeText = null;
    target.mMultipleActionSalesTypeIcon = null;
    target.mSelectedAllCheckView = null;
    target.mSelectAllCheckBox = null;
    target.mGoodsMultipleConfirmBtn = null;
    target.mGoodsMultipleChooseBtn = null;
  }
}
