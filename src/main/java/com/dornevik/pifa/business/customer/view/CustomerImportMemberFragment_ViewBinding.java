/*
 * Adds the selection count text and the add-member button of CustomerImportMemberFragment to the
 * base list binding, and sends debounced button taps to addMember(). The button view is also kept
 * in its own field so unbind() can detach its listener after super.unbind(). The typed target is
 * captured first for clearing the two fields.
 */
package com.dornevik.pifa.business.customer.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment_ViewBinding;

public class CustomerImportMemberFragment_ViewBinding<T extends CustomerImportMemberFragment> extends BaseRecyclerFragment_ViewBinding<T> {
    private View mBtnAddMember3;

    @UiThread
    public CustomerImportMemberFragment_ViewBinding(final T target, View source) {
        super(target, source);

        target.mChooseCountTextView = Utils.findRequiredViewAsType(source, R.id.choose_count, "field 'mChooseCountTextView'", TextView.class);
        mBtnAddMember3 = Utils.findRequiredView(source, R.id.btn_add_member, "field 'mBtnAddMember' and method 'addMember'");
        // castView checks that the view already found is a Button and names the field in the error
        // if it is not.
        target.mBtnAddMember = Utils.castView(mBtnAddMember3, R.id.btn_add_member, "field 'mBtnAddMember'", Button.class);
        mBtnAddMember3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.addMember();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.mChooseCountTextView = null;
        target.mBtnAddMember = null;

        // Detaching the listener stops a late tap from calling addMember on a fragment whose
        // fields are already null.
        mBtnAddMember3.setOnClickListener(null);
        mBtnAddMember3 = null;

    }
}
