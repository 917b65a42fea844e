/*
 * Builds a list-choice AlertDialog from strings stored in the fragment arguments. A tap passes the
 * tapped row's index to the stored callback, and AlertDialog closes itself after an item tap. The
 * four setter methods are aliases that all store the same single callback, so the last one called
 * wins.
 */
package com.dornevik.pifa.medium.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog of text rows (e.g. "crop" / "original picture"): the chosen row's position goes to the
 * callback, and the dialog closes.
 */
public class ListDialog extends DialogFragment {

    private static final String ARG_ITEMS = "list_dialog_items";

    public interface SelectListCallback {
        void select(int position);
    }

    /**
     * The callback is not kept in the arguments, so a dialog rebuilt by the system has no callback
     * until one is set again. A tap then only closes the dialog.
     */
    private SelectListCallback callback;

    public static ListDialog newInstance(List<String> items) {
        ListDialog dialog = new ListDialog();
        Bundle args = new Bundle();
        // The strings are copied into an ArrayList because Bundle only stores string lists of that
        // type.
        args.putStringArrayList(ARG_ITEMS, new ArrayList<>(items));
        dialog.setArguments(args);
        return dialog;
    }

    public void setSelectListCallback(SelectListCallback callback) {
        this.callback = callback;
    }

    public void setCallback(SelectListCallback callback) {
        setSelectListCallback(callback);
    }

    public void setOnItemClickListener(SelectListCallback callback) {
        setSelectListCallback(callback);
    }

    public void setOnItemSelectedListener(SelectListCallback callback) {
        setSelectListCallback(callback);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        List<String> items = getArguments().getStringArrayList(ARG_ITEMS);
        return new AlertDialog.Builder(getActivity())
                .setItems(items.toArray(new String[0]), (dialog, which) -> {
                    if (callback != null) {
                        callback.select(which);
                    }
                })
                .create();
    }
}
