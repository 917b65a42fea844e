/*
 * A form row with a switch after the title, where tapping anywhere on the row flips the switch.
 * Changes made by the user reach the CheckedChangeListener. setChecked changes the state silently
 * by clearing notifyListener around its call.
 */
package com.youzan.mobile.uniui.form.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.youzan.mobile.uniui.form.listener.CheckedChangeListener;
import com.youzan.res.AppResources;

/**
 * 开关
 */

public class UniFormSwitchView extends BaseUniItemView {

    private SwitchCompat switchView;
    private CheckedChangeListener checkedChangeListener;
    // 为false时（通过setChecked设置状态期间）不回调监听
    private boolean notifyListener = true;

    public UniFormSwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public UniFormSwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Goes through the switch's setChecked while notifyListener is true, so a row tap does notify
     * the listener.
     */
    private void toggle() {
        switchView.setChecked(!switchView.isChecked());
    }

    @Override
    protected void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.styleable
                .UniFormSwitchItem, defStyleAttr, defStyleRes);

        final boolean isChecked = typedArray.getBoolean(AppResources.styleable.UniFormSwitchItem_uni_item_is_checked, false);
        switchView = new SwitchCompat(context);
        // Weight 1 with END gravity pushes the switch to the row's right edge.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, 1.0f);
        // The initial state is applied before the change listener is attached, so it fires no
        // callback.
        switchView.setChecked(isChecked);
        switchView.setLayoutParams(layoutParams);
        switchView.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                VdsAgent.onCheckedChanged(this, compoundButton, b);
                // The flag works because CompoundButton calls this listener synchronously inside
                // setChecked, while notifyListener is still false.
                if (checkedChangeListener != null && notifyListener) {
                    checkedChangeListener.onCheckedChanged(compoundButton, b);
                }
            }
        });
        addView(switchView);

        setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                toggle();
            }
        });
    }

    public void setChecked(boolean checked) {
        // An unchanged state returns early, since the switch would report no change anyway.
        if (switchView.isChecked() == checked) {
            return;
        }

        notifyListener = false;
        switchView.setChecked(checked);
        notifyListener = true;
    }

    public void setCheckedChangeListener(CheckedChangeListener listener) {
        checkedChangeListener = listener;
    }
}
