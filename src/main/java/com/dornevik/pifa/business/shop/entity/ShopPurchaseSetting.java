/*
 * Gson models for a shop's wholesale purchase settings, nested as purchase_setting, then data,
 * then four rule objects. Each rule has a status string, and the start and mix rules also carry a
 * "num" count. The static helpers serialise a WholesaleSettings with Gson and build a
 * field-by-field copy of it.
 */
package com.dornevik.pifa.business.shop.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ShopPurchaseSetting {
    @SerializedName("purchase_setting")
    private PurchaseSettingBody purchaseSetting;

    public static String toJson3(WholesaleSettings wholesaleSettings) {
        Gson gson = new Gson();
        return gson.toJson(wholesaleSettings);
    }

    /**
     * Returns null for a null origin; otherwise builds new nested objects and copies each status
     * and count. Editing the copy's rules therefore leaves the origin unchanged. All four nested
     * rules of the origin must be non-null, since each one is dereferenced without a check.
     */
    public static WholesaleSettings copy(WholesaleSettings origin) {
        WholesaleSettings copy = null;
        if (origin != null) {
            copy = new WholesaleSettings();
            WholesaleSettings.HandWholesale oribaudhale = new WholesaleSettings.HandWholesale();
            oribaudhale.setStatus(origin.getHandWholesale().getStatus());
            copy.setHandWholesale(oribaudhale);
            WholesaleSettings.MixWholesale oristartsale = new WholesaleSettings.MixWholesale();
            oristartsale.setStatus(origin.getMixWholesale().getStatus());
            oristartsale.setCount(origin.getMixWholesale().getCount());
            copy.setMixWholesale(oristartsale);
            WholesaleSettings.ResupplyOrder oritsale = new WholesaleSettings.ResupplyOrder();
            oritsale.setStatus(origin.getResupplyOrder().getStatus());
            copy.setResupplyOrder(oritsale);
            WholesaleSettings.StartWholesale oristartaild = new WholesaleSettings.StartWholesale();
            oristartaild.setStatus(origin.getStartWholesale().getStatus());
            oristartaild.setCount(origin.getStartWholesale().getCount());
            copy.setStartWholesale(oristartaild);
        }
        return copy;
    }

    public PurchaseSettingBody getPurchaseSetting() {
        return purchaseSetting;
    }

    /**
     * Wraps the "data" object found under "purchase_setting".
     */
    public static class PurchaseSettingBody {
        @SerializedName("data")
        private WholesaleSettings data;

        public WholesaleSettings getData() {
            return data;
        }
    }

    /**
     * Holds the four wholesale rules, each filled from its own JSON key. Any of them stays null
     * when its key is absent.
     */
    public static class WholesaleSettings {
        @SerializedName("start_wholesale")
        private StartWholesale startWholesale;
        @SerializedName("mix_wholesale")
        private MixWholesale mixWholesale;
        @SerializedName("hand_wholesale")
        private HandWholesale handWholesale;
        @SerializedName("resupply_order")
        private ResupplyOrder resupplyOrder;

        public StartWholesale getStartWholesale() {
            return startWholesale;
        }

        public void setHandWholesale(HandWholesale handWholesale) {
            this.handWholesale = handWholesale;
        }

        public void setMixWholesale(MixWholesale mixWholesale) {
            this.mixWholesale = mixWholesale;
        }

        public void setResupplyOrder(ResupplyOrder resupplyOrder) {
            this.resupplyOrder = resupplyOrder;
        }

        public void setStartWholesale(StartWholesale startWholesale) {
            this.startWholesale = startWholesale;
        }

        public MixWholesale getMixWholesale() {
            return mixWholesale;
        }

        public HandWholesale getHandWholesale() {
            return handWholesale;
        }

        public ResupplyOrder getResupplyOrder() {
            return resupplyOrder;
        }

        /**
         * The JSON "num" field maps to count, which defaults to 0 when absent.
         */
        public static class StartWholesale {
            @SerializedName("status")
            private String status;
            @SerializedName("num")
            private int count;

            public String getStatus() {
                return status;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public int getCount() {
                return count;
            }
        }

        public static class MixWholesale {
            @SerializedName("status")
            private String status;
            @SerializedName("num")
            private int count;

            public String getStatus() {
                return status;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public int getCount() {
                return count;
            }
        }

        /**
         * Carries only a status and has no count, as does ResupplyOrder.
         */
        public static class HandWholesale {
            @SerializedName("status")
            private String status;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }

        public static class ResupplyOrder {
            @SerializedName("status")
            private String status;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
