package com.dornevik.pifa.medium.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

/**
 * Activity whose toolbar shows a spinner instead of a title. The subclass gives the adapter and
 * the selection, then calls setupToolbar; a chosen item goes to onItemSelected.
 */
public abstract class BaseSpinnerActivity extends CommonToolbarActivity implements AdapterView.OnItemSelectedListener {

    private SpinnerAdapter toolbarAdapter;
    private int toolbarSelection;
    private Spinner spinner;

    protected void setToolbarAdapter(SpinnerAdapter adapter) {
        this.toolbarAdapter = adapter;
    }

    protected void setToolbarSelection(int selection) {
        this.toolbarSelection = selection;
        if (spinner != null) {
            spinner.setSelection(selection);
        }
    }

    protected void setupToolbar() {
        if (getToolbar() == null || toolbarAdapter == null) {
            return;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        spinner = new Spinner(this);
        spinner.setAdapter(toolbarAdapter);
        spinner.setSelection(toolbarSelection);
        spinner.setOnItemSelectedListener(this);
        getToolbar().addView(spinner);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
