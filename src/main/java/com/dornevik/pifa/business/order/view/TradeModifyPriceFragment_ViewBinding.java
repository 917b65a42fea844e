/*
 * Connects TradeModifyPriceFragment's toolbar, price field and original-price label to the views
 * in a layout. It routes taps on the OK button to onActionModifyPrice, and unbind later removes
 * that listener and clears every field.
 */
package com.dornevik.pifa.business.order.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class TradeModifyPriceFragment_ViewBinding<T extends TradeModifyPriceFragment> implements Unbinder {
    protected T target;

    /**
     * The OK button has no field in the fragment, so this is the only reference unbind can use to
     * detach its listener.
     */
    private View okButtonView;

    @UiThread
    public TradeModifyPriceFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.changedPrice = Utils.findRequiredViewAsType(source, R.id.fragment_modify_price_price, "field 'changedPrice'", EditText.class);
        target.originalTotalPrice = Utils.findRequiredViewAsType(source, R.id.fragment_modify_price_title, "field 'originalTotalPrice'", TextView.class);
        // The OK button is looked up only to attach a click listener; the fragment gets no field
        // for it.
        View okButton = Utils.findRequiredView(source, R.id.button_ok, "method 'onActionModifyPrice'");
        okButtonView = okButton;
        // The debouncing listener drops clicks that come too quickly after an earlier one, so a
        // double tap submits the price once.
        okButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionModifyPrice();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mToolbar = null;
        target.changedPrice = null;
        target.originalTotalPrice = null;

        // Detaching the listener releases its hold on target and stops later taps from calling
        // into a fragment whose views are now null.
        okButtonView.setOnClickListener(null);
        okButtonView = null;

        this.target = null;
    }
}
