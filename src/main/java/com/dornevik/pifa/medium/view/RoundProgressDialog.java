/*
 * A dialog that cannot be cancelled and shows a RoundProgressBar inflated from a layout, with the
 * upload image hidden from the start. Callers call startProgress, then finishProgress. If keepOpen
 * is off, the dialog is dismissed at once. If keepOpen is on, the bar is told to complete, and the
 * completion listener set in the constructor dismisses the dialog when the bar reports completion.
 * Outside touches and a first back press do not close it.
 */
package com.dornevik.pifa.medium.view;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dornevik.pifa.R;

public class RoundProgressDialog extends Dialog {

    private RoundProgressBar progressBar;

    private ImageView uploadImage;

    /**
     * Decides in finishProgress whether to dismiss right away (false, the default) or hand off to
     * the bar's complete().
     */
    private boolean keepOpen;

    public RoundProgressDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    public RoundProgressDialog(Context context, int theme) {
        super(context, theme);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.round_progress_dialog, null);
        uploadImage = (ImageView) view.findViewById(R.id.dialog_round_upload_image);
        uploadImage.setVisibility(View.GONE);
        progressBar = (RoundProgressBar) view.findViewById(R.id.dialog_round_progressbar);
        progressBar.setOnProgressCompleteListener(new RoundProgressBar.OnProgressCompleteListener() {
            @Override
            public void onProgressComplete() {
                dismiss();
            }
        });
        // Together with onKeyDown, this means only code can close the dialog.
        this.setCanceledOnTouchOutside(false);
        this.setContentView(view);
    }

    public RoundProgressBar getProgressBar() {
        return progressBar;
    }

    /** Shows the percentage in the ring. */
    public void setShowProgressText(boolean showProgressText) {
        progressBar.setShowText(showProgressText);
    }

    public void setKeepOpen(boolean keepOpen) {
        this.keepOpen = keepOpen;
    }

    public void startProgress() {
        progressBar.start();
    }

    public void finishProgress() {
        if (!keepOpen) {
            dismiss();
        } else {
            progressBar.complete();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the initial back press (repeat count 0), so back never closes the dialog.
        // Repeated key events go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
