/*
 * Copies views out of an inflated layout into the fields of a ShopAuthFragment and clears them
 * again. bind is given a source to search; for each of the ten bound fields it finds the view by
 * resource id as a required view, then casts it to the field's declared type, passing the quoted
 * field description for any error. unbind sets the same ten fields back to null so the fragment
 * stops referring to its views once they are gone. Any binding added to the fragment needs a
 * matching find, cast and null here.
 */
package com.dornevik.pifa.business.shop.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.SmsCertifyCodeView;

/**
 * Auto-generated DO NOT MODIFY
 */
public class ShopAuthFragment$$ViewBinder<T extends ShopAuthFragment> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        // The single view variable is reused for every lookup, so each find must stay directly
        // followed by the cast that stores it for the same id.
        view = (View) finder.findRequiredView(source, R.id.certify_type_company_license_img, "field 'licenseImgView'");

        target.licenseImgView = (ImageView) finder.castView(view, R.id.certify_type_company_license_img, "field 'licenseImgView'");
        view = (View) finder.findRequiredView(source, R.id.certify_type_company_idcard_front_img, "field 'idCardFrontImg'");

        target.idCardFrontImg = (ImageView) finder.castView(view, R.id.certify_type_company_idcard_front_img, "field 'idCardFrontImg'");
        view = (View) finder.findRequiredView(source, R.id.certify_type_company_idcard_back_img, "field 'idCardBackImg'");

        target.idCardBackImg = (ImageView) finder.castView(view, R.id.certify_type_company_idcard_back_img, "field 'idCardBackImg'");
        view = (View) finder.findRequiredView(source, R.id.certify_company_info_submit_button, "field 'companyInfoSubmitButton'");

        target.companyInfoSubmitButton = (Button) finder.castView(view, R.id.certify_company_info_submit_button, "field 'companyInfoSubmitButton'");
        view = (View) finder.findRequiredView(source, R.id.company_name, "field 'companyName'");

        target.companyName = (EditText) finder.castView(view, R.id.company_name, "field 'companyName'");
        view = (View) finder.findRequiredView(source, R.id.certify_company_sms_code_item, "field 'smsCodeItem'");

        // The view behind this id must really be a SmsCertifyCodeView, as castView checks the
        // found view against the field's declared type.
        target.smsCodeItem = (SmsCertifyCodeView) finder.castView(view, R.id.certify_company_sms_code_item, "field 'smsCodeItem'");
        view = (View) finder.findRequiredView(source, R.id.certify_company_sms_code_tip_tv, "field 'mSmsSendTipTv'");

        target.mSmsSendTipTv = (TextView) finder.castView(view, R.id.certify_company_sms_code_tip_tv, "field 'mSmsSendTipTv'");
        view = (View) finder.findRequiredView(source, R.id.hint_upload_pic_idcard, "field 'mHintUploadIdcardPic'");

        target.mHintUploadIdcardPic = (TextView) finder.castView(view, R.id.hint_upload_pic_idcard, "field 'mHintUploadIdcardPic'");
        view = (View) finder.findRequiredView(source, R.id.hint_upload_pic_idcard_back, "field 'mHintUploadIdcardBackPic'");

        target.mHintUploadIdcardBackPic = (TextView) finder.castView(view, R.id.hint_upload_pic_idcard_back, "field 'mHintUploadIdcardBackPic'");
        view = (View) finder.findRequiredView(source, R.id.hint_upload_company_license, "field 'mHintUploadCompanyLisense'");

        target.mHintUploadCompanyLisense = (TextView) finder.castView(view, R.id.hint_upload_company_license, "field 'mHintUploadCompanyLisense'");
    }

    @Override
    public void unbind(T target) {
        // Every field bound above, and only those, is cleared, keeping bind and unbind symmetric;
        // a field left out here would keep holding its old view after the layout is gone.
        target.licenseImgView = null;
        target.idCardFrontImg = null;
        target.idCardBackImg = null;
        target.companyInfoSubmitButton = null;
        target.companyName = null;
        target.smsCodeItem = null;
        target.mSmsSendTipTv = null;
        target.mHintUploadIdcardPic = null;
        target.mHintUploadIdcardBackPic = null;
        target.mHintUploadCompanyLisense = null;
    }
}
