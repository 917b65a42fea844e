/*
 * Wires the fragment's views and clicks. The constructor finds each required view in the source
 * view, assigns the six view fields on the target and attaches debounced listeners that call the
 * target's handler methods. unbind reverses this by nulling the fields and removing the listeners,
 * and it can run once only, since a second call finds target null and throws
 * IllegalStateException.
 */
package com.dornevik.pifa.business.marketing.ui.marketing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.view.formlabel.FormLabelButtonView;
import com.dornevik.pifa.medium.view.formlabel.FormLabelSwitchView;

public class MarketingCampaignCreateOrEditFragment_ViewBinding<T extends MarketingCampaignCreateOrEditFragment> implements Unbinder {
  protected T target;

  /**
   * Each field of this kind keeps one clicked view so unbind can clear its listener.
   */
  private View view2131690494;

  private View view2131690495;

  private View view2131690500;

  private View view2131690501;

  private View view2131690499;

  private View view2131690498;

  /**
   * A lookup throws when an id is missing from the layout or the view is of the wrong type, and
   * the message names the field or method involved.
   */
  @UiThread
  public MarketingCampaignCreateOrEditFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCampaignTitleInput = Utils.findRequiredViewAsType(source, R.id.marketing_campaign_title_input, "field 'mCampaignTitleInput'", EditText.class);
    target.mStickToTopSwitch = Utils.findRequiredViewAsType(source, R.id.stick_to_shop_top, "field 'mStickToTopSwitch'", FormLabelSwitchView.class);
    // The detail button is both a field and a click target, so it is found once, cast, stored and
    // given a listener; the product button is handled the same way.
    view = Utils.findRequiredView(source, R.id.marketing_campaign_detail_button, "field 'mCampaignDetailButton' and method 'readyToCampaignDetailEdit'");
    target.mCampaignDetailButton = Utils.castView(view, R.id.marketing_campaign_detail_button, "field 'mCampaignDetailButton'", FormLabelButtonView.class);
    view2131690494 = view;
    // The debouncing listener drops a second click that comes before the first has been handled,
    // so a double tap does not, for example, run saveCampaign twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readyToCampaignDetailEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.marketing_campaign_product_button, "field 'mCampaignProductButton' and method 'readyToCampaignProduct'");
    target.mCampaignProductButton = Utils.castView(view, R.id.marketing_campaign_product_button, "field 'mCampaignProductButton'", FormLabelButtonView.class);
    view2131690495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.readyToCampaignProduct();
      }
    });
    target.mCampaignCreateButtonView = Utils.findRequiredView(source, R.id.campaign_create_button_view, "field 'mCampaignCreateButtonView'");
    target.mCampaignProductEditView = Utils.findRequiredView(source, R.id.campaign_edit_view, "field 'mCampaignProductEditView'");
    // The remaining four ids are click targets only, so no field on the target is set for them.
    view = Utils.findRequiredView(source, R.id.marketing_campaign_create_done_button, "method 'gotoCreateMarketintCampaignPage'");
    view2131690501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoCreateMarketintCampaignPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.campaign_save, "method 'gotoEditMarketintCampaignPage'");
    view2131690499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoEditMarketintCampaignPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.campaign_delete, "method 'deleteMarketingCampaignDialog'");
    view2131690500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteMarketingCampaignDialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.marketing_campaign_preview_button, "method 'gotoMarketingCampaignWebPage'");
    view2131690498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMarketingCampaignWebPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCampaignTitleInput = null;
    target.mStickToTopSwitch = null;
    target.mCampaignDetailButton = null;
    target.mCampaignProductButton = null;
    target.mCampaignCreateButtonView = null;
    target.mCampaignProductEditView = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // target.
    view2131690494.setOnClickListener(null);
    view2131690494 = null;
    view2131690495.setOnClickListener(null);
    view2131690495 = null;
    view2131690501.setOnClickListener(null);
    view2131690501 = null;
    view2131690499.setOnClickListener(null);
    view2131690499 = null;
    view2131690500.setOnClickListener(null);
    view2131690500 = null;
    view2131690498.setOnClickListener(null);
    view2131690498 = null;

    // A null target marks the binding as cleared.
    this.target = null;
  }
}
