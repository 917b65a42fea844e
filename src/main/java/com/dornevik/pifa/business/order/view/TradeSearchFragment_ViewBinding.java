/*
 * Binds TradeSearchFragment's empty view and empty-message TextView from the layout after the base
 * binding has bound its own views, and nulls both on unbind. The required-view lookups fail if an
 * id is missing, and the given field name identifies which view it was.
 */
package com.dornevik.pifa.business.order.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment_ViewBinding;

public class TradeSearchFragment_ViewBinding<T extends TradeSearchFragment> extends BaseRecyclerFragment_ViewBinding<T> {
  @UiThread
  public TradeSearchFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyMessageView = Utils.findRequiredViewAsType(source, R.id.message_info, "field 'mEmptyMessageView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind(), so the fragment's fields can still be cleared
    // afterwards.
    T target = this.target;
    super.unbind();

    target.mEmptyView = null;
    target.mEmptyMessageView = null;
  }
}
