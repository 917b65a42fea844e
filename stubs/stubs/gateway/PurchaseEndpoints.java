// Stand-in for the purchase APIs of the app's gateway (part "purchase"): the purchase orders a buyer
// uploads and their check, the buyer's enquiries for goods, the market menu and the purchaser home
// (banners, the market's page, tools).
package stubs.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps in memory the purchase orders each account uploaded, its enquiries and the markets of each
 * market group. A call acts on the account of its access token ({@link AccountEndpoints}); the
 * platform's check of an uploaded order is {@link #review}, its markets come from {@link #addMarket}.
 */
public final class PurchaseEndpoints implements Gateway.Endpoints {

    /** Purchase-order check states: waiting, passed, failed. */
    public static final int ORDER_WAIT = 0;
    public static final int ORDER_PASS = 1;
    public static final int ORDER_FAILED = 2;

    static final class PurchaseOrder {
        long id;
        long owner;
        long marketId;
        int uploadType;
        String money;
        String contactMobile;
        String shopName;
        String shopAddress;
        String imageUri;
        int status = ORDER_WAIT;
        String remark = "";
        String checkResult = "";
        String kdtId = "";
        String shopUrl = "";
        String createAt;
    }

    private final Map<Long, PurchaseOrder> purchaseOrders = new LinkedHashMap<>();
    /** The markets of each market group (alias "0": the default group), as the market menu lists them. */
    private final Map<String, List<JsonObject>> markets = new LinkedHashMap<>();
    /** Published enquiries for goods, by account: market, category, tags, description, pictures. */
    private final Map<Long, List<Map<String, String>>> enquiries = new LinkedHashMap<>();
    /** The purchaser home of each market group: its market, banners and tools. */
    private final Map<String, JsonObject> marketPages = new LinkedHashMap<>();
    private final Map<String, JsonArray> banners = new LinkedHashMap<>();
    private final Map<String, JsonArray> tools = new LinkedHashMap<>();
    private Gateway gateway;
    private long nextOrder = 1;

    @Override
    public void register(Gateway gateway) {
        this.gateway = gateway;
        gateway.api("youni.purchase.order/1.0.0/upload", this::uploadOrder);
        gateway.api("youni.purchase.order/1.0.0/list", this::listOrders);
        gateway.api("youni.purchase.order/1.0.0/resubmit", this::resubmitOrder);
        gateway.api("youni.purchase.enquiry/1.0.0/publish", this::publishEnquiry);
        gateway.api("youni.market.menu/1.0.0/get", this::marketMenu);
        gateway.api("youni.market.page/1.0.0/get", this::marketPage);
        gateway.api("youni.market.banner/1.0.0/get", call -> list(banners, call));
        gateway.api("youni.market.tool/1.0.0/get", call -> list(tools, call));
    }

    /**
     * The platform's check of an uploaded purchase order: pass (with a reward) or fail (with a reason).
     * A passed order is matched to its shop (the scanned id, else the name) and carries its id and page.
     */
    public synchronized void review(long id, boolean pass, String reasonOrScore) {
        PurchaseOrder o = purchaseOrders.get(id);
        if (o == null) {
            throw new IllegalArgumentException("no purchase order " + id);
        }
        JsonObject result = new JsonObject();
        if (pass) {
            o.status = ORDER_PASS;
            ShopEndpoints shops = gateway.part(ShopEndpoints.class);
            Long kdtId = shops.find(o.kdtId, o.shopName);
            if (kdtId != null) {
                o.kdtId = String.valueOf(kdtId);
                o.shopUrl = shops.state(kdtId, "info").getAsJsonObject().get("shop_url").getAsString();
            }
            JsonObject shop = new JsonObject();
            shop.addProperty("shopName", o.shopName);
            JsonObject reward = new JsonObject();
            reward.addProperty("rewardScore", reasonOrScore);
            result.add("shopInfo", shop);
            result.add("rewardInfo", reward);
        } else {
            o.status = ORDER_FAILED;
            o.remark = reasonOrScore;
        }
        o.checkResult = result.toString();
    }

