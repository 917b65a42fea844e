/*
 * Connects the settings fragment's layout to its fields and click handlers. The constructor looks
 * up each view by id in source and assigns it to the matching field. For the auth row, the captcha
 * button and the done button, it also installs a listener that calls sendAuthRequest,
 * retrieveCaptchaRequest or verifyCaptchaRequest. These three views are also kept in fields of
 * their own so that unbind can remove their listeners. unbind nulls every bound field and may run
 * only once per binding.
 */
package com.dornevik.pifa.business.cash.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class CashOutWechatSettingsFragment_ViewBinding<T extends CashOutWechatSettingsFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can detach the listeners after the target's own view fields have
     * been cleared.
     */
    private View authClickView;
    private View captchaClickView;
    private View doneClickView;

    @UiThread
    public CashOutWechatSettingsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequired* throws IllegalStateException naming the quoted field when the id is absent
        // from source. Every view bound here must therefore exist in the layout.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.fragment_account_settings_withdraw_weixin_auth_rela, "field 'mAuthView' and method 'sendAuthRequest'");
        target.mAuthView = view;
        authClickView = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until a reset
        // posted to the main thread has run. A rapid double tap therefore calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendAuthRequest();
            }
        });
        target.mNicknameText = Utils.findRequiredViewAsType(source, R.id.fragment_account_settings_withdraw_weixin_nickname_text, "field 'mNicknameText'", TextView.class);
        target.mMobileText = Utils.findRequiredViewAsType(source, R.id.fragment_account_settings_withdraw_weixin_mobile_num, "field 'mMobileText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fragment_account_settings_withdraw_weixin_captcha_btn, "field 'mCaptchaBtn' and method 'retrieveCaptchaRequest'");
        // castView checks that the found view is a Button. The same view object then serves both
        // as the typed field and as the holder of the click listener.
        target.mCaptchaBtn = Utils.castView(view, R.id.fragment_account_settings_withdraw_weixin_captcha_btn, "field 'mCaptchaBtn'", Button.class);
        captchaClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retrieveCaptchaRequest();
            }
        });
        target.mCaptchaEdit = Utils.findRequiredViewAsType(source, R.id.fragment_account_settings_withdraw_weixin_captcha_edit, "field 'mCaptchaEdit'", EditText.class);
        view = Utils.findRequiredView(source, R.id.fragment_account_settings_withdraw_weixin_done_btn, "field 'mDoneBtn' and method 'verifyCaptchaRequest'");
        target.mDoneBtn = Utils.castView(view, R.id.fragment_account_settings_withdraw_weixin_done_btn, "field 'mDoneBtn'", Button.class);
        doneClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.verifyCaptchaRequest();
            }
        });
        target.mCaptchaView = Utils.findRequiredView(source, R.id.fragment_account_settings_withdraw_weixin_captcha_rela, "field 'mCaptchaView'");
        target.mLine2 = Utils.findRequiredView(source, R.id.fragment_account_settings_withdraw_weixin_line_2, "field 'mLine2'");
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mAuthView = null;
        target.mNicknameText = null;
        target.mMobileText = null;
        target.mCaptchaBtn = null;
        target.mCaptchaEdit = null;
        target.mDoneBtn = null;
        target.mCaptchaView = null;
        target.mLine2 = null;

        // Removing the listeners drops the views' references to target, which the anonymous
        // listener classes hold.
        authClickView.setOnClickListener(null);
        authClickView = null;
        captchaClickView.setOnClickListener(null);
        captchaClickView = null;
        doneClickView.setOnClickListener(null);
        doneClickView = null;

        this.target = null;
    }
}
