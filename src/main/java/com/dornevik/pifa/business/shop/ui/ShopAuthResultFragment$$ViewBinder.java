/*
 * Wires the views of the certification result layout into the matching fields of a
 * ShopAuthResultFragment and clears them again. bind looks up each view by resource id inside the
 * given source, casts it to the field's declared type and assigns it, while unbind sets the same
 * eight fields back to null. The eight ids match the @Bind annotations on the fragment's fields,
 * so the two must change together. bind can only succeed once the fragment's layout exists, and
 * after unbind the fields must not be used.
 */
package com.dornevik.pifa.business.shop.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dornevik.pifa.R;

public class ShopAuthResultFragment$$ViewBinder<T extends ShopAuthResultFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each pair of calls finds the view in source by id, then casts it to the target field's type;
   * the quoted text names the field in the finder's error when a required view is missing or has
   * the wrong type.
   */
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_shop_certify_msg_layout, "field 'certifyMsgLayout'");
    target.certifyMsgLayout = finder.castView(view, R.id.fragment_shop_certify_msg_layout, "field 'certifyMsgLayout'");
    view = finder.findRequiredView(source, R.id.fragment_shop_certify_failed_layout, "field 'certifyFailedLayout'");
    target.certifyFailedLayout = finder.castView(view, R.id.fragment_shop_certify_failed_layout, "field 'certifyFailedLayout'");
    view = finder.findRequiredView(source, R.id.frag_certify_tv_result_certify_reason, "field 'certifyResultReasonTv'");
    target.certifyResultReasonTv = finder.castView(view, R.id.frag_certify_tv_result_certify_reason, "field 'certifyResultReasonTv'");
    view = finder.findRequiredView(source, R.id.frag_certify_result_certify_reason_detail_layout, "field 'certifyResultReasonLayout'");
    target.certifyResultReasonLayout = finder.castView(view, R.id.frag_certify_result_certify_reason_detail_layout, "field 'certifyResultReasonLayout'");
    view = finder.findRequiredView(source, R.id.frag_certify_result_certify_reason_detail_container, "field 'certifyResultReasonContainer'");
    target.certifyResultReasonContainer = finder.castView(view, R.id.frag_certify_result_certify_reason_detail_container, "field 'certifyResultReasonContainer'");
    view = finder.findRequiredView(source, R.id.frag_certify_result_certify_again_btn, "field 'certifyAgainButton'");
    target.certifyAgainButton = finder.castView(view, R.id.frag_certify_result_certify_again_btn, "field 'certifyAgainButton'");
    view = finder.findRequiredView(source, R.id.fragment_shop_certify_msg_title_tv, "field 'certifyMsgTitleTv'");
    target.certifyMsgTitleTv = finder.castView(view, R.id.fragment_shop_certify_msg_title_tv, "field 'certifyMsgTitleTv'");
    view = finder.findRequiredView(source, R.id.fragment_shop_certify_msg_tv, "field 'certifyMsgTextTv'");
    target.certifyMsgTextTv = finder.castView(view, R.id.fragment_shop_certify_msg_tv, "field 'certifyMsgTextTv'");
  }

  /**
   * Nulls each field that bind set, one for one, so they cannot be used until bind runs again.
   */
  @Override public void unbind(T target) {
    target.certifyMsgLayout = null;
    target.certifyFailedLayout = null;
    target.certifyResultReasonTv = null;
    target.certifyResultReasonLayout = null;
    target.certifyResultReasonContainer = null;
    target.certifyAgainButton = null;
    target.certifyMsgTitleTv = null;
    target.certifyMsgTextTv = null;
  }
}