    /** The check state of an uploaded order. */
    public synchronized int status(long id) {
        return purchaseOrders.get(id).status;
    }

    // ---- purchase orders ----

    private synchronized Object uploadOrder(Gateway.Call call) {
        PurchaseOrder o = new PurchaseOrder();
        o.owner = account(call);
        o.money = call.required("money");
        decimal(o.money);
        o.contactMobile = call.required("contact_mobile");
        if (!o.contactMobile.matches("1\\d{10}")) {
            throw new Gateway.Fail(40004, "手机号格式不正确");
        }
        o.imageUri = call.required("image_uri");
        o.shopName = call.param("shop_name");
        o.shopAddress = call.param("shop_address");
        o.kdtId = call.param("kdt_id") == null ? "" : call.param("kdt_id");
        if (empty(o.shopName) && empty(o.kdtId)) {
            throw new Gateway.Fail(40005, "missing parameter shop_name");
        }
        o.marketId = OrderEndpoints.intParam(call, "market_id", 0);
        o.uploadType = OrderEndpoints.intParam(call, "upload_type", 0);
        o.id = nextOrder++;
        o.createAt = now();
        purchaseOrders.put(o.id, o);
        return json(o);
    }

    private synchronized Object listOrders(Gateway.Call call) {
        int status = OrderEndpoints.intParam(call, "status", ORDER_WAIT);
        long marketId = OrderEndpoints.intParam(call, "market_id", 0);
        int pageNo = OrderEndpoints.intParam(call, "page_no", 1);
        int pageSize = OrderEndpoints.intParam(call, "page_size", 20);
        long owner = account(call);
        List<PurchaseOrder> hits = new ArrayList<>();
        for (PurchaseOrder o : purchaseOrders.values()) {
            if (o.owner == owner && o.status == status && (marketId == 0 || o.marketId == marketId)) {
                hits.add(0, o);
            }
        }
        JsonArray list = new JsonArray();
        int from = (pageNo - 1) * pageSize;
        for (int i = from; i < hits.size() && i < from + pageSize; i++) {
            list.add(json(hits.get(i)));
        }
        JsonObject response = new JsonObject();
        response.addProperty("has_next", from + pageSize < hits.size());
        response.add("list", list);
        return response;
    }

    /** A failed order is sent again with a new image; it waits for the check again. */
    private synchronized Object resubmitOrder(Gateway.Call call) {
        PurchaseOrder o = purchaseOrders.get((long) OrderEndpoints.intParam(call, "id", 0));
        if (o == null || o.owner != account(call)) {
            throw new Gateway.Fail(40006, "no such order");
        }
        if (o.status != ORDER_FAILED) {
            throw new Gateway.Fail(50009, "只有审核失败的订单可以重新提交");
        }
        o.imageUri = call.required("image_uri");
        o.status = ORDER_WAIT;
        o.remark = "";
        o.checkResult = "";
        return json(o);
    }

    /** A buyer's enquiry needs a category and a description or pictures. */
    private synchronized Object publishEnquiry(Gateway.Call call) {
        long owner = account(call);
        Map<String, String> enquiry = new LinkedHashMap<>();
        for (String key : new String[]{"market_id", "category_id", "tags", "description", "pic_urls"}) {
            enquiry.put(key, call.param(key) == null ? "" : call.param(key));
        }
        call.required("category_id");
        if (enquiry.get("description").trim().isEmpty() && enquiry.get("pic_urls").isEmpty()) {
            throw new Gateway.Fail(40002, "missing parameter description");
        }
        List<Map<String, String>> mine = enquiries.computeIfAbsent(owner, k -> new ArrayList<>());
        mine.add(enquiry);
        JsonObject response = new JsonObject();
        response.addProperty("id", mine.size());
        return response;
    }

    /** The platform opens a market in a group; the market menu of that group lists it. */
    public synchronized void addMarket(String alias, String id, String name, String summary, String url) {
        JsonObject market = new JsonObject();
        market.addProperty("id", id);
        market.addProperty("name", name);
        market.addProperty("summary", summary);
        market.addProperty("icon_url", "");
        market.addProperty("url", url);
        markets.computeIfAbsent(alias, k -> new ArrayList<>()).add(market);
    }

