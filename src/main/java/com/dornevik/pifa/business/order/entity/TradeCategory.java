/*
 * Describes one order category from the conditions query: its name, its code and a list of
 * sub-statuses, each an inner TradeCategoryStatus with its own name and code.
 */
package com.dornevik.pifa.business.order.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TradeCategory {

    @SerializedName("name")
    private String name;

    @SerializedName("code")
    private String code;

    @SerializedName("status")
    private List<TradeCategoryStatus> statusList;

    public List<TradeCategoryStatus> getStatusList() {
        return statusList;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Inner class for one entry under the category's status key.
     */
    public class TradeCategoryStatus {

        @SerializedName("name")
        private String name;

        @SerializedName("code")
        private String code;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

}
