/*
 * Toolbar activity that inflates a StatusMonitorSpinner into the toolbar as soon as content is
 * set, and forwards item selections to the abstract onSpinnerItemSelected. Setting a non-zero
 * title resource removes the spinner view from the toolbar. When the window regains focus while
 * the spinner reports it is clicking, its popup is dismissed.
 */
package com.dornevik.pifa.medium.base;

import android.annotation.SuppressLint;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.StatusMonitorSpinner;

public abstract class SpinnerActivity extends ToolbarActivity {

    private StatusMonitorSpinner spinner;
    private View spinnerView;
    private boolean titleApplied;

    public SpinnerActivity() {
        super();
    }

    public abstract void onSpinnerItemSelected(AdapterView<?> parent, View view, int position, long id);

    public void initSpinner() {
        // Inflated against the toolbar without attaching it, so the layout parameters given to
        // addView below take effect.
        spinnerView = LayoutInflater.from(this).inflate(R.layout.actionbar_spinner, getToolbar(), false);

        @SuppressLint("RestrictedApi")
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
        getToolbar().addView(spinnerView, layoutParams);

        spinner = (StatusMonitorSpinner) this.spinnerView.findViewById(R.id.actionbar_spinner);

        spinner.setSpinnerEventsListener(new StatusMonitorSpinner.SpinnerEventsListener() {
            @Override
            public void onOpened() {

            }

            @Override
            public void onClosed() {

            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                onSpinnerItemSelected(parent, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Close the popup left open when the window regains focus
        if (spinner.isClicking() && hasFocus) {
            spinner.dismissPopup();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initSpinner();
    }

    @Override
    public void setTitle(int titleId) {
        // A zero id keeps the spinner in place and only passes through to the parent.
        if (titleId != 0) {
            this.getToolbar().removeView(this.spinnerView);
            titleApplied = true;
        }

        super.setTitle(titleId);
    }

    /**
     * activity is left null by the constructor and must be set before a click arrives.
     */
    static class BackPressListener implements View.OnClickListener {
        SpinnerActivity activity;

        BackPressListener() {
        }

        @Override
        public void onClick(View v) {
            this.activity.onBackPressed();
        }
    }
}
