/*
 * Adds the empty view and its message text to the list bindings the base class makes, and clears
 * them on unbind.
 */
package com.dornevik.pifa.business.verification.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment_ViewBinding;

public class VerifyRecordFragment_ViewBinding<T extends VerifyRecordFragment> extends BaseRecyclerFragment_ViewBinding<T> {

    @UiThread
    public VerifyRecordFragment_ViewBinding(T target , View source) {
        super(target , source);

        target.mEmptyView = Utils.findRequiredView(source , R.id.empty_view ,
                                               "field 'mEmptyView'");
        target.mEmptyMessageView = Utils.findRequiredViewAsType(source ,
                                                                 R.id.message_info ,
                                                                 "field 'mEmptyMessageView'" , TextView.class);
    }

    @Override
    public void unbind() {
        // target is read before super.unbind(), so these two fields are cleared through the local
        // reference whatever the base class does with its own field.
        T target = (T) this.target;

        super.unbind();

        target.mEmptyView = null;
        target.mEmptyMessageView = null;
    }
}
