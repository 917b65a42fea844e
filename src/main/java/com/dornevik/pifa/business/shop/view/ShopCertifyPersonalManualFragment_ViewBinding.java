/*
 * Connects the fragment's annotated fields and click handlers to the views of an inflated layout.
 * The constructor looks up each required view by id, casts it to the field's type and stores it on
 * the target. For the four clickable views it also installs a debouncing listener that forwards to
 * the matching handler method. Those four views are kept in private fields so unbind can remove
 * their listeners. unbind clears every target field and listener, and works only once.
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
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;
import com.youzan.yzimg.YzImgView;

public class ShopCertifyPersonalManualFragment_ViewBinding<T extends ShopCertifyPersonalManualFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    protected T target;

    /**
     * cardTypeView and submitView are also stored in target fields, while the two layout views are
     * held only here; all four exist so unbind can detach their listeners.
     */
    private View cardTypeView;
    private View submitView;
    private View holdLayoutView;
    private View frontLayoutView;

    @UiThread
    public ShopCertifyPersonalManualFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws at bind time, using the given description,
        // if the id is absent or the view has another type, instead of leaving a null field.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        View view;
        // A view with both a field and a handler is fetched once as a plain View and then cast for
        // the field, so the same instance receives the listener.
        view = Utils.findRequiredView(source, R.id.pf_shop_personal_manual_certify_card_type_item_btn, "field 'mCardTypeItemBtn' and method 'onIdentityTypeItemBtnClick'");
        target.mCardTypeItemBtn = Utils.castView(view, R.id.pf_shop_personal_manual_certify_card_type_item_btn, "field 'mCardTypeItemBtn'", FormLabelButtonView.class);
        cardTypeView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not open the
        // type picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIdentityTypeItemBtnClick();
            }
        });
        target.mIdentityNameEdtItem = Utils.findRequiredViewAsType(source, R.id.shop_personal_certify_manual_type_id_name_edt_item, "field 'mIdentityNameEdtItem'", FormLabelTextView.class);
        target.mIdentityNumEdtItem = Utils.findRequiredViewAsType(source, R.id.shop_personal_certify_manual_type_id_num_edt_item, "field 'mIdentityNumEdtItem'", FormLabelTextView.class);
        target.mCardHoldTipTv = Utils.findRequiredViewAsType(source, R.id.pf_shop_personal_manual_certify_card_hold_tip_tv, "field 'mCardHoldTipTv'", TextView.class);
        target.mCardHoldTipImg = Utils.findRequiredViewAsType(source, R.id.pf_shop_personal_manual_certify_card_hold_img, "field 'mCardHoldTipImg'", YzImgView.class);
        target.mCardFrontTipTv = Utils.findRequiredViewAsType(source, R.id.pf_shop_personal_manual_certify_card_front_tip_tv, "field 'mCardFrontTipTv'", TextView.class);
        target.mCardFrontTipImg = Utils.findRequiredViewAsType(source, R.id.pf_shop_personal_manual_certify_card_front_img, "field 'mCardFrontTipImg'", YzImgView.class);
        target.mSmsCodeItem = Utils.findRequiredViewAsType(source, R.id.pf_shop_personal_manual_certify_sms_code_item, "field 'mSmsCodeItem'", SmsCertifyCodeView.class);
        view = Utils.findRequiredView(source, R.id.shop_personal_certify_manual_type_license_submit_btn, "field 'mLicenseSubmitBtn' and method 'onSubmitButtonClick'");
        target.mLicenseSubmitBtn = Utils.castView(view, R.id.shop_personal_certify_manual_type_license_submit_btn, "field 'mLicenseSubmitBtn'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitButtonClick();
            }
        });
        target.mSmsCodeTipTv = Utils.findRequiredViewAsType(source, R.id.pf_shop_personal_manual_certify_sms_code_tip_tv, "field 'mSmsCodeTipTv'", TextView.class);
        target.mIdFrontItemTitle = Utils.findRequiredViewAsType(source, R.id.pf_shop_personal_manual_certify_card_front_item_title, "field 'mIdFrontItemTitle'", TextView.class);
        // The photo layouts have handlers but no field, so they are looked up without a cast.
        view = Utils.findRequiredView(source, R.id.pf_shop_personal_manual_certify_card_hold_layout, "method 'onIdHoldPhotoLayoutClick'");
        holdLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIdHoldPhotoLayoutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.pf_shop_personal_manual_certify_card_front_layout, "method 'onIdFrontPhotoLayoutClick'");
        frontLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIdFrontPhotoLayoutClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this point, any access to these fields from the fragment sees null.
        target.mToolbar = null;
        target.mCardTypeItemBtn = null;
        target.mIdentityNameEdtItem = null;
        target.mIdentityNumEdtItem = null;
        target.mCardHoldTipTv = null;
        target.mCardHoldTipImg = null;
        target.mCardFrontTipTv = null;
        target.mCardFrontTipImg = null;
        target.mSmsCodeItem = null;
        target.mLicenseSubmitBtn = null;
        target.mSmsCodeTipTv = null;
        target.mIdFrontItemTitle = null;

        // The listeners are removed so these views stop holding anonymous listeners that capture
        // target.
        cardTypeView.setOnClickListener(null);
        cardTypeView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        holdLayoutView.setOnClickListener(null);
        holdLayoutView = null;
        frontLayoutView.setOnClickListener(null);
        frontLayoutView = null;

        this.target = null;
    }
}
