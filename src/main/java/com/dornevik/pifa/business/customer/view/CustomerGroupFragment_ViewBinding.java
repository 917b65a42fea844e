/*
 * Adds the empty-state view and its message text of CustomerGroupFragment to the base list
 * binding. unbind() saves its own typed reference to target before super.unbind(), so the two
 * extra fields can still be cleared after the base binding is torn down.
 */
package com.dornevik.pifa.business.customer.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment_ViewBinding;

public class CustomerGroupFragment_ViewBinding<T extends CustomerGroupFragment> extends BaseRecyclerFragment_ViewBinding<T> {

    @UiThread
    public CustomerGroupFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
        target.tvMessageInfo = Utils.findRequiredViewAsType(source, R.id.message_info, "field 'tvMessageInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        CustomerGroupFragment target = (CustomerGroupFragment) this.target;

        super.unbind();

        target.emptyView = null;
        target.tvMessageInfo = null;
    }
}
