/*
 * Binds each view field of AbsSelectedProductFragment by looking up its ID under the source view,
 * after the parent binding has bound its own fields. unbind nulls the same fields again after the
 * parent's unbind. A missing view, or one of the wrong type, makes the lookup throw an exception
 * whose message includes the quoted field description.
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

public class AbsSelectedProductFragment_ViewBinding<T extends AbsSelectedProductFragment>
        extends BaseRefreshAndLoadMoreListFragment_ViewBinding<T> {
    @UiThread
    public AbsSelectedProductFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.mSelectAllCheckBox = Utils.findRequiredViewAsType(source,
                R.id.product_select_result_multiple_choose_all_checkbox,
                "field 'mSelectAllCheckBox'", CheckBox.class);
        target.mGoodsMultipleChooseBtn = Utils.findRequiredViewAsType(source,
                R.id.product_select_result_remove_btn, "field 'mGoodsMultipleChooseBtn'",
                TextView.class);
        target.mSelectAllLayout = Utils.findRequiredViewAsType(source,
                R.id.product_select_result_choose_all_view, "field 'mSelectAllLayout'",
                LinearLayout.class);
        target.mSelectProductBtn = Utils.findRequiredViewAsType(source,
                R.id.product_select_result_select_btn, "field 'mSelectProductBtn'",
                TextView.class);
        // Bound as a plain View with no type cast, which matches the field's declared type.
        target.mSelectActionView = Utils.findRequiredView(source, R.id.product_select_action_view,
                "field 'mSelectActionView'");
        target.mConfirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn,
                "field 'mConfirmBtn'", TextView.class);
        target.mChooseProductBtn = Utils.findRequiredViewAsType(source, R.id.product_choose_btn,
                "field 'mChooseProductBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local before super.unbind, so the clearing below does not read
        // this.target after the parent has unbound.
        AbsSelectedProductFragment target = (AbsSelectedProductFragment) this.target;
        super.unbind();
        target.mSelectAllCheckBox = null;
        target.mGoodsMultipleChooseBtn = null;
        target.mSelectAllLayout = null;
        target.mSelectProductBtn = null;
        target.mSelectActionView = null;
        target.mConfirmBtn = null;
        target.mChooseProductBtn = null;
    }
}
