/*
 * Gson target for the market_labels and team_labels strings; each stays null when its key is
 * absent.
 */
package com.dornevik.pifa.business.product.entity;

import com.google.gson.annotations.SerializedName;

public class LabelsEntity {

    @SerializedName("market_labels")
    public String marketLabels;

    @SerializedName("team_labels")
    public String teamLabels;
}
