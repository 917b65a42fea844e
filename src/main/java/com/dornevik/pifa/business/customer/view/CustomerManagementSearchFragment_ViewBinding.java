/*
 * Binds the search fragment's views by id into its fields, after the base recycler bindings, and
 * routes clicks on the back and search icons to searchBack and searchAction. unbind undoes both:
 * it clears the fields and removes the two click listeners it kept references to.
 */
package com.dornevik.pifa.business.customer.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.fragmentation.BaseRecyclerFragment_ViewBinding;

public class CustomerManagementSearchFragment_ViewBinding<T extends CustomerManagementSearchFragment> extends BaseRecyclerFragment_ViewBinding<T> {
  /**
   * The back and search icons are kept so that unbind can detach their click listeners.
   */
  private View backView;

  private View searchView;

  @UiThread
  public CustomerManagementSearchFragment_ViewBinding(final T target, View source) {
    // Base class views are bound first, then this fragment's own.
    super(target, source);

    View view;
    // findRequiredView fails with an exception whose message names the field and the method when
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.img_searching_back, "field 'mImgSearchBack' and method 'searchBack'");
    target.mImgSearchBack = Utils.castView(view, R.id.img_searching_back, "field 'mImgSearchBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap runs searchBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchBack();
      }
    });
    target.mEditSearchInput = Utils.findRequiredViewAsType(source, R.id.edt_searching_input, "field 'mEditSearchInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_searching_action, "field 'mImgSearchAction' and method 'searchAction'");
    target.mImgSearchAction = Utils.castView(view, R.id.img_searching_action, "field 'mImgSearchAction'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchAction();
      }
    });
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyMessageView = Utils.findRequiredViewAsType(source, R.id.message_info, "field 'mEmptyMessageView'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is copied before super.unbind() runs, and that copy is used for the clearing below.
    T target = this.target;

    super.unbind();

    target.mImgSearchBack = null;
    target.mEditSearchInput = null;
    target.mImgSearchAction = null;
    target.mEmptyView = null;
    target.mEmptyMessageView = null;

    // Detaches the listeners so the views no longer call back into the fragment.
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
