/*
 * Wires ShopCertifyPersonalBusinessFragment's annotated fields and click handlers to the views of
 * an inflated layout, and undoes that wiring on unbind. The constructor looks up each view by id
 * in the source view and assigns it to the fragment's field. For the three image views and the
 * submit button, it also installs a listener that calls the matching fragment method. Those four
 * clickable views are kept here so unbind can detach their listeners. A binding is single-use:
 * after unbind clears everything, a second unbind throws.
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
import com.dornevik.pifa.medium.view.DeleteEditText;
import com.dornevik.pifa.medium.view.SmsCertifyCodeView;
import com.youzan.yzimg.YzImgView;

public class ShopCertifyPersonalBusinessFragment_ViewBinding<T extends ShopCertifyPersonalBusinessFragment> implements Unbinder {
    /**
     * The fragment being bound. It is set to null as the last step of unbind, which marks the
     * binding as cleared.
     */
    protected T target;

    /**
     * These clickable views are kept only so unbind can remove their listeners.
     */
    private View viewIdBack;
    private View viewIdFront;
    private View viewLicense;
    private View viewSubmit;

    @UiThread
    public ShopCertifyPersonalBusinessFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found once, cast into the field, remembered, then
        // given its listener.
        View view;
        // findRequiredViewAsType throws IllegalStateException naming the field if the id is
        // missing or the view has another type, so a layout lacking any of these views fails at
        // bind time rather than later.
        target.mLicenseNumberEdt = Utils.findRequiredViewAsType(source, R.id.shop_certify_personal_business_register_number_edt, "field 'mLicenseNumberEdt'", DeleteEditText.class);
        target.mShopNameEdt = Utils.findRequiredViewAsType(source, R.id.shop_certify_personal_business_shop_name_edt, "field 'mShopNameEdt'", DeleteEditText.class);
        target.mShopAddressEdt = Utils.findRequiredViewAsType(source, R.id.shop_certify_personal_business_shop_address_edt, "field 'mShopAddressEdt'", DeleteEditText.class);
        target.mOwnerNameEdt = Utils.findRequiredViewAsType(source, R.id.shop_certify_personal_business_owner_name_edt, "field 'mOwnerNameEdt'", DeleteEditText.class);
        view = Utils.findRequiredView(source, R.id.shop_certify_personal_business_owner_identity_front_img, "field 'mIdentityFrontImg' and method 'onIdFrontImageSelectImgClick'");
        target.mIdentityFrontImg = Utils.castView(view, R.id.shop_certify_personal_business_owner_identity_front_img, "field 'mIdentityFrontImg'", YzImgView.class);
        viewIdFront = view;
        // DebouncingOnClickListener collapses rapid repeated taps into one call, so a quick double
        // tap does not open the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIdFrontImageSelectImgClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.shop_certify_personal_business_owner_identity_back_img, "field 'mIdentityBackImg' and method 'onIdBackImageSelectImgClick'");
        target.mIdentityBackImg = Utils.castView(view, R.id.shop_certify_personal_business_owner_identity_back_img, "field 'mIdentityBackImg'", YzImgView.class);
        viewIdBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIdBackImageSelectImgClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.shop_certify_personal_business_license_img, "field 'mLicenseImg' and method 'onLicenseImageSelectImgClick'");
        target.mLicenseImg = Utils.castView(view, R.id.shop_certify_personal_business_license_img, "field 'mLicenseImg'", YzImgView.class);
        viewLicense = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLicenseImageSelectImgClick();
            }
        });
        target.mSmsVerifyItem = Utils.findRequiredViewAsType(source, R.id.shop_certify_personal_business_sms_verify_item, "field 'mSmsVerifyItem'", SmsCertifyCodeView.class);
        target.msSmsVerifyTipTv = Utils.findRequiredViewAsType(source, R.id.shop_certify_personal_business_sms_verify_tip_tv, "field 'msSmsVerifyTipTv'", TextView.class);
        // The submit listener reaches presenter.confirmSubmit through the fragment's click method,
        // which reads all the text fields at that moment.
        view = Utils.findRequiredView(source, R.id.shop_certify_personal_business_submit_button, "field 'mSubmitButton' and method 'onPersonalBusinessSubmitButtonClick'");
        target.mSubmitButton = Utils.castView(view, R.id.shop_certify_personal_business_submit_button, "field 'mSubmitButton'", Button.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPersonalBusinessSubmitButtonClick();
            }
        });
        // The toolbar is required as well, even though setEditMode may hide it.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ShopCertifyPersonalBusinessFragment target = this.target;
        // Because target is nulled at the end of unbind, a second call fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this, the fragment holds no view references, and any later show* or click method
        // that touches these fields throws NullPointerException.
        target.mLicenseNumberEdt = null;
        target.mShopNameEdt = null;
        target.mShopAddressEdt = null;
        target.mOwnerNameEdt = null;
        target.mIdentityFrontImg = null;
        target.mIdentityBackImg = null;
        target.mLicenseImg = null;
        target.mSmsVerifyItem = null;
        target.msSmsVerifyTipTv = null;
        target.mSubmitButton = null;
        target.mToolbar = null;

        // Each listener is detached before its stored view is dropped, so the views no longer hold
        // anonymous listeners that reference target.
        viewIdFront.setOnClickListener(null);
        viewIdFront = null;
        viewIdBack.setOnClickListener(null);
        viewIdBack = null;
        viewLicense.setOnClickListener(null);
        viewLicense = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;

        this.target = null;
    }
}
