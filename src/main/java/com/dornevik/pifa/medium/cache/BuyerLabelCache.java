/*
 * Loads the buyer label list from the remote config under "maishou". Otherwise it reads the
 * bundled "maishou_label" asset, reads it only once into a static field, and parses it at the same
 * "maishou" path.
 */
package com.dornevik.pifa.medium.cache;

import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.business.YouZanApplication;
import com.dornevik.pifa.business.product.entity.BuyerLabel;

import java.util.List;

public class BuyerLabelCache {
    private static String labelJsonCache;

    private static String loadLabelJson() {
        if (null == labelJsonCache) {
            labelJsonCache = JsonLoader.readAssetText(
                    YouZanApplication.getInstance(), "maishou_label");
        }

        return labelJsonCache;
    }

    public static List<BuyerLabel> loadBuyerLabels() {
        LabelsResponse response = JsonLoader.fromConfig(LabelsResponse.class, "maishou");
        // A config that parses but has no labels list also falls back to the asset.
        if (response == null || response.labels == null) {
            response = JsonLoader.fromJsonPath(loadLabelJson(), LabelsResponse.class, "maishou");
        }

        return response != null ? response.labels : null;
    }

    private class LabelsResponse {
        @SerializedName("labels")
        public List<BuyerLabel> labels;
    }
}
