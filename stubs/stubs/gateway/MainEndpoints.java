// Stand-in for the servers behind the seller home, statistics and cash screens (part "main"):
// dashboard, notices, ads, plugin menus, statistics, balance, withdrawals, bank and
// WeChat accounts, payment QR codes. State is kept in memory per shop; the figures and balances
// are counted from the order part's trades, the withdraw state from the shop part's certification.
// Also WeChat's login authorisation (api.weixin.qq.com sns/oauth2/access_token, sns/userinfo) for
// the WeChat wallet.
package stubs.gateway;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class MainEndpoints implements Gateway.Endpoints {

    static final long DAY = 24L * 60 * 60 * 1000;
    static final BigDecimal MAX_WITHDRAW = new BigDecimal("20000");
    static final BigDecimal MAX_QR_PRICE = new BigDecimal("100000");
    static final BigDecimal MIN_QR_PRICE = new BigDecimal("0.01");

    /** Banks that bind without verification: code → name, in the order the list answers. */
    public final Map<String, String> banks = new LinkedHashMap<>();
    /** Emergency notices by key: {is_show, url, title}. */
    public final Map<String, JsonObject> notices = new HashMap<>();

    private final Map<String, Shop> shops = new HashMap<>();
    /** WeChat users by the login code granted them, then by the access token the code was exchanged for. */
    private final Map<String, JsonObject> weChatCodes = new HashMap<>();
    private final Map<String, JsonObject> weChatTokens = new HashMap<>();
    private Gateway gateway;
    private long nextBankId = 1;

    public MainEndpoints() {
        banks.put("ICBC", "Industrial and Commercial Bank");
        banks.put("CCB", "Construction Bank");
        banks.put("ABC", "Agricultural Bank");
        banks.put("BOC", "Bank of China");
    }

    /**
     * One paid order: what the dashboard and trade statistics count. One recorded here is also its one
     * goods line (goods fields) for the goods rank; one of a trade has its lines apart ({@link #lines}).
     */
    public static final class Order {
        public long time;
        public BigDecimal amount;
        public boolean online;
        public boolean express;
        public boolean delivered;
        public String goodsId;
        public String alias;
        public String goodsName;
        public String thumb;
        public int count;
        /** Account id of the direct seller the order came through, or null. */
        public String seller;
    }

    /** One page visit: what the visitor statistics and page rank count. */
    public static final class Visit {
        public long time;
        public String visitor;
        public String title;
        public String url;
        public String seller;
        public boolean follow;
        public boolean newCustomer;
    }

    /** A shop's data on the stand-in servers. */
    public static final class Shop {
        /** The shop's id (the account part's {@code kdtId}). */
        public long kdtId;
        public final List<Order> orders = new ArrayList<>();
        public final List<Visit> visits = new ArrayList<>();
        /** Direct sellers by account id: {nick_name, avatar, url}; their sales and visits are counted. */
        public final Map<Integer, JsonObject> sellers = new LinkedHashMap<>();
        public int myAccountId;
        public String name = "";
        public boolean locked;
        public boolean forbidden;
        /** Cash-outs applied: their money stays frozen (the pay server has not paid them out). */
        public final List<JsonObject> withdrawals = new ArrayList<>();
        public JsonObject bank;
        public JsonObject weixin;
        public final List<JsonObject> qrCodes = new ArrayList<>();
        public boolean picGoodsWhitelisted;
        public boolean imServing = true;
        public int unreadNotices;
        public final List<JsonObject> plugins = new ArrayList<>();
        public final List<List<JsonObject>> moreMenu = new ArrayList<>();
        public JsonObject bannerAd;
        public JsonObject popupAd;
        public int teamScore;
        public final Map<String, String> shortUrls = new HashMap<>();
    }

    /** A shop's data by its id (the account part's {@code kdtId}). */
    public synchronized Shop shop(String key) {
        Shop shop = shops.get(key);
        if (shop == null) {
            shop = new Shop();
            shop.kdtId = Long.parseLong(key);
            shops.put(key, shop);
        }
        return shop;
    }

    /**
     * What WeChat does when its user grants the app's login request: a one-time code for the user,
     * which the WeChat app hands the app and api.weixin.qq.com exchanges for an access token. The
     * user's profile is WeChat's whole one; what the user never set is empty (sex 0: unknown).
     */
    public synchronized String weChatGrant(String openId, String nickname) {
        JsonObject user = new JsonObject();
        user.addProperty("openid", openId);
        user.addProperty("nickname", nickname);
        user.addProperty("sex", 0);
        user.addProperty("language", "zh_CN");
        for (String unset : new String[]{"province", "city", "country", "headimgurl"}) {
            user.addProperty(unset, "");
        }
        user.addProperty("unionid", "union-" + openId);
        String code = "wx-code-" + (weChatCodes.size() + weChatTokens.size());
        weChatCodes.put(code, user);
        return code;
    }

    /**
     * Only the code parameter is read here. WeChat's sns/oauth2/access_token also requires appid,
     * secret and grant_type=authorization_code. Its success answer also carries expires_in,
     * refresh_token and scope beside access_token and openid; this stub sends only those two.
     */
    private Object weChatToken(Gateway.Call call) {
        // A code here stays usable until it is exchanged, and removing it makes it single-use.
        // WeChat's codes are single-use too, but they also lapse about five minutes after the
        // grant whether used or not.
        JsonObject user = weChatCodes.remove(call.required("code"));
        JsonObject answer = new JsonObject();
        if (user == null) {
            answer.addProperty("errcode", 40029);
            answer.addProperty("errmsg", "invalid code");
        } else {
            String token = "wx-token-" + weChatTokens.size();
            // Tokens stored here never expire. WeChat's web-authorisation access token lasts 7200
            // seconds and is renewed with the refresh token, which this stub neither issues nor
            // accepts.
            weChatTokens.put(token, user);
            answer.addProperty("access_token", token);
            answer.addProperty("openid", user.get("openid").getAsString());
        }
        return Gateway.Reply.json(answer);
    }

    private Object weChatUser(Gateway.Call call) {
        JsonObject user = weChatTokens.get(call.required("access_token"));
        if (user == null || !user.get("openid").getAsString().equals(call.required("openid"))) {
            JsonObject error = new JsonObject();
            error.addProperty("errcode", 40001);
            error.addProperty("errmsg", "invalid credential");
            return Gateway.Reply.json(error);
        }
        // The stored profile is returned as it stands. It lacks the privilege array that WeChat's
        // sns/userinfo answer holds.
        return Gateway.Reply.json(user);
    }

    /** The shop of the call's logged-in account; a call without a live session is refused (40010). */
    private Shop shop(Gateway.Call call) {
        AccountEndpoints accounts = gateway.part(AccountEndpoints.class);
        return shop(String.valueOf(accounts.shopOf(call)));
    }

    @Override
    public void register(Gateway gateway) {
        this.gateway = gateway;
        // seller home (MAIN-01, 02, 03, 04, 05, 06, 08, 09)
        gateway.api("youni.dashboard.common/1.0.0/get", this::dashboard);
        gateway.api("kdt.notice.emergency/1.0.0/get", this::notice);
        gateway.api("youni.app.ad/1.0.0/getadlist", call -> {
            Shop shop = shop(call);
            JsonObject config = new JsonObject();
            config.add("bannerAd", shop.bannerAd);
            config.add("popupAd", shop.popupAd);
            return config;
        });
        gateway.api("youni.shop.picgoods/1.0.0/iswhitelist", call -> shop(call).picGoodsWhitelisted);
        gateway.api("youni.app.menu/1.0.0/getplugin", call -> {
            // version is the app's channel (manifest meta-data CHANNEL), empty in a build without one
            if (!"android".equals(call.required("client"))) {
                throw new Gateway.Fail(40002, "unknown client");
            }
            return shop(call).plugins;
        });
        gateway.api("open.pf.moremenu/1.0.0/get", call -> {
            JsonObject menu = new JsonObject();
            menu.add("moremenu", Gateway.GSON.toJsonTree(shop(call).moreMenu));
            return menu;
        });
        gateway.api("noticecenter.shopnotice/1.0.0/getunread", call -> {
            call.required("role");
            JsonObject unread = new JsonObject();
            unread.addProperty("unread", shop(call).unreadNotices);
            return unread;
        });
        gateway.api("youni.shop.admin/1.0.0/getimservestatus", call -> {
            JsonObject status = new JsonObject();
            status.addProperty("serve_status", shop(call).imServing);
            return status;
        });
        gateway.api("youni.member/1.0.0/getrecentpendingapply", call -> {
            // The applications are the customer part's: the latest one still waiting, and how many wait.
            CustomerEndpoints customers = gateway.part(CustomerEndpoints.class);
            CustomerEndpoints.Apply latest = null;
            int waiting = 0;
            long kdtId = shop(call).kdtId;
            if (customers != null) {
                synchronized (customers) {
                    for (CustomerEndpoints.Apply apply : customers.applies.values()) {
                        if (!apply.passed && apply.kdtId == kdtId) {
                            waiting++;
                            latest = apply;
                        }
                    }
                }
            }
            // none waiting: an empty note (no time, no content), as the header's row still shows
            JsonObject note = new JsonObject();
            if (latest != null) {
                note.addProperty("content", latest.reason);
                note.addProperty("create_at", String.valueOf(latest.time));
            }
            note.addProperty("count_not_view", String.valueOf(waiting));
            return note;
        });
        gateway.api("kdt.utility.url/1.0.0/toShort", call -> {
            String longUrl = call.required("long_url");
            Shop shop = shop(call);
            String shortUrl = shop.shortUrls.get(longUrl);
            if (shortUrl == null) {
                shortUrl = "https://s.example/" + Integer.toString(shop.shortUrls.size() + 1, 36);
                shop.shortUrls.put(longUrl, shortUrl);
            }
            JsonObject result = new JsonObject();
            result.addProperty("short_url", shortUrl);
            return result;
        });
        gateway.api("youni.account.teamscore/1.0.0/addscorebyshare", call -> {
            Shop shop = shop(call);
            shop.teamScore++;
            return true;
        });

        // statistics (STAT-02, 03, 04)
        gateway.api("youni.dashboard.fund/1.0.0/detail", call -> {
            long[] range = range(call);
            Shop shop = shop(call);
            JsonObject summary = orderCounts(shop, range);
            BigDecimal paid = BigDecimal.ZERO;
            for (Order order : orders(shop)) {
                if (within(order.time, range)) {
                    paid = paid.add(order.amount);
                }
            }
            summary.addProperty("pay_amount", money(paid));
            addVisitCounts(summary, shop, range);
            return summary;
        });
        gateway.api("youni.dashboard.directSeller/1.0.0/detail", this::directSellers);
        gateway.api("youni.dashboard.order/1.0.0/detail", call -> orderCounts(shop(call), range(call)));
        gateway.api("youni.dashboard.visit/1.0.0/detail", call -> {
            JsonObject stats = new JsonObject();
            addVisitCounts(stats, shop(call), range(call));
            return stats;
        });
        gateway.api("youni.dashboard.item/1.0.0/salerank", this::salesRank);
        gateway.api("youni.dashboard.page.visit/1.0.0/ranking", this::pageRank);

        // cash (CASH-02 to 07)
        gateway.api("pay.account.money/1.0.0/get", call -> {
            BigDecimal[] balance = balance(shop(call));
            JsonObject money = new JsonObject();
            money.addProperty("account", money(balance[0]));
            money.addProperty("cash_out_amount", money(balance[0]));
            money.addProperty("cod_amount", money(balance[1]));
            money.addProperty("unsettled_amount", money(balance[2]));
            money.addProperty("frozen_amount", money(balance[3]));
            return money;
        });
        gateway.api("pay.withdraw/1.0.0/state", call -> {
            JsonObject state = new JsonObject();
            state.addProperty("state", withdrawState(shop(call)));
            return state;
        });
        gateway.api("pay.withdraw.apply/1.0.0/add", this::withdraw);
        gateway.api("kdt.cash.account/1.0.0/get", call -> {
            Shop shop = shop(call);
            JsonObject accounts = new JsonObject();
            accounts.add("bank", shop.bank);
            accounts.add("weixin", shop.weixin);
            return accounts;
        });
        gateway.api("pay.withdraw.bank/1.0.0/getnoverifybanklist", call -> banks);
        gateway.api("pay.withdraw.bank/1.0.0/add", call -> {
            Shop shop = shop(call);
            if (shop.bank != null) {
                throw new Gateway.Fail(40005, "a bank account is bound already");
            }
            shop.bank = bankAccount(call, String.valueOf(nextBankId++));
            return bankResult(shop.bank);
        });
        gateway.api("pay.withdraw.bank/1.0.0/update", call -> {
            Shop shop = shop(call);
            if (shop.bank == null || !call.required("aid").equals(shop.bank.get("bank_id").getAsString())) {
                throw new Gateway.Fail(40004, "no such bank account");
            }
            shop.bank = bankAccount(call, shop.bank.get("bank_id").getAsString());
            return true;
        });
        gateway.api("pay.customer.user.card/1.0.0/setwx", call -> {
            String openId = call.required("open_id");
            JsonObject weixin = new JsonObject();
            weixin.addProperty("account_name", call.required("nick_name"));
            weixin.addProperty("open_id", openId);
            shop(call).weixin = weixin;
            return new JsonObject();
        });
        gateway.api("kdt.pay.qrcode/1.0.0/createqrcode", this::createQrCode);
        gateway.path("/sns/oauth2/access_token", this::weChatToken);
        gateway.path("/sns/userinfo", this::weChatUser);
    }


    /**
     * The shop's paid orders: those recorded here and the order part's paid trades, not closed (one
     * order each; shipping state from the trade's status).
     */
    List<Order> orders(Shop shop) {
        List<Order> all = new ArrayList<>(shop.orders);
        for (OrderEndpoints.TradeRecord trade : paidTrades(shop)) {
            Order order = order(trade);
            if (order != null) {
                order.amount = OrderEndpoints.paid(trade);
                order.online = !"COD".equals(trade.type);
                order.express = true;
                order.delivered = !"WAIT_SELLER_SEND_GOODS".equals(trade.status);
                all.add(order);
            }
        }
        return all;
    }

    /** The goods lines of the shop's paid orders, for the goods rank: those recorded here and each goods of a paid trade. */
    List<Order> lines(Shop shop) {
        List<Order> all = new ArrayList<>(shop.orders);
        for (OrderEndpoints.TradeRecord trade : paidTrades(shop)) {
            for (OrderEndpoints.Goods goods : trade.goods) {
                Order line = order(trade);
                if (line != null) {
                    line.amount = new BigDecimal(goods.price).multiply(BigDecimal.valueOf(goods.num));
                    line.goodsId = goods.itemId;
                    line.alias = goods.alias;
                    line.goodsName = goods.title;
                    line.thumb = goods.thumb;
                    line.count = goods.num;
                    all.add(line);
                }
            }
        }
        return all;
    }

    private List<OrderEndpoints.TradeRecord> paidTrades(Shop shop) {
        List<OrderEndpoints.TradeRecord> paid = new ArrayList<>();
        OrderEndpoints trades = gateway == null ? null : gateway.part(OrderEndpoints.class);
        if (trades != null) {
            synchronized (trades) {
                for (OrderEndpoints.TradeRecord trade : trades.tradesOf(shop.kdtId)) {
                    if (!trade.payTime.isEmpty() && !trade.status.startsWith("TRADE_CLOSED")) {
                        paid.add(trade);
                    }
                }
            }
        }
        return paid;
    }

    /** An order at the trade's pay time, or null when the time can't be read. */
    private static Order order(OrderEndpoints.TradeRecord trade) {
        Order order = new Order();
        try {
            order.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(trade.payTime).getTime();
        } catch (ParseException e) {
            return null;
        }
        return order;
    }

    // ---- seller home

    private Object dashboard(Gateway.Call call) {
        Shop shop = shop(call);
        long now = System.currentTimeMillis();
        long today = midnight();
        Set<String> todayVisitors = new HashSet<>();
        int yesterdayFans = 0;
        for (Visit visit : shop.visits) {
            if (visit.time >= today) {
                todayVisitors.add(visit.visitor);
            } else if (visit.time >= today - DAY && visit.follow) {
                yesterdayFans++;
            }
        }
        int sevenOrders = 0;
        int waitDelivery = 0;
        BigDecimal monthIncome = BigDecimal.ZERO;
        for (Order order : orders(shop)) {
            if (order.time >= now - 7 * DAY) {
                sevenOrders++;
            }
            if (order.time >= now - 30 * DAY) {
                monthIncome = monthIncome.add(order.amount);
            }
            if (order.express && !order.delivered) {
                waitDelivery++;
            }
        }
        Map<String, Object> all = new HashMap<>();
        all.put("today_uv", todayVisitors.size());
        all.put("seven_order", sevenOrders);
        all.put("month_income", money(monthIncome));
        all.put("wait_delivery", waitDelivery);
        all.put("yesterday_add_fans", yesterdayFans);
        JsonObject result = new JsonObject();
        for (String field : call.required("fields").split(",")) {
            Object value = all.get(field.trim());
            if (value != null) {
                result.add(field.trim(), Gateway.GSON.toJsonTree(value));
            }
        }
        return result;
    }

    private Object notice(Gateway.Call call) {
        JsonObject notice = notices.get(call.required("key"));
        if (notice == null) {
            notice = new JsonObject();
            notice.addProperty("is_show", false);
        }
        return notice;
    }

    // ---- statistics

    /** The interval the call asks for, {from, to}: day (yesterday, 00:00 to 00:00), week, month or quarter (to now). */
    private static long[] range(Gateway.Call call) {
        long now = System.currentTimeMillis();
        switch (call.required("interval")) {
            case "day":
                return new long[]{midnight() - DAY, midnight()};
            case "week":
                return new long[]{now - 7 * DAY, Long.MAX_VALUE};
            case "month":
                return new long[]{now - 30 * DAY, Long.MAX_VALUE};
            case "quarter":
                return new long[]{now - 90 * DAY, Long.MAX_VALUE};
            default:
                throw new Gateway.Fail(40002, "unknown interval");
        }
    }

    private static boolean within(long time, long[] range) {
        return time >= range[0] && time < range[1];
    }

    /** Today's 00:00 where the server is. */
    private static long midnight() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private JsonObject orderCounts(Shop shop, long[] range) {
        int online = 0;
        int offline = 0;
        int express = 0;
        for (Order order : orders(shop)) {
            if (!within(order.time, range)) {
                continue;
            }
            if (order.online) {
                online++;
            } else {
                offline++;
            }
            if (order.express) {
                express++;
            }
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("online_pay_count", online);
        counts.addProperty("offline_pay_count", offline);
        counts.addProperty("express_count", express);
        return counts;
    }

    private static void addVisitCounts(JsonObject into, Shop shop, long[] range) {
        Set<String> visitors = new HashSet<>();
        int pv = 0;
        int follows = 0;
        int customers = 0;
        for (Visit visit : shop.visits) {
            if (!within(visit.time, range)) {
                continue;
            }
            pv++;
            visitors.add(visit.visitor);
            follows += visit.follow ? 1 : 0;
            customers += visit.newCustomer ? 1 : 0;
        }
        into.addProperty("follow_increment", follows);
        into.addProperty("customer_increment", customers);
        into.addProperty("total_uv", visitors.size());
        into.addProperty("total_pv", pv);
    }

    private Object directSellers(Gateway.Call call) {
        String sortBy = call.required("sort_by");
        if (!sortBy.equals("uv") && !sortBy.equals("pv") && !sortBy.equals("sale")) {
            throw new Gateway.Fail(40002, "unknown sort_by");
        }
        long[] range = range(call);
        Shop shop = shop(call);
        List<JsonObject> rows = new ArrayList<>();
        JsonObject mine = null;
        for (Map.Entry<Integer, JsonObject> seller : shop.sellers.entrySet()) {
            String id = String.valueOf(seller.getKey());
            Set<String> visitors = new HashSet<>();
            int pv = 0;
            for (Visit visit : shop.visits) {
                if (within(visit.time, range) && id.equals(visit.seller)) {
                    pv++;
                    visitors.add(visit.visitor);
                }
            }
            BigDecimal sale = BigDecimal.ZERO;
            JsonObject row = seller.getValue().deepCopy();
            row.addProperty("account_id", seller.getKey());
            row.addProperty("pv", pv);
            row.addProperty("uv", visitors.size());
            for (Order order : orders(shop)) {
                if (within(order.time, range) && id.equals(order.seller)) {
                    sale = sale.add(order.amount);
                }
            }
            row.addProperty("sale", money(sale));
            rows.add(row);
        }
        Comparator<JsonObject> order = Comparator.comparing(row -> "sale".equals(sortBy)
                ? row.get("sale").getAsBigDecimal() : new BigDecimal(row.get(sortBy).getAsInt()));
        rows.sort(order.reversed());
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("sort", i + 1);
            if (rows.get(i).get("account_id").getAsInt() == shop.myAccountId) {
                mine = rows.get(i);
            }
        }
        JsonObject result = new JsonObject();
        result.add("my", mine);
        result.add("list", Gateway.GSON.toJsonTree(rows));
        return result;
    }

    private Object salesRank(Gateway.Call call) {
        long[] range = range(call);
        Map<String, JsonObject> goods = new LinkedHashMap<>();
        for (Order order : lines(shop(call))) {
            if (!within(order.time, range) || order.goodsId == null) {
                continue;
            }
            JsonObject row = goods.get(order.goodsId);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("goods_id", order.goodsId);
                row.addProperty("alias", order.alias);
                row.addProperty("goods_name", order.goodsName);
                row.addProperty("thumb_image", order.thumb);
                row.addProperty("sales", 0);
                goods.put(order.goodsId, row);
            }
            row.addProperty("sales", row.get("sales").getAsInt() + order.count);
        }
        List<JsonObject> rows = new ArrayList<>(goods.values());
        rows.sort(Comparator.comparing((JsonObject row) -> row.get("sales").getAsInt()).reversed());
        return page(call, "sales", rows);
    }

    private Object pageRank(Gateway.Call call) {
        long[] range = range(call);
        Map<String, Set<String>> visitors = new LinkedHashMap<>();
        Map<String, String> titles = new HashMap<>();
        for (Visit visit : shop(call).visits) {
            if (!within(visit.time, range) || visit.url == null) {
                continue;
            }
            visitors.computeIfAbsent(visit.url, url -> new HashSet<>()).add(visit.visitor);
            titles.put(visit.url, visit.title);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Set<String>> page : visitors.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("title", titles.get(page.getKey()));
            row.addProperty("url", page.getKey());
            row.addProperty("uv", page.getValue().size());
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject row) -> row.get("uv").getAsInt()).reversed());
        return page(call, "page", rows);
    }

    private static JsonObject page(Gateway.Call call, String key, List<JsonObject> rows) {
        int pageNo = positive(call, "page_no");
        int pageSize = positive(call, "page_size");
        int from = Math.min(rows.size(), (pageNo - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        JsonObject result = new JsonObject();
        result.add(key, Gateway.GSON.toJsonTree(rows.subList(from, to)));
        result.addProperty("has_next", to < rows.size());
        return result;
    }

    // ---- cash

    /** 0 open, 1 certification under review, 2 locked, 3 forbidden; not certified: error 50300 (the shop part's certification). */
    private int withdrawState(Shop shop) {
        int certification = gateway.part(ShopEndpoints.class).certificationStatus(shop.kdtId);
        if (certification == 2) {
            return 1;
        }
        if (certification != 0) {
            throw new Gateway.Fail(50300, "the shop is not certified");
        }
        return shop.forbidden ? 3 : shop.locked ? 2 : 0;
    }

    /**
     * {withdrawable, cod, unsettled, frozen}: a paid trade's money is unsettled until the trade succeeds,
     * then withdrawable (cash on delivery apart); a cash-out moves it to frozen.
     */
    private BigDecimal[] balance(Shop shop) {
        BigDecimal settled = BigDecimal.ZERO;
        BigDecimal cod = BigDecimal.ZERO;
        BigDecimal unsettled = BigDecimal.ZERO;
        BigDecimal frozen = BigDecimal.ZERO;
        for (OrderEndpoints.TradeRecord trade : paidTrades(shop)) {
            if ("COD".equals(trade.type)) {
                cod = cod.add(OrderEndpoints.paid(trade));
            } else if ("TRADE_SUCCESS".equals(trade.status)) {
                settled = settled.add(OrderEndpoints.paid(trade));
            } else {
                unsettled = unsettled.add(OrderEndpoints.paid(trade));
            }
        }
        for (JsonObject withdrawal : shop.withdrawals) {
            frozen = frozen.add(withdrawal.get("money").getAsBigDecimal());
        }
        return new BigDecimal[]{settled.subtract(frozen), cod, unsettled, frozen};
    }

    private Object withdraw(Gateway.Call call) {
        Shop shop = shop(call);
        if (withdrawState(shop) != 0) {
            throw new Gateway.Fail(50301, "cash-out is not open for this shop");
        }
        String type = call.required("type");
        BigDecimal money;
        try {
            money = new BigDecimal(call.required("money"));
        } catch (NumberFormatException e) {
            throw new Gateway.Fail(40002, "money is not a number");
        }
        if (money.signum() <= 0 || money.scale() > 2) {
            throw new Gateway.Fail(40002, "invalid amount");
        }
        if (money.compareTo(MAX_WITHDRAW) > 0) {
            throw new Gateway.Fail(50302, "at most 20000 a time");
        }
        if (money.compareTo(balance(shop)[0]) > 0) {
            throw new Gateway.Fail(50303, "the balance is not enough");
        }
        JsonObject account;
        if ("bank".equals(type)) {
            account = shop.bank;
        } else if ("wx".equals(type)) {
            account = shop.weixin;
        } else {
            throw new Gateway.Fail(40002, "unknown type");
        }
        if (account == null) {
            throw new Gateway.Fail(50304, "no " + type + " account is bound");
        }
        JsonObject record = new JsonObject();
        record.addProperty("type", type);
        record.addProperty("money", money(money));
        record.add("account", account.deepCopy());
        shop.withdrawals.add(record);
        return "Withdrawal of " + money(money) + " applied";
    }

    private JsonObject bankAccount(Gateway.Call call, String id) {
        String code = call.required("bank_code");
        if (!banks.containsKey(code)) {
            throw new Gateway.Fail(40002, "unknown bank");
        }
        String number = call.required("account").replace(" ", "");
        if (!number.matches("\\d{12,19}")) {
            throw new Gateway.Fail(40002, "invalid card number");
        }
        JsonObject bank = new JsonObject();
        bank.addProperty("bank_id", id);
        bank.addProperty("bank_code", code);
        bank.addProperty("bank_name", banks.get(code));
        bank.addProperty("account_number", number);
        bank.addProperty("holder_name", call.required("name"));
        bank.addProperty("bank_branch", banks.get(code));
        return bank;
    }

    private static JsonObject bankResult(JsonObject bank) {
        JsonObject result = new JsonObject();
        result.addProperty("register_bank", bank.get("bank_code").getAsString());
        result.addProperty("bank_name", bank.get("bank_name").getAsString());
        result.addProperty("account", bank.get("account_number").getAsString());
        result.addProperty("account_name", bank.get("holder_name").getAsString());
        return result;
    }

    /**
     * QR_TYPE_FIXED is the shop's reusable code (the payer enters the amount): made once, then the
     * same code answers. QR_TYPE_NOLIMIT is a code for one amount, 0.01 or more and under 100000.
     */
    private Object createQrCode(Gateway.Call call) {
        String type = call.required("qr_type");
        String name = call.param("qr_name");
        Shop shop = shop(call);
        JsonObject qr = new JsonObject();
        if ("QR_TYPE_FIXED".equals(type)) {
            for (JsonObject made : shop.qrCodes) {
                if ("QR_TYPE_FIXED".equals(made.get("qr_type").getAsString())) {
                    return qrUrl(made);
                }
            }
        } else if ("QR_TYPE_NOLIMIT".equals(type)) {
            BigDecimal price;
            try {
                price = new BigDecimal(call.required("qr_price"));
            } catch (NumberFormatException e) {
                throw new Gateway.Fail(40002, "qr_price is not a number");
            }
            if (price.compareTo(MIN_QR_PRICE) < 0 || price.compareTo(MAX_QR_PRICE) >= 0) {
                throw new Gateway.Fail(40002, "qr_price out of range");
            }
            qr.addProperty("qr_price", money(price));
        } else {
            throw new Gateway.Fail(40002, "unknown qr_type");
        }
        qr.addProperty("qr_name", name == null ? "" : name);
        qr.addProperty("qr_type", type);
        qr.addProperty("qr_url", "https://pay.example/qr/" + (shop.qrCodes.size() + 1) + "-" + Integer.toHexString(shop.hashCode()));
        shop.qrCodes.add(qr);
        return qrUrl(qr);
    }

    private static JsonObject qrUrl(JsonObject qr) {
        JsonObject result = new JsonObject();
        result.addProperty("qr_url", qr.get("qr_url").getAsString());
        return result;
    }

    // ---- helpers

    private static int positive(Gateway.Call call, String name) {
        try {
            int value = Integer.parseInt(call.required(name));
            if (value > 0) {
                return value;
            }
        } catch (NumberFormatException ignored) {
            // answered below
        }
        throw new Gateway.Fail(40002, "invalid " + name);
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
