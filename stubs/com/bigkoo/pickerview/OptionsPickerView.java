// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo:pickerview, not served by Maven
// Central): a dialog with one wheel per level (android.widget.NumberPicker) and a confirm button.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private final NumberPicker first;
    private final NumberPicker second;
    private List<T> options1 = new ArrayList<>();
    private List<? extends List<T>> options2 = new ArrayList<>();
    private CharSequence title;
    private boolean linked;
    private OnOptionsSelectListener listener;
    private AlertDialog dialog;

    public OptionsPickerView(Context context) {
        this.context = context;
        first = new NumberPicker(context);
        second = new NumberPicker(context);
        first.setOnValueChangedListener((picker, oldValue, newValue) -> {
            if (linked) {
                fill(second, options2.get(newValue));
            }
        });
    }

    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2, boolean linkage) {
        this.options1 = options1;
        this.options2 = options2;
        this.linked = linkage;
        fill(first, options1);
        fill(second, options2.isEmpty() ? new ArrayList<T>() : options2.get(0));
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /**
     * The third flag is ignored here because this stub has only two wheels, while the library's
     * picker has a third wheel whose cycling it sets.
     */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        first.setWrapSelectorWheel(cyclic1);
        second.setWrapSelectorWheel(cyclic2);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectOptions(int option1, int option2) {
        first.setValue(option1);
        if (linked && option1 < options2.size()) {
            fill(second, options2.get(option1));
        }
        second.setValue(option2);
    }

    public void show() {
        if (dialog == null) {
            LinearLayout wheels = new LinearLayout(context);
            wheels.addView(first, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            wheels.addView(second, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            dialog = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setView(wheels)
                    .setPositiveButton(android.R.string.ok, (DialogInterface d, int which) -> {
                        if (listener != null) {
                            listener.onOptionsSelect(first.getValue(), second.getValue(), 0);
                        }
                    })
                    .create();
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private static <T> void fill(NumberPicker picker, List<T> items) {
        String[] names = new String[Math.max(1, items.size())];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            names[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
    }
}
