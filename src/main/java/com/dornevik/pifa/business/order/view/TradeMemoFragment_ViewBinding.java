/*
 * Connects TradeMemoFragment's toolbar, edit field and delete button to the views in a layout. It
 * routes taps on the delete and save buttons to onDeleteMemo and onSaveMemo. It keeps both button
 * views so that unbind can remove the click listeners before clearing the fields.
 */
package com.dornevik.pifa.business.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class TradeMemoFragment_ViewBinding<T extends TradeMemoFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can detach the delete button's listener; the save button has no
     * field in the fragment, so saveView is its only reference.
     */
    private View deleteView;

    private View saveView;

    @UiThread
    public TradeMemoFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.tradeCommentEdit = Utils.findRequiredViewAsType(source, R.id.trade_comment_edit, "field 'tradeCommentEdit'", EditText.class);
        // The delete button is both a field and a click target, so it is looked up once and then
        // cast for the field.
        View deleteBtn = Utils.findRequiredView(source, R.id.trade_comment_delete, "field 'tradeCommentDelete' and method 'onDeleteMemo'");
        target.tradeCommentDelete = Utils.castView(deleteBtn, R.id.trade_comment_delete, "field 'tradeCommentDelete'", Button.class);
        deleteView = deleteBtn;
        // DebouncingOnClickListener ignores clicks that arrive too quickly after an earlier one,
        // so a rapid double tap calls onDeleteMemo once.
        deleteBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDeleteMemo();
            }
        });
        View saveBtn = Utils.findRequiredView(source, R.id.trade_comment_save_button, "method 'onSaveMemo'");
        saveView = saveBtn;
        saveBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveMemo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mToolbar = null;
        target.tradeCommentEdit = null;
        target.tradeCommentDelete = null;

        // Removing the listeners drops the anonymous classes that still refer to target, and stops
        // taps after unbind from reaching a fragment whose fields are now null.
        deleteView.setOnClickListener(null);
        deleteView = null;
        saveView.setOnClickListener(null);
        saveView = null;

        this.target = null;
    }
}
