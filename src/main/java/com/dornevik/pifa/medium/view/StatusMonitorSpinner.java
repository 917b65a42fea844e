/*
 * A Spinner that reports when its dropdown opens and keeps a flag while it is open. performClick
 * sets the flag and fires onOpened before the default popup shows. Nothing here detects closing,
 * so the owner must call dismissPopup, which clears the flag and fires onClosed.
 */
package com.dornevik.pifa.medium.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class StatusMonitorSpinner extends Spinner {

    public interface SpinnerEventsListener {
        void onOpened();

        void onClosed();
    }

    private boolean clicking = false;

    private SpinnerEventsListener listener;

    public StatusMonitorSpinner(Context context) {
        super(context);
    }

    public StatusMonitorSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does not close the popup itself; it only resets state and notifies.
     */
    public void dismissPopup(){
        clicking = false;
        if(null != listener){
            listener.onClosed();
        }
    }

    public boolean isClicking() {
        return clicking;
    }

    @Override
    public boolean performClick() {
        clicking = true;
        if(null != listener){
            listener.onOpened();
        }
        return super.performClick();
    }

    public void setSpinnerEventsListener(SpinnerEventsListener listener){
        this.listener = listener;
    }

}
