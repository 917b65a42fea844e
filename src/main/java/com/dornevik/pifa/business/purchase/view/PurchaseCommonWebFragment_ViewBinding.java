/*
 * Binds the fragment's title view, announcement banner and announcement text view from the source
 * view after the parent binding has run, and clears them again on unbind. Each lookup is required,
 * so a layout missing any of these IDs fails at bind time with a message naming the field.
 */
package com.dornevik.pifa.business.purchase.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.business.web.ui.CustomWebViewFragment_ViewBinding;

public class PurchaseCommonWebFragment_ViewBinding<T extends PurchaseCommonWebFragment>
        extends CustomWebViewFragment_ViewBinding<T> {
    @UiThread
    public PurchaseCommonWebFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.mAnnouncementView =
                Utils.findRequiredView(source, R.id.announcement_view, "field 'mAnnouncementView'");
        target.mAnnouncementContentView =
                Utils.findRequiredViewAsType(source, R.id.announcement_content, "field 'mAnnouncementContentView'",
                        TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read before super.unbind, which clears this.target, so that its fields can
        // still be nulled afterwards.
        T target = this.target;

        super.unbind();

        target.mTitleView = null;
        target.mAnnouncementView = null;
        target.mAnnouncementContentView = null;
    }
}
