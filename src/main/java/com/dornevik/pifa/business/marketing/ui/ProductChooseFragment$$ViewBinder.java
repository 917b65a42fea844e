package com.dornevik.pifa.business.marketing.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.BaseRefreshAndLoadMoreListFragment$$ViewBinder;

/**
 * Binds the three search views after the base binder has bound its own. Each view is required, so
 * a layout missing any of them fails at bind time.
 */
public class ProductChooseFragment$$ViewBinder<T extends ProductChooseFragment> extends BaseRefreshAndLoadMoreListFragment$$ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.fragment_choose_goods_search_container_edit, "field 'searchStringEdt'");
    target.searchStringEdt = finder.castView(view, R.id.fragment_choose_goods_search_container_edit, "field 'searchStringEdt'");
    view = finder.findRequiredView(source, R.id.fragment_choose_goods_search_container_search, "field 'searchImgBtn'");
    target.searchImgBtn = finder.castView(view, R.id.fragment_choose_goods_search_container_search, "field 'searchImgBtn'");
    view = finder.findRequiredView(source, R.id.fragment_choose_goods_search_container_close, "field 'closeImgBtn'");
    target.closeImgBtn = finder.castView(view, R.id.fragment_choose_goods_search_container_close, "field 'closeImgBtn'");
  }

  /**
   * Clears the fields after the base unbind, so the fragment keeps no views once they are
   * released.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.searchStringEdt = null;
    target.searchImgBtn = null;
    target.closeImgBtn = null;
  }
}
