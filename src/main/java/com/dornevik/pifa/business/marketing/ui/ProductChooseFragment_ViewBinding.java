/*
 * Binds the chooser fragment's three search views to its fields after the base constructor binds
 * the list views, and sets those fields back to null on unbind.
 */
package com.dornevik.pifa.business.marketing.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.BaseRefreshAndLoadMoreListFragment_ViewBinding;

/**
 * The ButterKnife-8 form of ProductChooseFragment$$ViewBinder: the three search views, after the
 * list views the base binds.
 */
public class ProductChooseFragment_ViewBinding<T extends ProductChooseFragment> extends BaseRefreshAndLoadMoreListFragment_ViewBinding<T> {

  public ProductChooseFragment_ViewBinding(T target, View source) {
    super(target, source);
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted field name goes into that error message.
    target.searchStringEdt = Utils.findRequiredViewAsType(source, R.id.fragment_choose_goods_search_container_edit, "field 'searchStringEdt'", EditText.class);
    target.searchImgBtn = Utils.findRequiredViewAsType(source, R.id.fragment_choose_goods_search_container_search, "field 'searchImgBtn'", ImageView.class);
    target.closeImgBtn = Utils.findRequiredViewAsType(source, R.id.fragment_choose_goods_search_container_close, "field 'closeImgBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Kept in a local because super.unbind may clear this.target, which the three lines after it
    // still need.
    T target = this.target;
    super.unbind();
    target.searchStringEdt = null;
    target.searchImgBtn = null;
    target.closeImgBtn = null;
  }
}
