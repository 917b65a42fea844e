/*
 * Extends the base list-fragment binding to look up the two create buttons and the tip view of
 * MarketingCampaignListFragment, throwing if any is missing from the layout. It clears those same
 * fields when unbound.
 */
package com.dornevik.pifa.business.marketing.ui.marketing;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.dornevik.pifa.R;
import com.dornevik.pifa.medium.base.BaseRefreshAndLoadMoreListFragment_ViewBinding;

public class MarketingCampaignListFragment_ViewBinding<T extends MarketingCampaignListFragment> extends BaseRefreshAndLoadMoreListFragment_ViewBinding<T> {
  @UiThread
  public MarketingCampaignListFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.createCampaignBtn = Utils.findRequiredViewAsType(source, R.id.marketing_campaign_create, "field 'createCampaignBtn'", Button.class);
    target.createCampaignBtn2 = Utils.findRequiredViewAsType(source, R.id.marketing_campaign_create_button, "field 'createCampaignBtn2'", Button.class);
    target.mMarketingCampaignTipView = Utils.findRequiredView(source, R.id.marketing_campaign_tip_view, "field 'mMarketingCampaignTipView'");
  }

  @Override
  public void unbind() {
    // Read into a local before super.unbind(), so the fields below can still be cleared even if
    // the parent resets this.target.
    T target = this.target;
    super.unbind();

    target.createCampaignBtn = null;
    target.createCampaignBtn2 = null;
    target.mMarketingCampaignTipView = null;
  }
}
