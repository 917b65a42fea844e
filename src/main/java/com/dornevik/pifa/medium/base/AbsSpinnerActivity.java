package com.dornevik.pifa.medium.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Activity whose toolbar shows a spinner of the titles the subclass configures; a chosen item goes
 * to onNavigationItemSelected, which hands it to the spinner callback (the hosted page).
 */
public abstract class AbsSpinnerActivity extends CommonToolbarActivity {

    /** The page that follows the spinner. */
    public interface SpinnerCallback {
        void onSpinnerItemSelected(int position, long id);
    }

    private String[] spinnerItems;
    private int spinnerSelection;
    private Spinner spinner;
    private SpinnerCallback spinnerCallback;

    public abstract void onNavigationItemSelected(AdapterView<?> parent, View view, int position, long id);

    protected void configureSpinner(String[] items) {
        this.spinnerItems = items;
    }

    protected void configureSpinner(int selection) {
        this.spinnerSelection = selection;
    }

    public void setSpinnerCallback(SpinnerCallback spinnerCallback) {
        this.spinnerCallback = spinnerCallback;
    }

    protected SpinnerCallback getSpinnerCallback() {
        return spinnerCallback;
    }

    /** Shows the configured items in the toolbar (in place of the title) with the selection. */
    protected void refreshSpinner() {
        if (spinnerItems == null || getToolbar() == null) {
            return;
        }
        if (spinner == null) {
            spinner = new Spinner(this);
            getToolbar().addView(spinner);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    onNavigationItemSelected(parent, view, position, id);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        setTitleText("");
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, spinnerItems));
        spinner.setSelection(spinnerSelection);
    }

    /**
     * Click handler that treats a click the same as pressing the back key.
     */
    static class BackPressListener implements View.OnClickListener {
        final AbsSpinnerActivity activity;

        BackPressListener(AbsSpinnerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            this.activity.onBackPressed();
        }
    }
}
