/*
 * Shows the shop's marketing campaigns as a paged, pull-to-refresh list and routes row actions to
 * other screens. bindListeners creates the list and adapter, wires the buttons and a refresh
 * broadcast, and loads page 1. onRefresh and onLoadMore both go through loadCampaigns, whose
 * callback replaces or extends the shared campaigns list and advances pageNo. Edit, share and
 * delete arrive from the adapter through CampaignActionListener. Deletion asks for confirmation
 * first, then removes the row locally once the server call succeeds.
 */
package com.dornevik.pifa.business.marketing.ui.marketing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dornevik.pifa.R;
import com.dornevik.pifa.business.marketing.adapter.CampaignListAdapter;
import com.dornevik.pifa.business.marketing.api.MarketingApi;
import com.dornevik.pifa.business.marketing.entity.CampaignPage;
import com.dornevik.pifa.business.marketing.entity.MarketingCampaign;
import com.dornevik.pifa.business.shop.entity.ShopPreferences;
import com.dornevik.pifa.medium.base.BaseRefreshAndLoadMoreListFragment;
import com.youzan.metroplex.RequestParams;
import com.youzan.mobile.core.component.DialogUtils;
import com.youzan.mobile.core.request.ApiCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Marketing Campaign List
 */
public class MarketingCampaignListFragment extends BaseRefreshAndLoadMoreListFragment
        implements View.OnClickListener, CampaignListAdapter.CampaignActionListener {
    /**
     * Next page to request, starting at 1. A refresh resets it to 1, and only a successful
     * non-empty response advances it.
     */
    private int pageNo = 1;
    /**
     * This is the same list instance the adapter renders, so every change to it is followed by
     * notifyDataSetChanged().
     */
    private List<MarketingCampaign> campaigns;
    private CampaignListAdapter adapter;

    @BindView(R.id.marketing_campaign_create)
    Button createCampaignBtn;

    @BindView(R.id.marketing_campaign_create_button)
    Button createCampaignBtn2;

    @BindView(R.id.marketing_campaign_tip_view)
    View mMarketingCampaignTipView;

    public static MarketingCampaignListFragment newInstance() {
        return new MarketingCampaignListFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_marketing_campaign_list;
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadCampaigns(pageNo);
    }

    @Override
    public void onLoadMore() {
        loadCampaigns(pageNo);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void bindListeners(View rootView) {
        super.bindListeners(rootView);
        campaigns = new ArrayList<>();
        adapter = new CampaignListAdapter(campaigns);
        adapter.setListener(this);
        setAdapter(adapter);
        hideDivider();
        createCampaignBtn.setOnClickListener(this);
        createCampaignBtn2.setOnClickListener(this);
        mMarketingCampaignTipView.setOnClickListener(this);
        // Any broadcast on this action reloads the list from page 1.
        registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                onRefresh();
            }
        }, "com.dornevik.pf.marketing.campaign.list.refresh");
        pageNo = 1;
        loadCampaigns(pageNo);
    }

    /**
     * The parameter shadows the field. The request uses the value passed in, while the callback
     * reads and updates the field through MarketingCampaignListFragment.this.
     */
    private void loadCampaigns(int pageNo) {
        MarketingApi marketingApi = new MarketingApi();
        marketingApi.findCampaigns(getActivity(), pageNo, new ApiCallback<CampaignPage>() {
            @Override
            public void onSuccess(CampaignPage result, int id) {
                List<MarketingCampaign> response = result.getCampaigns();
                // An empty page shows the empty message and clears the rows only if this was the
                // first page or nothing is shown yet; a later empty page keeps the existing rows.
                // In every empty case load-more stops.
                if (response == null || response.isEmpty()) {
                    if (MarketingCampaignListFragment.this.pageNo == 1 || campaigns.isEmpty()) {
                        showErrorMessage(getActivity().getResources().getString(R.string.marketing_campaign_empty));
                        campaigns.clear();
                        adapter.notifyDataSetChanged();
                    }
                    setCanLoadMore(false);
                } else {
                    setCanLoadMore(result.isHasNext());
                    // The first page replaces the rows and later pages append. Example: after a
                    // refresh pageNo is 1; when 10 rows arrive, the list is cleared and filled
                    // with them, and pageNo becomes 2 for the next load-more.
                    if (MarketingCampaignListFragment.this.pageNo == 1) {
                        campaigns.clear();
                    }
                    hideLoading();
                    campaigns.addAll(response);
                    adapter.notifyDataSetChanged();
                    if (id != -99) {
                        MarketingCampaignListFragment.this.pageNo++;
                    }
                }
            }

            @Override
            public void onFailure(RequestParams failParams) {
            }

            @Override
            public void onFinish() {
                // Stops the refresh spinner and the load-more footer whatever the response held.
                setRefreshing(false);
                finishLoadMore();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both create buttons open the editor with no campaign. Clicks on the tip view, also
        // registered to this listener, reach the default branch and do nothing.
        switch (v.getId()) {
            case R.id.marketing_campaign_create:
            case R.id.marketing_campaign_create_button:
                openEditor(null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onEdit(MarketingCampaign campaign) {
        openEditor(campaign);
    }

    @Override
    public void onShare(MarketingCampaign campaign) {
        Bundle bundle = new Bundle();
        // The share screen receives only the campaign id and a flag under these keys, not the
        // whole entity.
        bundle.putString("marketing_campaign_id", campaign.getActivityId());
        bundle.putBoolean("marketing_campaign_share", true);
        openActivity(MarketingCampaignCreateSuccessActivity.class, bundle);
    }

    @Override
    public void onDelete(MarketingCampaign campaign) {
        confirmDelete(campaign);
    }

    /**
     * With a null campaign the editor starts with no extras. Otherwise the entity is passed
     * serialized under marketing_campaign_entity.
     */
    private void openEditor(MarketingCampaign campaign) {
        Bundle bundle = null;
        if (campaign != null) {
            bundle = new Bundle();
            bundle.putSerializable("marketing_campaign_entity", campaign);
        }
        openActivity(MarketingCampaignCreateOrEditActivity.class, bundle);
    }

    private void confirmDelete(final MarketingCampaign campaign) {
        // The delete request is sent only from the dialog's confirm callback.
        DialogUtils.showConfirmCallback(getActivity(), R.string.marketing_campaign_delete_tip_1,
                new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        deleteCampaign(campaign);
                    }
                });
    }

    private void deleteCampaign(final MarketingCampaign campaign) {
        MarketingApi marketingApi = new MarketingApi();
        marketingApi.deleteCampaign(getActivity(), campaign.getActivityId(), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result, int id) {
                showToast(R.string.marketing_campaign_delete_success);
                // Removes the row locally instead of reloading. The empty message appears once the
                // last row is gone.
                campaigns.remove(campaign);
                adapter.notifyDataSetChanged();
                if (campaigns.isEmpty()) {
                    showErrorMessage(getActivity().getResources().getString(R.string.marketing_campaign_empty));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tip shows on the first resume while the preference is unset, and that resume marks
        // the preference. Every later resume hides it.
        if (!ShopPreferences.isDiscountShown()) {
            mMarketingCampaignTipView.setVisibility(View.VISIBLE);
            ShopPreferences.markDiscountShown();
        } else {
            mMarketingCampaignTipView.setVisibility(View.GONE);
        }
    }
}
