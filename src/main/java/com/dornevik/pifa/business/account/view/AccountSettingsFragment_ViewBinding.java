/*
 * Connects AccountSettingsFragment to its inflated layout. The constructor finds each required
 * view in source by id, casts it into the fragment's package-visible fields, and wires click
 * listeners that forward to the fragment's handlers. Views that are only clicked are held solely
 * in this class's view fields, so unbind can later detach their listeners. unbind reverses all of
 * this and may succeed only once per binding.
 */
package com.dornevik.pifa.business.account.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelTextView;
import com.youzan.yzimg.YzImgView;

public class AccountSettingsFragment_ViewBinding<T extends AccountSettingsFragment> implements Unbinder {
    /**
     * Set to null by unbind, which also makes a second unbind call throw.
     */
    protected T target;

    /**
     * Each field holds a view that got a click listener, so unbind can remove that listener later.
     */
    private View view2131689853;
    private View view2131689859;
    private View view2131689858;
    private View view2131689849;
    private View view2131689854;
    private View view2131689855;
    private View view2131689857;

    @UiThread
    public AccountSettingsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is missing or the view has another type, and
        // the quoted text names the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mLoginAccountView = Utils.findRequiredViewAsType(source, R.id.settings_my_account_login_account_item, "field 'mLoginAccountView'", FormLabelTextView.class);
        // The nickname item is both a bound field and a click target, so it is looked up once,
        // cast for the field and kept for the listener.
        view = Utils.findRequiredView(source, R.id.account_nickname_view, "field 'mNickNameView' and method 'onChangeNickName'");
        target.mNickNameView = Utils.castView(view, R.id.account_nickname_view, "field 'mNickNameView'", FormLabelButtonView.class);
        view2131689853 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, and doClick forwards to the
        // fragment through the final target.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeNickName();
            }
        });
        target.addressManageLayout = Utils.findRequiredViewAsType(source, R.id.account_settings_address_manage_layout, "field 'addressManageLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.app_settings_logout_btn, "field 'settingsLogoutBtn' and method 'onAccountLogout'");
        target.settingsLogoutBtn = Utils.castView(view, R.id.app_settings_logout_btn, "field 'settingsLogoutBtn'", Button.class);
        view2131689859 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAccountLogout();
            }
        });
        target.mAccountAvatarView = Utils.findRequiredViewAsType(source, R.id.settings_my_account_avatar_image, "field 'mAccountAvatarView'", YzImgView.class);
        view = Utils.findRequiredView(source, R.id.app_upgrade, "field 'mAppUpgrade' and method 'checkAppUpgrade'");
        target.mAppUpgrade = Utils.castView(view, R.id.app_upgrade, "field 'mAppUpgrade'", FormLabelButtonView.class);
        view2131689858 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkAppUpgrade();
            }
        });

        // Click-only views from here on: no fragment field is set, only the stored reference and
        // the listener.
        view = Utils.findRequiredView(source, R.id.account_avatar_layout, "method 'onModifyAccountAvatar'");
        view2131689849 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModifyAccountAvatar();
            }
        });

        view = Utils.findRequiredView(source, R.id.modify_password_view, "method 'onModifyPassword'");
        view2131689854 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModifyPassword();
            }
        });

        view = Utils.findRequiredView(source, R.id.account_address_view, "method 'onModifyAccountAddress'");
        view2131689855 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onModifyAccountAddress();
            }
        });

        view = Utils.findRequiredView(source, R.id.net_diagnosis, "method 'onNetDiagnosis'");
        view2131689857 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNetDiagnosis();
            }
        });
    }

    /**
     * Clears the fragment fields first, then detaches each listener and drops each stored view,
     * and nulls target last. A second call finds target null and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mLoginAccountView = null;
        target.mNickNameView = null;
        target.addressManageLayout = null;
        target.settingsLogoutBtn = null;
        target.mAccountAvatarView = null;
        target.mAppUpgrade = null;

        // Removing the listeners keeps these views from calling into a fragment whose bindings are
        // gone.
        view2131689853.setOnClickListener(null);
        view2131689853 = null;
        view2131689859.setOnClickListener(null);
        view2131689859 = null;
        view2131689858.setOnClickListener(null);
        view2131689858 = null;

        view2131689849.setOnClickListener(null);
        view2131689849 = null;
        view2131689854.setOnClickListener(null);
        view2131689854 = null;
        view2131689855.setOnClickListener(null);
        view2131689855 = null;
        view2131689857.setOnClickListener(null);
        view2131689857 = null;

        this.target = null;
    }
}
