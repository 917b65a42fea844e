/*
 * Looks up each settings row in the given source view, stores the upgrade row and the toolbar in
 * the fragment's fields, and gives every clickable row a DebouncingOnClickListener that calls the
 * matching fragment method. Each clickable view is also kept in a private field so that unbind can
 * detach its listener later. The constructor runs first; unbind then clears the fragment's fields
 * and the listeners, and it works only once because it nulls the target at the end.
 */
package com.dornevik.pifa.business.settings.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;

/**
 * Desc: butterknife
 */
public class SettingsFragment_ViewBinding<T extends SettingsFragment> implements Unbinder {
    /**
     * The fragment that receives the bound views; unbind sets it to null, and that is how a second
     * unbind is detected.
     */
    protected T target;

    private View appUpgradeView;

    @UiThread
    public SettingsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the given field and method if the id is
        // missing from the source, so every row bound here must exist in the fragment's layout.
        view = Utils.findRequiredView(source, R.id.app_upgrade, "field 'mAppUpgrade' and method 'onAppCheckNewVersionItemClick'");
        target.mAppUpgrade = Utils.castView(view, R.id.app_upgrade, "field 'mAppUpgrade'", FormLabelButtonView.class);
        // Kept as a plain View so unbind can still remove the listener after the fragment's own
        // field has been nulled.
        appUpgradeView = view;
        // The debouncing listener keeps a burst of rapid taps from running the handler repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAppCheckNewVersionItemClick();
            }
        });
        // The toolbar only needs a typed field and gets no click handling, so no private view
        // field is kept for it.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // This row and the ones after it are bound only to click methods; the fragment holds no
        // field for them.
        view = Utils.findRequiredView(source, R.id.message_push_item, "method 'onMessagePushItemClick'");
        messagePushView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMessagePushItemClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_item_join_us, "method 'onJoinUsItemClick'");
        joinUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onJoinUsItemClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_item_about_us, "method 'onAboutUsItemClick'");
        aboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAboutUsItemClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_item_give_us_mark, "method 'onGiveUsMarkItemClick'");
        giveUsMarkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onGiveUsMarkItemClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_item_brother_apps, "method 'onBrotherAppsItemClick'");
        brotherAppsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBrotherAppsItemClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.check_net, "method 'onNetDiagnosis'");
        netDiagnosisView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNetDiagnosis();
            }
        });
    }

    private View messagePushView;

    private View joinUsView;

    private View aboutUsView;

    private View giveUsMarkView;

    private View brotherAppsView;

    private View netDiagnosisView;

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds the target null and throws instead of touching views that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling these fields drops the fragment's references to views from the released layout.
        target.mAppUpgrade = null;
        target.mToolbar = null;

        // Each listener is removed before its view reference is dropped, because the anonymous
        // listener holds the target fragment.
        appUpgradeView.setOnClickListener(null);
        appUpgradeView = null;
        messagePushView.setOnClickListener(null);
        messagePushView = null;
        joinUsView.setOnClickListener(null);
        joinUsView = null;
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
        giveUsMarkView.setOnClickListener(null);
        giveUsMarkView = null;
        brotherAppsView.setOnClickListener(null);
        brotherAppsView = null;
        netDiagnosisView.setOnClickListener(null);
        netDiagnosisView = null;

        // Cleared last, so the guard above rejects any later call.
        this.target = null;
    }
}
