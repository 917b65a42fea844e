/*
 * Finds each view the fragment declares by its id in the layout, checks it against the field's
 * type and assigns it to the fragment, after the parent binding has set its own fields. unbind
 * reads the target before calling the parent, then clears every field it set so the fragment no
 * longer holds the views.
 */
package com.dornevik.pifa.business.product.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.BaseRefreshAndLoadMoreListFragment_ViewBinding;

public class AbsProductChooseWithGroupFragment_ViewBinding<T extends AbsProductChooseWithGroupFragment> extends BaseRefreshAndLoadMoreListFragment_ViewBinding<T> {
  @UiThread
  public AbsProductChooseWithGroupFragment_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup requires the view to exist, and the message names the field the id was meant
    // for.
    target.productGroupLayout = Utils.findRequiredViewAsType(source, R.id.product_select_group_layout, "field 'productGroupLayout'", LinearLayout.class);
    target.productGroupTv = Utils.findRequiredViewAsType(source, R.id.product_select_select_group, "field 'productGroupTv'", TextView.class);
    target.mSelectAllCheckBox = Utils.findRequiredViewAsType(source, R.id.product_select_multiple_choose_all_checkbox, "field 'mSelectAllCheckBox'", CheckBox.class);
    target.mGoodsMultipleChooseBtn = Utils.findRequiredViewAsType(source, R.id.product_select_multiple_choose_button, "field 'mGoodsMultipleChooseBtn'", TextView.class);
    target.selectAllLayout = Utils.findRequiredViewAsType(source, R.id.product_select_choose_all_view, "field 'selectAllLayout'", LinearLayout.class);
    // This field is a plain View, so no type is checked.
    target.mSelectActionView = Utils.findRequiredView(source, R.id.product_select_actions_layout, "field 'mSelectActionView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.productGroupLayout = null;
    target.productGroupTv = null;
    target.mSelectAllCheckBox = null;
    target.mGoodsMultipleChooseBtn = null;
    target.selectAllLayout = null;
    target.mSelectActionView = null;
  }
}
