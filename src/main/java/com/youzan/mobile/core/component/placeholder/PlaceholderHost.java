package com.youzan.mobile.core.component.placeholder;

import android.content.Context;
import android.view.View;

/**
 * Interface for placeholder to host.
 */
public interface PlaceholderHost {

    /**
     * Show field view.
     */
    void show(View newView);

    /**
     * Restore the original view.
     */
    void restore();

    /**
     * Get host context.
     * @return A valid context.
     */
    Context getContext();

    /**
     * Inflate field view.
     * @param resId Layout resource id.
     * @return A view has been inflated.
     */
    View inflate(int resId);
}
