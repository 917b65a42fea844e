/*
 * Wraps a SwitchCompat in a form row with a title and an optional left icon, configured from the
 * FormLabelSwitchView styleable. The notifyListener flag is shared by setSwitchChecked and by the
 * wrapper that setSwitchCheckedChangeListener installs. This keeps code-driven changes away from
 * the caller's listener while user toggles still reach it.
 */
package com.dornevik.pifa.medium.view.formlabel;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornevik.pifa.AppAttrs;
import com.dornevik.pifa.R;

public class FormLabelSwitchView extends LinearLayout {
    private TextView titleView;
    private SwitchCompat switchView;
    private ImageView leftIcon;
    private ViewGroup rootView;
    private Context context;
    private boolean notifyListener = true;

    /**
     * Only calls the parent, leaving the layout, child views and context unset, so the other
     * methods need the attribute constructor to have run.
     */
    public FormLabelSwitchView(Context context) {
        super(context);
    }

    public FormLabelSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.rootView = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.component_item_switch_view, this, false);
        titleView = (TextView) this.rootView.findViewById(R.id.component_item_switch_view_title);
        switchView = (SwitchCompat) this.rootView.findViewById(R.id.component_item_switch_view_switch);
        leftIcon = (ImageView) this.rootView.findViewById(R.id.component_item_switch_left_icon);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppAttrs.Styleable.FormLabelSwitchView);
        // Attribute 0 is the title, 1 the initial checked state (default false) and 2 the left
        // icon resource. The state is set before any listener can be attached, so it raises no
        // callback.
        boolean checked = typedArray.getBoolean(1, false);

        titleView.setText(typedArray.getString(0));
        switchView.setChecked(checked);

        int leftIconResId = typedArray.getResourceId(2, 0);
        // An id of 0 means there is no icon attribute, which hides the icon.
        leftIcon.setVisibility(leftIconResId > 0 ? View.VISIBLE : View.GONE);
        if (leftIconResId > 0) {
            leftIcon.setImageResource(leftIconResId);
        }


        typedArray.recycle();
        addView(this.rootView);
    }

    public boolean isSwitchChecked() {
        return this.switchView.isChecked();
    }

    public SwitchCompat getItemSwitch() {
        return this.switchView;
    }

    @Override
    public void setEnabled(boolean enabled) {
        for (int i = 0; i < this.rootView.getChildCount(); i++) {
            this.rootView.getChildAt(i).setEnabled(enabled);
        }
    }

    public void setSwitchChecked(boolean enabled) {
        // The flag is lowered around setChecked so the wrapper drops the callback that
        // CompoundButton fires synchronously. Skipping setChecked when the state already matches
        // avoids any callback at all.
        notifyListener = false;
        if (switchView.isChecked() != enabled)
            switchView.setChecked(enabled);
        notifyListener = true;
    }

    public void setSwitchCheckedChangeListener(final CompoundButton.OnCheckedChangeListener listener) {
        // Replaces any listener set before. The caller's listener runs only while notifyListener
        // is true.
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (notifyListener) {
                    listener.onCheckedChanged(buttonView, isChecked);

                }
            }
        });
    }

    public void setSwitchOnClickListener(View.OnClickListener listener) {
        // Set directly on the switch, so it runs alongside the checked-change listener rather than
        // instead of it.
        switchView.setOnClickListener(listener);
    }

    public void setTitle(int title) {
        titleView.setText(title);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
