package com.dornevik.pifa.medium.view;

import android.content.Context;

/**
 * The older screens' name for the round progress dialog: the same ring (0..max) that closes when
 * the work finishes, under the member names those screens call.
 */
public class LoadingDialog extends RoundProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    /** Shows the percentage in the ring. */
    public void setProgressVisible(boolean visible) {
        setShowProgressText(visible);
    }

    public void setProgressEnabled(boolean enabled) {
        setShowProgressText(enabled);
    }

    public void setShowProgress(boolean show) {
        setShowProgressText(show);
    }

    public void start() {
        startProgress();
    }

    public void resetProgress() {
        getProgressBar().setProgress(0);
    }

    /** The work is done: the dialog closes. */
    public void close() {
        finishProgress();
    }

    public void complete() {
        finishProgress();
    }

    public void finish() {
        finishProgress();
    }

    public void closeDialog() {
        finishProgress();
    }
}
