/*
 * Holds one page of the campaign list, mapped by Gson from has_next and list. isHasNext tells
 * whether a further page exists.
 */
package com.dornevik.pifa.business.marketing.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CampaignPage {
    @SerializedName("has_next")
    private boolean hasNext;

    @SerializedName("list")
    private List<MarketingCampaign> campaigns;

    public boolean isHasNext() {
        return hasNext;
    }

    public List<MarketingCampaign> getCampaigns() {
        return campaigns;
    }
}
