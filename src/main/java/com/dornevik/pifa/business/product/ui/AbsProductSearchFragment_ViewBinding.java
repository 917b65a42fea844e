/*
 * Finds the search field and the close button by id in the fragment's layout, after the parent
 * binding, and assigns them to the fragment. Each view must exist and have the field's type.
 * unbind clears both fields after the parent unbinds.
 */
package com.dornevik.pifa.business.product.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.BaseRefreshAndLoadMoreListFragment_ViewBinding;

public class AbsProductSearchFragment_ViewBinding<T extends AbsProductSearchFragment> extends BaseRefreshAndLoadMoreListFragment_ViewBinding<T> {
  @UiThread
  public AbsProductSearchFragment_ViewBinding(T target, View source) {
    super(target, source);

    // The message names the field if the id is missing or has another type.
    target.searchStringEdt = Utils.findRequiredViewAsType(source, R.id.fragment_choose_goods_search_container_edit, "field 'searchStringEdt'", EditText.class);
    target.closeImgBtn = Utils.findRequiredViewAsType(source, R.id.fragment_choose_goods_search_container_close, "field 'closeImgBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.searchStringEdt = null;
    target.closeImgBtn = null;
  }
}
