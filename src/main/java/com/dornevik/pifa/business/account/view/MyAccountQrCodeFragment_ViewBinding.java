/*
 * Binds the fragment's annotated fields to views found under a source view, wires a debounced
 * save-button click, and undoes both in unbind. Each lookup is required, so the constructor fails
 * if an id is missing from the inflated layout or its view has another type. unbind may run only
 * once per binding.
 */
package com.dornevik.pifa.business.account.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.youzan.yzimg.YzImgView;

public class MyAccountQrCodeFragment_ViewBinding<T extends MyAccountQrCodeFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.mSaveBtn so that unbind can still remove the click listener after the
     * target's fields are cleared.
     */
    private View saveBtnView;

    @UiThread
    public MyAccountQrCodeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mQrcodeLayoutBgImg = Utils.findRequiredViewAsType(source, R.id.pf_my_account_qrcode_user_avatar_background, "field 'mQrcodeLayoutBgImg'", ImageView.class);
        target.mUserAvatarImg = Utils.findRequiredViewAsType(source, R.id.pf_my_account_qrcode_user_avatar_img, "field 'mUserAvatarImg'", YzImgView.class);
        target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.pf_my_account_qrcode_user_name_tv, "field 'mUserNameTv'", TextView.class);
        target.mAvatarLayout = Utils.findRequiredViewAsType(source, R.id.pf_my_account_avatar_layout, "field 'mAvatarLayout'", LinearLayout.class);
        target.mQrcodeImgView = Utils.findRequiredViewAsType(source, R.id.pf_my_account_qrcode_qrcode_img_view, "field 'mQrcodeImgView'", ImageView.class);
        // Looked up as a plain View first because the same view feeds both the mSaveBtn field and
        // the click handler; the description names both for the error message.
        View view = Utils.findRequiredView(source, R.id.pf_my_account_qrcode_save_btn, "field 'mSaveBtn' and method 'onSaveQrcodeBtnClick'");
        target.mSaveBtn = Utils.castView(view, R.id.pf_my_account_qrcode_save_btn, "field 'mSaveBtn'", Button.class);
        saveBtnView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a quick burst of clicks reaches
        // onSaveQrcodeBtnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveQrcodeBtnClick();
            }
        });
        target.saveToAlbumLayout = Utils.findRequiredViewAsType(source, R.id.pf_my_account_save_to_album_layout, "field 'saveToAlbumLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing every bound field stops the fragment from holding on to views after they are
        // released.
        target.mToolbar = null;
        target.mQrcodeLayoutBgImg = null;
        target.mUserAvatarImg = null;
        target.mUserNameTv = null;
        target.mAvatarLayout = null;
        target.mQrcodeImgView = null;
        target.mSaveBtn = null;
        target.saveToAlbumLayout = null;

        // Removing the listener breaks the button's reference to this binding and, through it, to
        // the fragment.
        saveBtnView.setOnClickListener(null);
        saveBtnView = null;

        this.target = null;
    }
}
