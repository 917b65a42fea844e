/*
 * Wires MarketingCampaignCreateSuccessFragment to its layout. The constructor looks up one
 * TextView field and nine clickable views in the source view, then gives each clickable view a
 * listener that calls one no-argument method on the fragment. The clickable views are kept in
 * fields only so that unbind() can detach their listeners later. Construction runs on the UI
 * thread after the layout exists, and unbind() may be called only once; afterwards neither the
 * fragment's share-tip field nor this object holds any view.
 */
package com.dornevik.pifa.business.marketing.ui.marketing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;

public class MarketingCampaignCreateSuccessFragment_ViewBinding<T extends MarketingCampaignCreateSuccessFragment> implements Unbinder {
  /**
   * Fragment that receives the bound field and the click callbacks. unbind() sets it to null,
   * which is how a second unbind() is detected.
   */
  protected T target;

  private View marketingDynamicView;

  private View wxSessionLabel;

  private View wxTimelineLabel;

  private View wbLabel;

  private View qqLabel;

  private View qzoneLabel;

  private View smsLabel;

  private View copyLabel;

  private View previewButton;

  @UiThread
  public MarketingCampaignCreateSuccessFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view is not a TextView. The quoted text
    // names the field in that error.
    target.mCampaignShareTip = Utils.findRequiredViewAsType(source, R.id.campaign_share_tip_text, "field 'mCampaignShareTip'", TextView.class);
    // Reused for each lookup below. Each view is also copied into its own field so its listener
    // can be removed in unbind().
    View view;
    view = Utils.findRequiredView(source, R.id.marketing_dynamic, "method 'gotoCreateShopDynamicPage'");
    marketingDynamicView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not call the
    // fragment method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoCreateShopDynamicPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_wx_session_label, "method 'gotoShareWXSession'");
    wxSessionLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoShareWXSession();
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_wx_timeline_label, "method 'gotoShareWXTimeLine'");
    wxTimelineLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoShareWXTimeLine();
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_wb_label, "method 'gotoShareSms'");
    wbLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoShareSms();
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_qq_label, "method 'gotoShareQQ'");
    qqLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoShareQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_qzone_label, "method 'gotoShareQZone'");
    qzoneLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoShareQZone();
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_sms_label, "method 'shareSms'");
    smsLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.shareSms();
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_copy_label, "method 'shareCopy'");
    copyLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.shareCopy();
      }
    });
    view = Utils.findRequiredView(source, R.id.marketing_campaign_preview_button, "method 'gotoPreviewCampaignWebPage'");
    previewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gotoPreviewCampaignWebPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call, which would otherwise reach the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mCampaignShareTip = null;

    // Detaching the anonymous listeners drops their references to the fragment, so the views no
    // longer keep it reachable.
    marketingDynamicView.setOnClickListener(null);
    marketingDynamicView = null;
    wxSessionLabel.setOnClickListener(null);
    wxSessionLabel = null;
    wxTimelineLabel.setOnClickListener(null);
    wxTimelineLabel = null;
    wbLabel.setOnClickListener(null);
    wbLabel = null;
    qqLabel.setOnClickListener(null);
    qqLabel = null;
    qzoneLabel.setOnClickListener(null);
    qzoneLabel = null;
    smsLabel.setOnClickListener(null);
    smsLabel = null;
    copyLabel.setOnClickListener(null);
    copyLabel = null;
    previewButton.setOnClickListener(null);
    previewButton = null;

    // Cleared last, after every view has been released, so the guard above fires on any later
    // call.
    this.target = null;
  }
}
