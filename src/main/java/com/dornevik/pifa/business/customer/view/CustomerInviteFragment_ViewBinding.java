/*
 * Binds the toolbar and invitation block of CustomerInviteFragment and wires four option views to
 * its click methods: contact, WeChat chat, timeline and manual add. Each option view is held in a
 * field only so unbind() can detach its listener. unbind() clears the fragment's fields and those
 * listeners, then nulls target, so a second call throws IllegalStateException.
 */
package com.dornevik.pifa.business.customer.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class CustomerInviteFragment_ViewBinding<T extends CustomerInviteFragment> implements Unbinder {
    protected T target;

    private View contact;
    private View weixin;
    private View timeline;
    private View add;

    @UiThread
    public CustomerInviteFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mInvitationView = Utils.findRequiredView(source, R.id.we_chat_invitation_view, "field 'mInvitationView'");
        // The option views are looked up only for their clicks; no fragment field keeps them.
        contact = Utils.findRequiredView(source, R.id.customer_add_member_by_contact, "method 'gotoAddMemberContact'");
        // DebouncingOnClickListener ignores repeated taps in quick succession, so a double tap
        // does not open the import screen twice.
        contact.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.gotoAddMemberContact();
            }
        });
        weixin = Utils.findRequiredView(source, R.id.customer_add_member_by_weixin, "method 'gotoAddMemberByWeixin'");
        weixin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.gotoAddMemberByWeixin();
            }
        });
        timeline = Utils.findRequiredView(source, R.id.customer_add_member_by_timeline, "method 'gotoAddMemberByTimeline'");
        timeline.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.gotoAddMemberByTimeline();
            }
        });
        add = Utils.findRequiredView(source, R.id.customer_add_member, "method 'gotoAddMember'");
        add.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.gotoAddMember();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.mInvitationView = null;

        // Each listener is removed before its view reference is dropped, so a late tap cannot
        // reach a fragment that is already unbound.
        contact.setOnClickListener(null);
        contact = null;
        weixin.setOnClickListener(null);
        weixin = null;
        timeline.setOnClickListener(null);
        timeline = null;
        add.setOnClickListener(null);
        add = null;

        this.target = null;
    }
}
