// Stand-in for the order APIs of the app's gateway (part "order"): trades of a shop, their
// status changes (ship, close, price, memo, refund, pack).
package stubs.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps the trades of each shop in memory. A call acts
 * on the shop and account of its access token ({@link AccountEndpoints}). Trades come from buyers
 * ({@link #addTrade}).
 */
public final class OrderEndpoints implements Gateway.Endpoints {

    /** Trade status codes and the text the server shows for them. */
    static final Map<String, String> STATUS_TEXT = new LinkedHashMap<>();

    static {
        STATUS_TEXT.put("TRADE_NO_CREATE_PAY", "未创建支付");
        STATUS_TEXT.put("WAIT_BUYER_PAY", "等待买家付款");
        STATUS_TEXT.put("WAIT_SELLER_SEND_GOODS", "等待卖家发货");
        STATUS_TEXT.put("WAIT_BUYER_CONFIRM_GOODS", "卖家已发货");
        STATUS_TEXT.put("TRADE_BUYER_SIGNED", "买家已签收");
        STATUS_TEXT.put("TRADE_SUCCESS", "交易完成");
        STATUS_TEXT.put("TRADE_CLOSED", "已退款");
        STATUS_TEXT.put("TRADE_CLOSED_BY_USER", "已关闭");
    }

    /** The status filters of the list: a filter code and the trade statuses it takes in. */
    static final String[][] FILTERS = {
            {"ALL_WAIT_PAY", "待付款", "TRADE_NO_CREATE_PAY", "WAIT_BUYER_PAY"},
            {"WAIT_SELLER_SEND_GOODS", "待发货", "WAIT_SELLER_SEND_GOODS"},
            {"WAIT_BUYER_CONFIRM_GOODS", "已发货", "WAIT_BUYER_CONFIRM_GOODS", "TRADE_BUYER_SIGNED"},
            {"TRADE_SUCCESS", "已完成", "TRADE_SUCCESS"},
            {"ALL_CLOSED", "已关闭", "TRADE_CLOSED", "TRADE_CLOSED_BY_USER"},
            {"ALL", "全部"},
    };

    static final String[][] CLOSE_REASONS = {
            {"1", "买家不想买了"}, {"2", "买家信息填写错误，重新拍"}, {"3", "恶意买家/同行捣乱"},
            {"4", "已通过银行线下汇款"}, {"5", "其他原因"},
    };

    static final List<String> REFUND_REASONS = Arrays.asList("缺货", "买家不想要了", "商品破损", "其他");

    static final class Goods {
        String oid;
        String title;
        /** The shop's product ordered (num_iid, alias, thumbnail), or null when the shop has none of this title. */
        String itemId;
        String alias;
        String thumb;
        int num;
        String price;
        boolean sent;
    }

    static final class TradeRecord {
        String tid;
        String type = "FIXED";
        String status;
        String buyerNick;
        String buyerId;
        String mobile;
        String address;
        BigDecimal originPayment;
        BigDecimal payment;
        BigDecimal postFee = BigDecimal.ZERO;
        long priceOperations;
        String memo = "";
        String buyerMessage = "";
        String created;
        String payTime = "";
        String closeReason;
        String expressName;
        String outSid;
        boolean packOrder;
        String refundReason;
        BigDecimal refunded;
        final List<Goods> goods = new ArrayList<>();
    }

    /** Trades by shop (kdtId), then by tid. */
    private final Map<Long, Map<String, TradeRecord>> shops = new LinkedHashMap<>();
    private final Map<String, TradeRecord> allTrades = new LinkedHashMap<>();
    private Gateway gateway;
    private int nextTrade = 1;

    @Override
    public void register(Gateway gateway) {
        this.gateway = gateway;
        gateway.api("trade.order.manage/1.0.0/queryconditon", call -> conditions());
        gateway.api("kdt.trades.sold/1.0.0/get", this::soldTrades);
        gateway.api("youni.trade/1.0.0/getTradeInfo", call -> tradeReply(trade(call, call.required("tid"))));
        gateway.api("trade.order.detail/1.0.0/memo", this::memo);
        gateway.api("trade.order.detail/1.0.0/getlastprice", this::lastPrice);
        gateway.api("trade.order.detail/1.0.0/updatePrice", this::updatePrice);
        gateway.api("trade.order.detail/1.0.0/getclosereasons", call -> closeReasons());
        gateway.api("trade.order.detail/1.0.0/sellerClose", this::sellerClose);
        gateway.api("trade.order.detail/1.0.0/delivergoods", this::deliverGoods);
        gateway.api("youni.express.pack/1.0.0/refundReason", call -> refundReasons());
        gateway.api("youni.express.pack/1.0.0/refund", this::refund);
        gateway.api("youni.express.pack/1.0.0/cancelPackOrder", this::cancelPack);
    }

    // ---- what the buyers and the platform do, outside the app ----

    /** A buyer places a trade in a shop; it waits for payment. Goods: title, num, price triples. */
    public synchronized String addTrade(long kdtId, String buyerNick, String mobile, String address, String... goods) {
        TradeRecord t = new TradeRecord();
        t.tid = "E" + (20261215000000L + nextTrade++);
        t.status = "WAIT_BUYER_PAY";
        t.buyerNick = buyerNick;
        // a buyer who orders is a customer of the shop (the customer pages show them), one per mobile
        t.buyerId = gateway.part(CustomerEndpoints.class).buyer(buyerNick, mobile);
        t.mobile = mobile;
        t.address = address;
        t.created = now();
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i + 2 < goods.length; i += 3) {
            Goods g = new Goods();
            g.oid = t.tid + "-" + (i / 3 + 1);
            g.title = goods[i];
            g.num = Integer.parseInt(goods[i + 1]);
            g.price = goods[i + 2];
            for (Map<String, Object> item : gateway.part(ProductEndpoints.class).goods(kdtId)) {
                if (g.title.equals(item.get("title"))) {
                    g.itemId = String.valueOf(item.get("num_iid"));
                    g.alias = String.valueOf(item.get("alias"));
                    g.thumb = (String) item.get("pic_thumb_url");
                }
            }
            total = total.add(new BigDecimal(g.price).multiply(BigDecimal.valueOf(g.num)));
            t.goods.add(g);
        }
        t.originPayment = total;
        t.payment = total;
        shops.computeIfAbsent(kdtId, k -> new LinkedHashMap<>()).put(t.tid, t);
        allTrades.put(t.tid, t);
        return t.tid;
    }

    /** The buyer pays the trade; the seller can then ship it. */
    public synchronized void pay(String tid) {
        TradeRecord t = trade(tid);
        if (!"WAIT_BUYER_PAY".equals(t.status)) {
            throw new Gateway.Fail(50001, "trade is not waiting for payment");
        }
        t.status = "WAIT_SELLER_SEND_GOODS";
        t.payTime = now();
    }

    /** The buyer confirms receipt of the shipped goods: the trade succeeds (and its money settles). */
    public synchronized void confirm(String tid) {
        TradeRecord t = trade(tid);
        if (!"WAIT_BUYER_CONFIRM_GOODS".equals(t.status) && !"TRADE_BUYER_SIGNED".equals(t.status)) {
            throw new Gateway.Fail(50009, "trade is not shipped");
        }
        t.status = "TRADE_SUCCESS";
    }

    /** Marks a paid trade as a pack order of the logistics service (refund and cancel-pack apply). */
    public synchronized void markPackOrder(String tid) {
        trade(tid).packOrder = true;
    }

    public synchronized String status(String tid) {
        return trade(tid).status;
    }

    public synchronized String memo(String tid) {
        return trade(tid).memo;
    }

    public synchronized String payment(String tid) {
        return money(trade(tid).payment);
    }

    // ---- trades ----

    private Object conditions() {
        JsonArray statuses = new JsonArray();
        for (String[] f : FILTERS) {
            JsonObject s = new JsonObject();
            s.addProperty("name", f[1]);
            s.addProperty("code", f[0]);
            statuses.add(s);
        }
        JsonArray categories = new JsonArray();
        String[][] ways = {{"ALL", "全部订单"}, {"QRCODE", "扫码收款"}};
        for (String[] way : ways) {
            JsonObject c = new JsonObject();
            c.addProperty("name", way[1]);
            c.addProperty("code", way[0]);
            c.add("status", statuses);
            categories.add(c);
        }
        JsonObject response = new JsonObject();
        response.add("categories", categories);
        return response;
    }

    private synchronized Object soldTrades(Gateway.Call call) {
        int pageNo = intParam(call, "page_no", 1);
        int pageSize = intParam(call, "page_size", 20);
        String status = call.param("status");
        String buyWay = call.param("buy_way");
        String keyword = call.param("keyword");
        String buyerId = call.param("buyer_id");
        List<TradeRecord> hits = new ArrayList<>();
        for (TradeRecord t : trades(call).values()) {
            if (matchesStatus(t, status) && (empty(buyWay) || "ALL".equals(buyWay) || buyWay.equals(t.type))
                    && (empty(buyerId) || buyerId.equals(t.buyerId))
                    && (empty(keyword) || t.tid.contains(keyword) || t.buyerNick.contains(keyword)
                    || goodsMatch(t, keyword))) {
                hits.add(0, t);
            }
        }
        JsonArray page = new JsonArray();
        int from = (pageNo - 1) * pageSize;
        for (int i = from; i < hits.size() && i < from + pageSize; i++) {
            page.add(json(hits.get(i)));
        }
        JsonObject response = new JsonObject();
        response.addProperty("has_next", from + pageSize < hits.size());
        response.add("trades", page);
        return response;
    }

    private synchronized Object memo(Gateway.Call call) {
        TradeRecord t = trade(call, call.required("tid"));
        String memo = call.param("memo");
        t.memo = memo == null ? "" : memo;
        JsonObject response = new JsonObject();
        response.addProperty("tid", t.tid);
        return response;
    }

    private synchronized Object lastPrice(Gateway.Call call) {
        TradeRecord t = trade(call, call.required("tid"));
        JsonObject response = new JsonObject();
        response.addProperty("operation_id", t.priceOperations);
        response.addProperty("origin_payment", t.originPayment);
        return response;
    }

    /** The new payment is the trade's payment before any change plus price_change. */
    private synchronized Object updatePrice(Gateway.Call call) {
        TradeRecord t = trade(call, call.required("tid"));
        if (!"WAIT_BUYER_PAY".equals(t.status) && !"TRADE_NO_CREATE_PAY".equals(t.status)) {
            throw new Gateway.Fail(50002, "只有待付款的订单可以改价");
        }
        BigDecimal change = decimal(call.required("price_change"));
        BigDecimal payment = t.originPayment.add(change);
        if (payment.signum() <= 0) {
            throw new Gateway.Fail(50003, "改价后的金额必须大于0");
        }
        t.payment = payment;
        t.postFee = decimal(call.param("post_fee") == null ? "0" : call.param("post_fee"));
        t.priceOperations++;
        return tradeReply(t);
    }

    private Object closeReasons() {
        JsonArray reasons = new JsonArray();
        for (String[] r : CLOSE_REASONS) {
            JsonObject o = new JsonObject();
            o.addProperty("id", r[0]);
            o.addProperty("close_reason", r[1]);
            reasons.add(o);
        }
        JsonObject response = new JsonObject();
        response.add("close_reasons", reasons);
        return response;
    }

    private synchronized Object sellerClose(Gateway.Call call) {
        TradeRecord t = trade(call, call.required("tid"));
        String reason = call.required("close_reason_id");
        if (!"WAIT_BUYER_PAY".equals(t.status) && !"TRADE_NO_CREATE_PAY".equals(t.status)) {
            throw new Gateway.Fail(50004, "只有待付款的订单可以关闭");
        }
        boolean known = false;
        for (String[] r : CLOSE_REASONS) {
            known |= r[0].equals(reason);
        }
        if (!known) {
            throw new Gateway.Fail(40002, "invalid close_reason_id");
        }
        t.status = "TRADE_CLOSED_BY_USER";
        t.closeReason = reason;
        return tradeReply(t);
    }

    /** Ships the goods named by oids (unknown oids are skipped); the trade moves on once all are sent. */
    private synchronized Object deliverGoods(Gateway.Call call) {
        TradeRecord t = trade(call, call.required("tid"));
        if (!"WAIT_SELLER_SEND_GOODS".equals(t.status)) {
            throw new Gateway.Fail(50005, "订单不是待发货状态");
        }
        boolean noExpress = "1".equals(call.param("is_no_express"));
        if (!noExpress && empty(call.param("out_sid"))) {
            throw new Gateway.Fail(40003, "missing parameter out_sid");
        }
        List<String> oids = Arrays.asList(call.required("oids").split(","));
        int shipped = 0;
        for (Goods g : t.goods) {
            if (!g.sent && oids.contains(g.oid)) {
                g.sent = true;
                shipped++;
            }
        }
        if (shipped == 0) {
            throw new Gateway.Fail(50006, "没有可发货的商品");
        }
        if (!noExpress) {
            t.expressName = call.param("express_name");
            t.outSid = call.param("out_sid");
        }
        boolean all = true;
        for (Goods g : t.goods) {
            all &= g.sent;
        }
        if (all) {
            t.status = "WAIT_BUYER_CONFIRM_GOODS";
        }
        JsonObject shipping = new JsonObject();
        shipping.addProperty("is_success", true);
        JsonObject response = new JsonObject();
        response.add("shipping", shipping);
        return response;
    }

    private Object refundReasons() {
        JsonObject response = new JsonObject();
        JsonArray reasons = new JsonArray();
        REFUND_REASONS.forEach(reasons::add);
        response.add("refundReasons", reasons);
        return response;
    }

    /** refund_amount is in cents; a full refund closes the trade. */
    private synchronized Object refund(Gateway.Call call) {
        TradeRecord t = trade(call, call.required("order_no"));
        call.required("refund_reason");
        if (!t.packOrder || !"WAIT_SELLER_SEND_GOODS".equals(t.status)) {
            throw new Gateway.Fail(50007, "订单不能退款");
        }
        BigDecimal amount = decimal(call.required("refund_amount")).movePointLeft(2);
        BigDecimal refunded = t.refunded == null ? BigDecimal.ZERO : t.refunded;
        if (amount.signum() <= 0 || refunded.add(amount).compareTo(t.payment) > 0) {
            throw new Gateway.Fail(50008, "退款金额超出订单金额");
        }
        t.refunded = refunded.add(amount);
        t.refundReason = call.param("refund_reason");
        if (t.refunded.compareTo(t.payment) == 0) {
            t.status = "TRADE_CLOSED";
        }
        return true;
    }

    /** Takes a paid pack order back from the logistics service: answers false when it was none. */
    private synchronized Object cancelPack(Gateway.Call call) {
        TradeRecord t = trade(call, call.required("order_no"));
        if (!t.packOrder || !"WAIT_SELLER_SEND_GOODS".equals(t.status)) {
            return false;
        }
        t.packOrder = false;
        return true;
    }

    // ---- helpers ----

    private TradeRecord trade(String tid) {
        TradeRecord t = allTrades.get(tid);
        if (t == null) {
            throw new IllegalArgumentException("no trade " + tid);
        }
        return t;
    }

    /** A trade of the call's shop; another shop's trade is as unknown as a missing one. */
    private TradeRecord trade(Gateway.Call call, String tid) {
        TradeRecord t = trades(call).get(tid);
        if (t == null) {
            throw new Gateway.Fail(50000, "订单不存在");
        }
        return t;
    }

    /** A shop's trades, for the figures other parts of the server count (the seller home, statistics). */
    synchronized List<TradeRecord> tradesOf(long kdtId) {
        return new ArrayList<>(shops.getOrDefault(kdtId, new LinkedHashMap<>()).values());
    }

    /** A buyer's trades in every shop, for the customer's figures (the customer part's). */
    synchronized List<TradeRecord> tradesOfBuyer(String buyerId) {
        List<TradeRecord> trades = new ArrayList<>();
        for (TradeRecord t : allTrades.values()) {
            if (t.buyerId.equals(buyerId)) {
                trades.add(t);
            }
        }
        return trades;
    }

    private Map<String, TradeRecord> trades(Gateway.Call call) {
        long kdtId = gateway.part(AccountEndpoints.class).shopOf(call);
        if (kdtId == 0) {
            throw new Gateway.Fail(50010, "请先选择店铺");
        }
        return shops.computeIfAbsent(kdtId, k -> new LinkedHashMap<>());
    }

    private long account(Gateway.Call call) {
        return gateway.part(AccountEndpoints.class).accountOf(call).adminId;
    }

    /** What the buyer paid for a trade and was not refunded (nothing before payment). */
    static BigDecimal paid(TradeRecord t) {
        if (t.payTime.isEmpty()) {
            return BigDecimal.ZERO;
        }
        return t.refunded == null ? t.payment : t.payment.subtract(t.refunded);
    }

    static boolean matchesStatus(TradeRecord t, String filter) {
        if (empty(filter) || "ALL".equals(filter)) {
            return true;
        }
        for (String[] f : FILTERS) {
            if (f[0].equals(filter)) {
                return Arrays.asList(f).subList(2, f.length).contains(t.status);
            }
        }
        return filter.equals(t.status);
    }

    private static boolean goodsMatch(TradeRecord t, String keyword) {
        for (Goods g : t.goods) {
            if (g.title.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private Object tradeReply(TradeRecord t) {
        JsonObject response = new JsonObject();
        response.add("trade", json(t));
        return response;
    }

    /** A trade as the app's Trade entity reads it, with the row actions its status allows. */
    private static JsonObject json(TradeRecord t) {
        JsonObject o = new JsonObject();
        o.addProperty("tid", t.tid);
        o.addProperty("title", t.goods.isEmpty() ? "" : t.goods.get(0).title);
        o.addProperty("type", t.type);
        o.addProperty("status", t.status);
        o.addProperty("status_str", STATUS_TEXT.get(t.status));
        o.addProperty("payment", t.payment);
        o.addProperty("price", t.refunded == null ? t.payment : t.payment.subtract(t.refunded));
        o.addProperty("total_fee", money(t.payment.add(t.postFee)));
        o.addProperty("post_fee", t.postFee);
        o.addProperty("user_id", t.buyerId);
        o.addProperty("buyer_nick", t.buyerNick);
        JsonObject fans = new JsonObject();
        fans.addProperty("fans_nickname", t.buyerNick);
        o.add("fans_info", fans);
        o.addProperty("receiver_name", t.buyerNick);
        o.addProperty("receiver_mobile", t.mobile);
        o.addProperty("receiver_address", t.address);
        o.addProperty("created", t.created);
        o.addProperty("pay_time", t.payTime);
        o.addProperty("trade_memo", t.memo);
        o.addProperty("buyer_message", t.buyerMessage);
        o.addProperty("pic_path", t.goods.isEmpty() ? null : t.goods.get(0).thumb);
        int num = 0;
        JsonArray orders = new JsonArray();
        for (Goods g : t.goods) {
            JsonObject item = new JsonObject();
            item.addProperty("oid", g.oid);
            item.addProperty("title", g.title);
            item.addProperty("num", String.valueOf(g.num));
            item.addProperty("price", g.price);
            item.addProperty("pic_thumb_path", g.thumb);
            item.addProperty("is_send", g.sent ? 1 : 0);
            item.addProperty("allow_send", g.sent ? 0 : 1);
            item.addProperty("state_str", g.sent ? "已发货" : STATUS_TEXT.get(t.status));
            orders.add(item);
            num += g.num;
        }
        o.addProperty("num", num);
        o.addProperty("kind", t.goods.size());
        o.add("orders", orders);
        o.add("prize", new JsonArray());
        JsonArray buttons = new JsonArray();
        switch (t.status) {
            case "WAIT_BUYER_PAY":
            case "TRADE_NO_CREATE_PAY":
                buttons.add(button("trade_change_price", "改价"));
                buttons.add(button("trade_close", "关闭订单"));
                break;
            case "WAIT_SELLER_SEND_GOODS":
                if (t.packOrder) {
                    buttons.add(button("trade_cancel_pack", "取消打包"));
                    buttons.add(button("trade_refund", "退款"));
                } else {
                    buttons.add(button("trade_send_goods", "发货"));
                }
                break;
            default:
                break;
        }
        buttons.add(button("trade_memo", "备注"));
        o.add("button_list", buttons);
        return o;
    }

    private static JsonObject button(String action, String title) {
        JsonObject b = new JsonObject();
        b.addProperty("tool_type", "goto_native:" + action);
        b.addProperty("tool_parameter", "");
        b.addProperty("tool_title", title);
        b.addProperty("tool_icon", "");
        return b;
    }

    static int intParam(Gateway.Call call, String name, int fallback) {
        String value = call.param(name);
        if (empty(value)) {
            return fallback;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Gateway.Fail(40002, "invalid parameter " + name);
        }
    }

    private static BigDecimal decimal(String value) {
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            throw new Gateway.Fail(40002, "invalid number " + value);
        }
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
