/*
 * Models one sold trade as Gson fills it: buyer, receiver, fee and time fields are kept as read,
 * while the orders and button_list arrays stay raw JSON until a getter converts them with
 * JsonListHelper.parseList. Identity rests on tid alone, so equals and hashCode agree with each
 * other. Some getters add fallbacks: an empty address instead of null, the fans nickname in place
 * of a missing buyer nick, and a default unit on order lines.
 */
package com.dornevik.pifa.business.order.entity;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;
import com.dornevik.pifa.medium.base.BaseMarker;
import com.youzan.mobile.core.utils.StringUtils;

import java.util.List;

public class Trade extends BaseMarker {

    @SerializedName("tid")
    private String tid;

    @SerializedName("title")
    private String title;

    /**
     * isCashOrder compares this with QRCODE; any other value, null included, means the trade is
     * not a cash order.
     */
    @SerializedName("type")
    private String type;

    /**
     * 商品性质
     */
    @SerializedName("kind")
    private int goodsKind;

    @SerializedName("status_str")
    private String statusStr;

    @SerializedName("total_fee")
    private String totalFee;

    @SerializedName("post_fee")
    private double postFee;

    /**
     * 买家ID
     */
    @SerializedName("user_id")
    private String userId;

    @SerializedName("receiver_name")
    private String receiverName;

    @SerializedName("receiver_mobile")
    private String receiverMobile;

    @SerializedName("receiver_state")
    private String receiverState;

    @SerializedName("receiver_city")
    private String receiverCity;

    @SerializedName("receiver_district")
    private String receiverDistrict;

    @SerializedName("receiver_address")
    private String receiverAddress;

    @SerializedName("pic_path")
    private String picPath;

    @SerializedName("num")
    private int num;

    @SerializedName("pf_buy_way_str")
    private String pfBuyWayStr;

    @SerializedName("payment")
    private double payment;

    /**
     * Has no SerializedName, so Gson fills it only from a JSON key spelled exactly price.
     */
    private double price;

    @SerializedName("created")
    private String created;

    @SerializedName("pay_time")
    private String payTime;

    @SerializedName("fans_info")
    private FansInfo fansInfo;

    @SerializedName("trade_memo")
    private String tradeMemo;

    @SerializedName("buyer_message")
    private String buyerMessage;

    @SerializedName("buyer_nick")
    private String buyerNick;

    /**
     * Kept as raw JSON; getTradeGoodsListItems and getOrders convert this same array into two
     * different item types.
     */
    @SerializedName("orders")
    private JsonArray orders;

    @SerializedName("button_list")
    private JsonArray buttonList;

    /**
     * Read from the prize key; Gson leaves it null when the key is absent, and the getter returns
     * it as is.
     */
    @SerializedName("prize")
    private List<TradePrize> mTradePrizeLsit;

    public boolean isCashOrder() {
        return "QRCODE".equals(type);
    }

    public int getNum() {
        return num;
    }

    public int getGoodsKind() {
        return goodsKind;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getUserId() {
        return userId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getReceiverState() {
        return receiverState;
    }

    public String getReceiverCity() {
        return receiverCity;
    }

    public String getReceiverDistrict() {
        return receiverDistrict;
    }

    /**
     * Gives an empty string rather than null, so callers need no null check before using the
     * address.
     */
    public String getReceiverAddress() {
        return receiverAddress == null ? "" : receiverAddress;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getPfBuyWayStr() {
        return pfBuyWayStr;
    }

    public double getPayment() {
        return payment;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public String getCreated() {
        return created;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getTid() {
        return tid;
    }

    public FansInfo getFansInfo() {
        return fansInfo;
    }

    public String getBuyerMessage() {
        return buyerMessage;
    }

    public String getTradeMemo() {
        return tradeMemo;
    }

    public List<TradePrize> getTradePrizeLsit() {
        return mTradePrizeLsit;
    }

    /**
     * Falls back to the fans nickname when buyer_nick is null or empty, and that path reads
     * fansInfo, so fans_info must be present in that case. Example: buyer_nick "" with
     * fans_nickname "A" gives "A".
     */
    public String getBuyerNick() {
        return StringUtils.isEmpty(buyerNick) ? getFansInfo().getFansNickName() : buyerNick;
    }

    /**
     * Each call goes through JsonListHelper to read orders as TradeGoodsItem values, the view with
     * send flags and sku text.
     */
    public List<TradeGoodsItem> getTradeGoodsListItems() {
        return JsonListHelper.parseList(orders, TradeGoodsItem.class);
    }

    /**
     * Reads the same orders array as the lighter TradeOrderItem view.
     */
    public List<TradeOrderItem> getOrders() {
        return JsonListHelper.parseList(orders, TradeOrderItem.class);
    }

    public List<TradeTool> getButtonList() {
        return JsonListHelper.parseList(buttonList, TradeTool.class);
    }

    public double getPostFee() {
        return postFee;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTradeMemo(String tradeMemo) {
        this.tradeMemo = tradeMemo;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    /**
     * Equal when the tid values match, two null tids counting as a match; all other fields are
     * ignored, so a refreshed copy of a trade equals the old one.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Trade trade = (Trade) obj;

        return tid != null ? tid.equals(trade.tid) : trade.tid == null;

    }

    /**
     * Mirrors equals: the tid hash, or 0 for a null tid.
     */
    @Override
    public int hashCode() {
        return tid != null ? tid.hashCode() : 0;
    }

    public class FansInfo {

        @SerializedName("fans_nickname")
        private String fansNickName;

        public String getFansNickName() {
            return fansNickName;
        }
    }

    /**
     * One entry of the orders array; num and title have no SerializedName and bind by their field
     * names.
     */
    public class TradeOrderItem {

        private int num;
        private String title;
        @SerializedName("pic_thumb_path")
        private String picThumbPath;

        @SerializedName("unit")
        private String unit;

        public int getNum() {
            return num;
        }

        public String getTitle() {
            return title;
        }

        public String getPicThumbPath() {
            return picThumbPath;
        }

        /**
         * Substitutes a fixed default unit label when unit is null or empty.
         */
        public String getUnit() {
            return StringUtils.isEmpty(unit) ? "件" : unit;
        }
    }

}
