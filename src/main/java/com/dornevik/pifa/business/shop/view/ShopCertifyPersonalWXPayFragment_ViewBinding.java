/*
 * Wires the views of ShopCertifyPersonalWXPayFragment's layout into its fields and click handlers,
 * and clears them again. The constructor looks up each required view in source by id, casts it to
 * the field's type and assigns it to target; the submit button and the manual-certify layout also
 * get click listeners that call onSubmitBtnClick and onShopUseManualCertifyItemClick. unbind
 * reverses every assignment and may be called only once per binding.
 */
package com.dornevik.pifa.business.shop.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.SmsCertifyCodeView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;

public class ShopCertifyPersonalWXPayFragment_ViewBinding<T extends ShopCertifyPersonalWXPayFragment> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * These two views are kept only so unbind can detach their click listeners.
     */
    private View manualCertifyView;
    private View submitBtnView;

    @UiThread
    public ShopCertifyPersonalWXPayFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field when the id is missing from
        // the layout or the view has another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mNameEdtItem = Utils.findRequiredViewAsType(source, R.id.shop_personal_certify_weixin_type_name_edt_item, "field 'mNameEdtItem'", FormLabelTextView.class);
        target.mIdCardNumEdtItem = Utils.findRequiredViewAsType(source, R.id.shop_personal_certify_weixin_type_id_num_edt_item, "field 'mIdCardNumEdtItem'", FormLabelTextView.class);
        target.mSmsCertifyCodeItem = Utils.findRequiredViewAsType(source, R.id.shop_personal_certify_weixin_type_sms_code_item, "field 'mSmsCertifyCodeItem'", SmsCertifyCodeView.class);
        // The submit view is both a field and a click target, so it is looked up once and then
        // cast for the field.
        submitBtnView = Utils.findRequiredView(source, R.id.shop_personal_certify_weixin_type_submit_btn, "field 'mSubmitBtn' and method 'onSubmitBtnClick'");
        target.mSubmitBtn = Utils.castView(submitBtnView, R.id.shop_personal_certify_weixin_type_submit_btn, "field 'mSubmitBtn'", Button.class);
        ((View)submitBtnView).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSubmitBtnClick();
            }
        });
        target.mSmsCodeTipTv = Utils.findRequiredViewAsType(source, R.id.shop_personal_certify_weixin_type_sms_code_tip_tv, "field 'mSmsCodeTipTv'", TextView.class);
        // This layout has no field; it is bound only for its click handler.
        manualCertifyView = Utils.findRequiredView(source, R.id.layout_shop_personal_certify_use_manual_type, "method 'onShopUseManualCertifyItemClick'");
        ((View)manualCertifyView).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onShopUseManualCertifyItemClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mNameEdtItem = null;
        target.mIdCardNumEdtItem = null;
        target.mSmsCertifyCodeItem = null;
        target.mSubmitBtn = null;
        target.mSmsCodeTipTv = null;

        ((View)submitBtnView).setOnClickListener(null);
        submitBtnView = null;
        ((View)manualCertifyView).setOnClickListener(null);
        manualCertifyView = null;

        this.target = null;
    }
}
