/*
 * Shows the new version's title and notes with an update button, and calls the listener when it is
 * pressed. Title, notes and cancelability are kept in the fragment arguments, so they survive the
 * system recreating the fragment. The listener is not kept there and must be set again after
 * recreation; until then the button only closes the dialog.
 */
package com.youzan.genesis.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.dornevik.pifa.R;

/**
 * The new version's title and notes with an update button. With {@code showDialog} false (a
 * forced update) there is no way to cancel it.
 */
public class UpdateDialogFragment extends DialogFragment {

    public interface OnUpdateListener {
        void onUpdate();
    }

    private OnUpdateListener listener;

    /**
     * showDialog decides whether the dialog can be cancelled: true allows back, outside touches
     * and a cancel button; false allows none of them.
     */
    public static UpdateDialogFragment newInstance(String title, String content, boolean showDialog) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        args.putBoolean("show_dialog", showDialog);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cancelability is set on the fragment rather than the builder, because DialogFragment
        // applies its own setting to the dialog it shows.
        boolean cancelable = getArguments().getBoolean("show_dialog");
        setCancelable(cancelable);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setMessage(getArguments().getString("content"))
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onUpdate();
                        }
                    }
                });
        // Only a cancelable dialog gets a cancel button, so a forced update offers just the update
        // button.
        if (cancelable) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        return builder.create();
    }
}
