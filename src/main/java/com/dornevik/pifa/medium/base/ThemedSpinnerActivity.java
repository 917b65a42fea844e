/*
 * Puts a spinner into the toolbar when the content view is set and forwards each selection to
 * onSpinnerItemSelected. Setting a non-zero title id removes the spinner so the plain title shows.
 * The spinner is built in setContentView, so onWindowFocusChanged needs setContentView to have run
 * first.
 */
package com.dornevik.pifa.medium.base;

import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.StatusMonitorSpinner;

public abstract class ThemedSpinnerActivity extends ThemedToolbarActivity {

    private boolean spinnerRemoved;
    private View spinnerView;
    private StatusMonitorSpinner spinner;

    public abstract void onSpinnerItemSelected(AdapterView<?> parent, View view, int position, long id);

    /**
     * ActionBar 样式 Spinner
     */
    public void setupSpinner() {
        // Inflated with the toolbar as parent only to get its layout params, then added explicitly
        // at full width and height.
        spinnerView = LayoutInflater.from(this).inflate(R.layout.actionbar_spinner, getToolbar(), false);

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        getToolbar().addView(spinnerView, layoutParams);
        spinner = (StatusMonitorSpinner) spinnerView.findViewById(R.id.actionbar_spinner);

        spinner.setSpinnerEventsListener(new StatusMonitorSpinner.SpinnerEventsListener() {
            @Override
            public void onOpened() {
                //do nothing
            }


            @Override
            public void onClosed() {
                //do nothing
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ThemedSpinnerActivity.this.onSpinnerItemSelected(parent, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // When focus returns while the spinner reports a click in progress, its popup is
        // dismissed; spinner is null until setContentView runs.
        if (spinner.isClicking() && hasFocus) {
            spinner.dismissPopup();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        setupSpinner();
    }

    @Override
    public void setTitle(int titleId) {
        if (titleId != 0) {
            // Zero keeps the spinner; any other id takes it out of the toolbar before the title is
            // applied.
            getToolbar().removeView(spinnerView);
            spinnerRemoved = true;
        }
        super.setTitle(titleId);
    }
}
