/*
 * Lays TableButton children out horizontally and makes them a single-selection group. Each added
 * TableButton gets a CheckForwarder. When a tap checks a button, the forwarder calls
 * setCheckedTableButton(view), which notifies the container's listener, checks that button and
 * unchecks every other one. Selection can also be set by position.
 */
package com.dornevik.pifa.medium.view.table;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TableButtonContainer extends LinearLayout {
    private TableCheckListener checkChangedListener;
    private List<TableButton> buttons;

    public TableButtonContainer(Context context) {
        this(context, null);
    }

    public TableButtonContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableButtonContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        buttons = new ArrayList<>();
    }

    public void clearButtons() {
        // Both are cleared together so the tracked list keeps matching the children.
        removeAllViews();
        buttons.clear();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup routes its other addView overloads through this one, so inflated and
        // programmatic children are all tracked.
        super.addView(child, index, params);
        if (child instanceof TableButton) {
            TableButton button = (TableButton) child;
            button.setTableCheckChangedListener(new CheckForwarder());
            buttons.add(button);
        }
    }

    /**
     * An out-of-range position is ignored; with 3 buttons, position 3 changes nothing.
     */
    public void setCheckedTableButton(int position) {
        int size = buttons.size();
        if (position >= 0 && position < size) {
            setCheckedTableButton(buttons.get(position));
        }
    }

    /**
     * A view that isn't a tracked button unchecks all of them and notifies no one.
     */
    public void setCheckedTableButton(View view) {
        for (TableButton button : buttons) {
            if (button == view) {
                if (checkChangedListener != null) {
                    // The listener runs before the button is checked, and it runs even if that
                    // button was already checked.
                    checkChangedListener.onChecked(view);
                }
                button.setButtonChecked(true);
            } else {
                button.setButtonChecked(false);
            }
        }
    }

    public void setTableCheckChangedListener(TableCheckListener listener) {
        checkChangedListener = listener;
    }

    private class CheckForwarder implements TableCheckListener {

        @Override
        public void onChecked(View v) {
            setCheckedTableButton(v);
        }
    }
}
