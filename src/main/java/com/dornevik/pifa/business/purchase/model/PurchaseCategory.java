package com.dornevik.pifa.business.purchase.model;

/**
 * One of the market's fixed goods categories: its title, one-line summary, icon and the market's
 * business id that the category page is opened with.
 */
public class PurchaseCategory {
    private int titleRes;
    private int summaryRes;
    private int iconRes;
    private String bizId;

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getSummaryRes() {
        return summaryRes;
    }

    public void setSummaryRes(int summaryRes) {
        this.summaryRes = summaryRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }
}