    private synchronized Object marketMenu(Gateway.Call call) {
        String alias = call.param("market_alias");
        JsonArray menu = new JsonArray();
        markets.getOrDefault(empty(alias) ? "0" : alias, new ArrayList<>()).forEach(menu::add);
        return menu;
    }

    /** The platform sets up the purchaser home of a group: its market (the menu's markets are its entries). */
    public synchronized void openMarketPage(String alias, String id, String name, String imageUrl, int onSaleCount) {
        JsonObject market = new JsonObject();
        market.addProperty("id", id);
        market.addProperty("name", name);
        market.addProperty("image_url", imageUrl);
        market.addProperty("on_sale_count", onSaleCount);
        marketPages.put(alias, market);
    }

    public synchronized void addBanner(String alias, String imageUrl, String linkUrl) {
        JsonObject banner = new JsonObject();
        banner.addProperty("image_url", imageUrl);
        banner.addProperty("link_url", linkUrl);
        banners.computeIfAbsent(alias, k -> new JsonArray()).add(banner);
    }

    /** A tool of a group's purchaser home: key "enquiry" or "upload_order" opens that screen, others their url. */
    public synchronized void addTool(String alias, String key, String title, String url) {
        JsonObject tool = new JsonObject();
        tool.addProperty("key", key);
        tool.addProperty("title", title);
        tool.addProperty("url", url);
        tools.computeIfAbsent(alias, k -> new JsonArray()).add(tool);
    }

    private synchronized Object marketPage(Gateway.Call call) {
        String alias = empty(call.param("market_alias")) ? "0" : call.param("market_alias");
        JsonObject page = new JsonObject();
        if (marketPages.containsKey(alias)) {
            page.add("market", marketPages.get(alias));
            JsonArray items = new JsonArray();
            for (JsonObject m : markets.getOrDefault(alias, new ArrayList<>())) {
                JsonObject item = new JsonObject();
                item.add("name", m.get("name"));
                item.add("url", m.get("url"));
                items.add(item);
            }
            page.add("items", items);
        }
        return page;
    }

    private synchronized Object list(Map<String, JsonArray> byAlias, Gateway.Call call) {
        String alias = call.param("market_alias");
        JsonObject response = new JsonObject();
        response.add("list", byAlias.getOrDefault(empty(alias) ? "0" : alias, new JsonArray()));
        return response;
    }

    /** The enquiries an account published, oldest first. */
    public synchronized List<Map<String, String>> enquiries(long adminId) {
        return new ArrayList<>(enquiries.getOrDefault(adminId, new ArrayList<>()));
    }

    private long account(Gateway.Call call) {
        return gateway.part(AccountEndpoints.class).accountOf(call).adminId;
    }

    private static JsonObject json(PurchaseOrder o) {
        JsonObject j = new JsonObject();
        j.addProperty("id", o.id);
        j.addProperty("kdtId", o.kdtId);
        j.addProperty("shopName", o.shopName);
        j.addProperty("shopAddress", o.shopAddress);
        j.addProperty("money", o.money);
        j.addProperty("contactMobile", o.contactMobile);
        j.addProperty("remark", o.remark);
        j.addProperty("shopUrl", o.shopUrl);
        j.addProperty("status", o.status);
        j.addProperty("statusText", o.status == ORDER_WAIT ? "审核中" : o.status == ORDER_PASS ? "审核通过" : "审核失败");
        j.addProperty("createAt", o.createAt);
        j.addProperty("purchaseTime", o.createAt);
        j.addProperty("marketId", o.marketId);
        j.addProperty("uploadType", o.uploadType);
        j.addProperty("imageUri", o.imageUri);
        j.addProperty("checkResult", o.checkResult);
        return j;
    }

    private static void decimal(String value) {
        try {
            new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            throw new Gateway.Fail(40002, "invalid number " + value);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
