// Stand-in for the PickerView library's two-level options picker (com.bigkoo:pickerview 2.x, not served by Maven Central).
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog with one column of options and, when linked, a second column of the chosen option's
 * sub-options; OK hands the chosen indexes to the listener.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private List<T> options1 = new ArrayList<>();
    private List<? extends List<T>> options2 = new ArrayList<>();
    private String title;
    private OnOptionsSelectListener listener;
    private int selected1;
    private int selected2;
    private boolean cyclic;
    private AlertDialog dialog;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(List<T> options1, List<? extends List<T>> options2, boolean linkage) {
        this.options1 = options1;
        this.options2 = options2;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectOptions(int option1, int option2) {
        selected1 = option1;
        selected2 = option2;
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic = cyclic1;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        LinearLayout columns = new LinearLayout(context);
        final NumberPicker first = column(options1, selected1);
        final NumberPicker second = column(subOptions(selected1), selected2);
        first.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(second, subOptions(newVal), 0);
            }
        });
        columns.addView(first, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        columns.addView(second, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(columns)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selected1 = first.getValue();
                        selected2 = second.getValue();
                        if (listener != null && !options1.isEmpty()) {
                            listener.onOptionsSelect(selected1, selected2, 0);
                        }
                    }
                })
                .show();
    }

    private List<T> subOptions(int index) {
        return options2 != null && index < options2.size() ? options2.get(index) : new ArrayList<T>();
    }

    private NumberPicker column(List<T> items, int selected) {
        NumberPicker picker = new NumberPicker(context);
        fill(picker, items, selected);
        return picker;
    }

    private void fill(NumberPicker picker, List<T> items, int selected) {
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(Math.min(selected, texts.length - 1));
        picker.setWrapSelectorWheel(cyclic);
    }
}
