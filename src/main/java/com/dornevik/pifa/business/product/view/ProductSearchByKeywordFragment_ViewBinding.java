/*
 * Binds the keyword search fragment's views, and the click handlers on its search and clear icons,
 * into the fragment's fields, then clears them on unbind. Each view is looked up in the inflated
 * layout as a required view and cast to its field type. The two clickable icons are also kept in
 * private fields so that unbind() can remove their listeners. unbind() nulls every bound field and
 * works only once.
 */
package com.dornevik.pifa.business.product.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.swiperefresh.YZSwipeRefreshLayout;
import com.youzan.titan.TitanRecyclerView;

/**
 * A null target marks a binding that has already been unbound.
 */
public class ProductSearchByKeywordFragment_ViewBinding<T extends ProductSearchByKeywordFragment> implements Unbinder {
  protected T target;

  private View searchIconView;

  private View clearInputIconView;

  /**
   * A missing id or a wrong view type throws during construction; the quoted text names the field
   * or method in the error.
   */
  @UiThread
  public ProductSearchByKeywordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The same view fills mSearchIcon and receives the click listener, so both refer to one
    // ImageView.
    view = Utils.findRequiredView(source, R.id.product_search_by_keyword_search_img_view, "field 'mSearchIcon' and method 'onSearchIconClick'");
    target.mSearchIcon = Utils.castView(view, R.id.product_search_by_keyword_search_img_view, "field 'mSearchIcon'", ImageView.class);
    searchIconView = view;
    // The debouncing listener ignores repeat clicks while one is still being handled, so a double
    // tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchIconClick();
      }
    });
    target.mKeywordInputEdt = Utils.findRequiredViewAsType(source, R.id.product_search_by_keyword_input_edt, "field 'mKeywordInputEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.product_search_by_keyword_clear_input_img_view, "field 'mKeywordClearInputIcon' and method 'onClearInputIconClick'");
    target.mKeywordClearInputIcon = Utils.castView(view, R.id.product_search_by_keyword_clear_input_img_view, "field 'mKeywordClearInputIcon'", ImageView.class);
    clearInputIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearInputIconClick();
      }
    });
    // The list and refresh layout are bound here and used by the fragment's setupList and refresh
    // code.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.product_search_by_keyword_recycler_view, "field 'mRecyclerView'", TitanRecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.product_search_by_keyword_swipe_refresh_layout, "field 'mSwipeRefreshLayout'", YZSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind() twice throws instead of failing on the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mSearchIcon = null;
    target.mKeywordInputEdt = null;
    target.mKeywordClearInputIcon = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;

    // Listeners are detached before the references are dropped, so the icons stop calling into the
    // fragment.
    searchIconView.setOnClickListener(null);
    searchIconView = null;
    clearInputIconView.setOnClickListener(null);
    clearInputIconView = null;

    this.target = null;
  }
}
