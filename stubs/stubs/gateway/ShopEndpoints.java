package stubs.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the shop server (part "shop"): the account's shops (create, list, choose; a locked
 * shop can't be chosen), the chosen shop's info and settings, its admins, ads, trade settings,
 * identity and store certification. State is kept in memory per shop; the account of a call and
 * its chosen shop ({@code kdtId}) are the services part's ({@link AccountEndpoints}).
 * A certification submit is refused unless an SMS code check (kdt.auth.sms valid, biz
 * reset_team_certification_captcha) came after the account's last submit. The WeChat-pay
 * certification stays unpaid: only a test may mark it paid ({@link #confirmPay}). A new shop has the
 * platform's default logo, an image served at {@code /shop/logo.png} (any size suffix such as
 * {@code !200x200.jpg} gives the same image), its shop id as its merchant number, and the platform's
 * example of a shop sign ({@code /shop/banner-example.png}, 16:7). The admin list answers each
 * admin's nickname and avatar as the admin profile ({@link StartEndpoints}) keeps them.
 */
public final class ShopEndpoints implements Gateway.Endpoints {

    static final String SMS_BIZ = "reset_team_certification_captcha";
    static final int NO_SHOP = 50600;

    /**
     * Main businesses: {id, name} of each parent, then its children. A child's id is the one the app's
     * built-in tables key a business by (the market's categories, the picture post's labels).
     */
    static final Object[][] BUSINESSES = {
            {1L, "Clothing", new Object[][]{{10000000L, "Women's wear"}, {10000001L, "Men's wear"}, {10000002L, "Children's wear"}}},
            {2L, "Shoes and bags", new Object[][]{{10000003L, "Shoes"}, {10000005L, "Bags and accessories"}}},
            {3L, "Home", new Object[][]{{10000004L, "Underwear and bedding"}}},
    };

    static final class Shop {
        final long kdtId;
        final String owner;
        boolean locked;
        /** The platform lets the shop add goods by the quick form (its market takes them). */
        boolean quickAddGoods;
        final JsonObject info = new JsonObject();
        final JsonObject certification = new JsonObject();
        final JsonObject teamExt = new JsonObject();
        final JsonObject trade = new JsonObject();
        final JsonObject ads = new JsonObject();
        final Map<Long, JsonObject> admins = new LinkedHashMap<>();
        boolean codPay;
        boolean payPending;
        JsonObject pendingPay;
        boolean paid;

        Shop(long kdtId, String owner) {
            this.kdtId = kdtId;
            this.owner = owner;
        }
    }

    private final Map<Long, Shop> shops = new LinkedHashMap<>();
    private final Map<String, Integer> submits = new HashMap<>();
    private long nextId = 10001;
    private Gateway gateway;

    @Override
    public void register(Gateway gateway) {
        this.gateway = gateway;
        gateway.api("youni.team/1.0.0/getlist", this::list)
                .api("youni.team/1.0.0/add", this::add)
                .api("youni.team/1.0.0/choose", this::choose)
                .api("youni.team.business/1.1.0/get", call -> businesses())
                .api("youni.shop/1.0.0/get", call -> current(call).info)
                .api("youni.shop/1.0.0/update", this::update)
                .api("youni.shop.url/1.0.0/get", call -> {
                    account(call);
                    return one("shop_url", shop(call.required("shop_id")).info.get("shop_url"));
                })
                .api("youni.shop.manage.common/1.0.0/get", call -> one("purchase_setting", current(call).info.get("purchase_setting")))
                .api("youni.shop.manage.purchaseSettingDefaultConfig/1.0.0/get", call -> defaultPurchaseSetting())
                .api("youni.shop.certification.group/1.0.0/get", call -> certification(shop(call.required("kdt_id"))))
                .api("youni.shop.certification.group/1.0.0/submit", this::submit)
                .api("kdtpartner.account.team.certification/1.0.1/redirect", this::redirect)
                .api("youni.certification.entity/1.0.0/set", this::storeCertification)
                .api("youni.account.admin/1.0.0/getlist", call -> {
                    JsonArray admins = new JsonArray();
                    current(call).admins.values().forEach(admin -> admins.add(withAvatar(admin)));
                    return one("admins", admins);
                })
                .api("youni.account.admin/1.0.0/add", this::addAdmin)
                .api("youni.account.admin/1.0.0/update", this::updateAdmin)
                .api("youni.account.admin/1.0.0/delete", this::deleteAdmin)
                .api("youni.shop.admin/1.0.0/updateimservestatus", this::serveStatus)
                .api("youni.team.ads/1.0.0/add", this::openAds)
                .api("youni.team.ads/1.0.0/get", call -> ads(current(call)))
                .api("youni.team.ads/1.0.0/setonlinestatus", this::adsOnline)
                .api("youni.team.ads/1.0.0/updateword", this::adsWord)
                .api("youni.team.ads/1.0.0/updatepicture", this::adsPicture)
                .api("youni.team.ads/1.0.0/clearmodule", this::adsClear)
                .api("youni.shop.managements/1.0.0/get", call -> one("cod_pay", current(call).codPay ? 1 : 0))
                .api("youni.shop.managements/1.0.0/setcodpay", this::codPay)
                .api("kdt.trading.setting/1.0.0/get", call -> current(call).trade)
                .api("kdt.trading.setting/1.0.0/update", this::updateTrade)
                .api("youni.team.ext/1.0.0/get", this::teamExt)
                .api("youni.goods.list.markethide/1.0.0/get", this::hiddenGoods)
                .api("youni.goods.markethide/1.0.0/set", this::setHidden)
                .path("/shop/logo.png*", call -> new Gateway.Reply(200, "image/png", png(200, 200, 0x3F7FBF)))
                .path("/shop/banner-example.png*", call -> new Gateway.Reply(200, "image/png", png(320, 140, 0xB03A2E)));
    }

    /** The platform's images (the default shop logo, the example shop sign): one solid colour, as PNG. */
    private static byte[] png(int width, int height, int rgb) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        java.util.Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** The id of the shop with this id, else of the shop with this name; null when there is none. */
    public synchronized Long find(String kdtId, String name) {
        for (Shop shop : shops.values()) {
            if (String.valueOf(shop.kdtId).equals(kdtId)) {
                return shop.kdtId;
            }
        }
        for (Shop shop : shops.values()) {
            if (shop.info.get("team_name").getAsString().equals(name)) {
                return shop.kdtId;
            }
        }
        return null;
    }

    /** Marks the shop's WeChat-pay certification as paid, as the pay server would; tests only. */
    public synchronized void confirmPay(long kdtId) {
        Shop shop = shops.get(kdtId);
        if (shop != null && shop.payPending) {
            shop.paid = true;
        }
    }

    /**
     * The platform's review, tests only: each certification of the shop under review (identity and
     * store) passes, or fails with the reason (the identity's status_desc, the store's photo_error).
     */
    public synchronized void review(long kdtId, boolean passed, String reason) {
        Shop shop = shops.get(kdtId);
        JsonObject qualification = shop.info.getAsJsonObject("qualification_entity");
        if (qualification.get("status").getAsInt() == 2) {
            status(qualification, passed ? 0 : 3);
            shop.certification.addProperty("status", passed ? 0 : 3);
            if (!passed) {
                qualification.addProperty("status_desc", reason);
                shop.certification.addProperty("status_desc", reason);
                shop.certification.addProperty("check_result", "{}");
            }
        }
        JsonObject entity = shop.info.getAsJsonObject("cert_entity");
        if (entity.get("status").getAsInt() == 2) {
            status(entity, passed ? 0 : 3);
            JsonObject errors = new JsonObject();
            errors.addProperty("photo_error", passed ? "" : reason);
            entity.add("check_result", errors);
        }
    }

    /** A copy of a shop's state: "info", "trade", "team_ext", "ads", "certification", "cod_pay" or "admins". */
    public synchronized JsonElement state(long kdtId, String part) {
        Shop shop = shops.get(kdtId);
        switch (part) {
            case "info": return shop.info.deepCopy();
            case "trade": return shop.trade.deepCopy();
            case "team_ext": return shop.teamExt.deepCopy();
            case "ads": return shop.ads.deepCopy();
            case "certification": return shop.certification.deepCopy();
            case "cod_pay": return new com.google.gson.JsonPrimitive(shop.codPay);
            default: return list(shop.admins.values()).deepCopy();
        }
    }

    /** Locks or unlocks a shop, as the platform does. */
    public synchronized void lock(long kdtId, boolean locked) {
        shops.get(kdtId).locked = locked;
    }

    /** Lets a shop add goods by the quick form, as the platform does for the shops of some markets. */
    public synchronized void allowQuickAdd(long kdtId) {
        shops.get(kdtId).quickAddGoods = true;
    }

    /** The platform's verdict on an identity certification handed in on its web pages, tests only: 2 under review, 0 certified. */
    public synchronized void certify(long kdtId, int status) {
        Shop shop = shops.get(kdtId);
        shop.certification.addProperty("status", status);
        status(shop.info.getAsJsonObject("qualification_entity"), status);
    }

    /** The shop's certification status (1 none, 2 under review, 3 failed, 0 certified); a shop not here has none. */
    synchronized int certificationStatus(long kdtId) {
        Shop shop = shops.get(kdtId);
        return shop == null ? 1 : shop.certification.get("status").getAsInt();
    }

    private AccountEndpoints accounts() {
        return gateway.part(AccountEndpoints.class);
    }

    /** The mobile of the account a call is made for (the services part keeps the accounts). */
    private String account(Gateway.Call call) {
        return accounts().accountOf(call).mobile;
    }

    private Object list(Gateway.Call call) {
        String account = account(call);
        JsonArray list = new JsonArray();
        for (Shop shop : shops.values()) {
            if (shop.admins.values().stream().anyMatch(a -> account.equals(a.get("account").getAsString()))
                    || account.equals(shop.owner)) {
                list.add(teamInfo(shop, account));
            }
        }
        if (list.size() == 0) {
            throw new Gateway.Fail(NO_SHOP, "no shop");
        }
        return one("list", list);
    }

    private Object add(Gateway.Call call) {
        String name = call.required("team_name");
        long businessId = Long.parseLong(call.required("business"));
        String[] business = business(businessId);
        for (Shop other : shops.values()) {
            if (name.equals(other.info.get("team_name").getAsString())) {
                throw new Gateway.Fail(50601, "shop name taken");
            }
        }
        Shop shop = new Shop(nextId++, account(call));
        JsonObject info = shop.info;
        info.addProperty("team_name", name);
        info.addProperty("logo", gateway.url() + "/shop/logo.png");
        info.addProperty("business", business[1]);
        info.addProperty("parent_business", business[0]);
        info.addProperty("business_id", businessId);
        info.addProperty("intro", "");
        info.addProperty("contact_name", "");
        info.addProperty("mobile", "");
        info.addProperty("weixin", "");
        info.addProperty("team_sub_name", "");
        info.addProperty("backgroud_img", "");
        info.addProperty("hide_wx_quick_cert", 0);
        info.addProperty("shop_url", gateway.url() + "/v2/showcase/homepage?kdt_id=" + shop.kdtId);
        info.addProperty("merchant_number", String.valueOf(shop.kdtId));
        info.addProperty("store_banner_example", gateway.url() + "/shop/banner-example.png");
        JsonElement purchase = call.param("purchase_setting") == null ? defaultPurchaseSetting()
                : purchaseSetting(call.param("purchase_setting"));
        info.add("purchase_setting", purchase);
        JsonObject ads = new JsonObject();
        ads.addProperty("is_open", false);
        ads.addProperty("is_display", "0");
        info.add("advertisement", ads);
        JsonObject qualification = new JsonObject();
        qualification.addProperty("cert_type", 0);
        info.add("qualification_entity", qualification);
        status(qualification, 1);
        JsonObject entity = new JsonObject();
        info.add("cert_entity", entity);
        status(entity, 1);
        JsonObject location = new JsonObject();
        for (String key : new String[]{"lng", "lat", "county_id", "address", "team_code"}) {
            location.addProperty(key, call.param(key));
        }
        info.add("location", location);
        shop.certification.addProperty("status", 1);
        shop.teamExt.addProperty("is_market_hide", 1);
        shop.teamExt.addProperty("market_hide_goods_total", 0);
        shop.teamExt.addProperty("member_hide_goods_total", 0);
        shop.trade.addProperty("is_auto_cancel", true);
        shop.trade.addProperty("auto_cancel_minutes", 30);
        shop.trade.addProperty("is_auto_urge", false);
        shop.trade.addProperty("auto_urge_minutes", 99);
        shop.trade.addProperty("is_send_pay_success", true);
        shop.trade.addProperty("is_send_when_deliver", true);
        shop.trade.addProperty("is_send_feedback", false);
        JsonObject owner = admin(account(call), 1, 1);
        shop.admins.put(owner.get("account_id").getAsLong(), owner);
        shops.put(shop.kdtId, shop);
        return one("kdt_id", shop.kdtId);
    }

    private Object choose(Gateway.Call call) {
        String account = account(call);
        String kdtId = call.required("kdt_id");
        if ("0".equals(kdtId)) {
            accounts().accountOf(call).kdtId = 0;
            JsonObject buyer = new JsonObject();
            buyer.addProperty("kdt_id", "0");
            return one("team_info", buyer);
        }
        Shop shop = shop(kdtId);
        if (level(shop, account) < 0) {
            throw new Gateway.Fail(50602, "not an admin of this shop");
        }
        if (shop.locked) {
            throw new Gateway.Fail(50603, "shop is locked");
        }
        accounts().accountOf(call).kdtId = shop.kdtId;
        return one("team_info", teamInfo(shop, account));
    }

    private JsonObject teamInfo(Shop shop, String account) {
        JsonObject team = new JsonObject();
        team.addProperty("kdt_id", String.valueOf(shop.kdtId));
        team.add("team_name", shop.info.get("team_name"));
        team.add("logo", shop.info.get("logo"));
        team.add("business", shop.info.get("business"));
        team.add("business_id", shop.info.get("business_id"));
        team.addProperty("level", level(shop, account));
        team.addProperty("is_lock", shop.locked ? "1" : "0");
        team.add("url", shop.info.get("shop_url"));
        team.add("show_url", shop.info.get("shop_url"));
        team.addProperty("state", shop.locked ? "locked" : "normal");
        team.addProperty("quick_add_goods", shop.quickAddGoods);
        return team;
    }

    private int level(Shop shop, String account) {
        for (JsonObject admin : shop.admins.values()) {
            if (account.equals(admin.get("account").getAsString())) {
                return admin.get("level").getAsInt();
            }
        }
        return -1;
    }

    private Object update(Gateway.Call call) {
        Shop shop = current(call);
        if (call.params.containsKey("team_name")) {
            call.required("team_name"); // an empty name is refused, as when the shop is created
        }
        for (Map.Entry<String, String> field : call.params.entrySet()) {
            String key = field.getKey();
            String value = field.getValue();
            switch (key) {
                case "logo":
                    shop.info.addProperty(key, url(value));
                    break;
                case "team_name": case "team_sub_name": case "intro":
                case "contact_name": case "mobile": case "weixin":
                    shop.info.addProperty(key, value);
                    break;
                case "background_img":
                    shop.info.addProperty("backgroud_img", url(value));
                    break;
                case "purchase_setting":
                    shop.info.add("purchase_setting", purchaseSetting(value));
                    break;
                case "business":
                    String[] business = business(Long.parseLong(value));
                    shop.info.addProperty("business_id", Long.parseLong(value));
                    shop.info.addProperty("business", business[1]);
                    shop.info.addProperty("parent_business", business[0]);
                    break;
                case "is_market_hide":
                    shop.teamExt.addProperty("is_market_hide", Integer.parseInt(value));
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    private Object certification(Shop shop) {
        JsonObject result = shop.certification.deepCopy();
        result.addProperty("business", shop.info.get("parent_business").getAsString() + "/"
                + shop.info.get("business").getAsString());
        return result;
    }

    private Object submit(Gateway.Call call) {
        Shop shop = current(call);
        String account = account(call);
        if ("4".equals(call.param("cert_type")) && shop.payPending) {
            return one("result", shop.pendingPay); // paying on for the pending WeChat certification
        }
        if (!accounts().smsVerified(account, SMS_BIZ) || !smsCheckedSinceLastSubmit(account)) {
            throw new Gateway.Fail(50610, "sms code not verified");
        }
        submits.put(account, gateway.calls().size());
        int certType = Integer.parseInt(call.required("cert_type"));
        String[] fields;
        switch (certType) {
            case 2:
                fields = new String[]{"business_license", "business_license_photo_uri", "company_name",
                        "id_card_front_photo_uri", "id_card_back_photo_uri", "id_card_name"};
                break;
            case 3:
                fields = new String[]{"id_card_back_photo_uri", "id_card_front_photo_uri", "id_card_no",
                        "id_card_name", "id_card_type"};
                break;
            case 4:
                fields = new String[]{"account_name", "id_card_no", "id_card_name", "payment_method"};
                break;
            case 12:
                fields = new String[]{"id_card_name", "id_card_front_photo_uri", "id_card_back_photo_uri",
                        "business_name", "business_license", "business_license_photo_uri", "business_address"};
                break;
            default:
                throw new Gateway.Fail(40002, "unknown cert_type " + certType);
        }
        JsonObject record = new JsonObject();
        for (String field : fields) {
            record.addProperty(field, field.endsWith("_photo_uri") ? url(call.required(field)) : call.required(field));
        }
        record.addProperty("cert_type", certType);
        record.addProperty("status", certType == 4 ? 1 : 2);
        shop.certification.entrySet().clear();
        for (Map.Entry<String, JsonElement> e : record.entrySet()) {
            shop.certification.add(e.getKey(), e.getValue());
        }
        JsonObject qualification = shop.info.getAsJsonObject("qualification_entity");
        qualification.addProperty("cert_type", certType);
        status(qualification, certType == 4 ? 1 : 2);
        if (certType == 4) {
            shop.payPending = true;
            shop.paid = false;
            // The pay request built here has fixed appid and partnerid texts, a prepay id made
            // from the shop id and the count of calls so far, and the text "unsigned" as its sign.
            // A WeChat Pay app request instead carries the merchant's app and partner ids, a
            // prepay id issued by WeChat Pay, and a signature computed over the other fields. Here
            // the certification becomes paid only through confirmPay, followed by a redirect call.
            JsonObject pay = new JsonObject();
            pay.addProperty("appid", "stand-in");
            pay.addProperty("partnerid", "stand-in");
            pay.addProperty("prepayid", "prepay-" + shop.kdtId + "-" + gateway.calls().size());
            pay.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("sign", "unsigned");
            shop.pendingPay = pay;
            return one("result", pay);
        }
        return one("result", shop.kdtId);
    }

    /** The address the upload host serves an uploaded file's key ("files/1") at (the server answers addresses). */
    private String url(String key) {
        return key.startsWith("http") ? key : gateway.url() + "/" + key;
    }

    /** True when an SMS code check for certification was made after the account's last submit. */
    private boolean smsCheckedSinceLastSubmit(String account) {
        List<Gateway.Call> calls = gateway.calls();
        int from = submits.getOrDefault(account, 0);
        for (int i = from; i < calls.size(); i++) {
            Gateway.Call c = calls.get(i);
            if (c.path.endsWith("kdt.auth.sms/1.0.0/valid") && SMS_BIZ.equals(c.param("biz"))
                    && c.param("sms_code") != null && !c.param("sms_code").isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private Object redirect(Gateway.Call call) {
        Shop shop = current(call);
        boolean success = shop.payPending && shop.paid;
        if (success) {
            shop.payPending = false;
            shop.certification.addProperty("status", 0);
            status(shop.info.getAsJsonObject("qualification_entity"), 0);
        }
        return one("pay_success", success);
    }

    private Object storeCertification(Gateway.Call call) {
        Shop shop = current(call);
        JsonObject entity = shop.info.getAsJsonObject("cert_entity");
        String images = call.required("store_imgs");
        int count = images.split(",").length;
        if (count < 4 || count > 8) {
            throw new Gateway.Fail(50620, "store photos must number 4 to 8");
        }
        JsonObject data = entity.has("cert_data") ? entity.getAsJsonObject("cert_data") : new JsonObject();
        JsonArray imgs = new JsonArray();
        for (String img : images.split(",")) {
            imgs.add(url(img));
        }
        data.add("store_imgs", imgs);
        if (call.param("lng") != null) {
            data.addProperty("lng", call.required("lng"));
            data.addProperty("lat", call.required("lat"));
            data.addProperty("county", Integer.parseInt(call.required("county_id")));
            data.addProperty("location", call.required("location"));
            data.addProperty("address", call.required("address"));
            data.addProperty("team_code", call.param("team_code"));
            data.addProperty("store_mobile", call.required("store_mobile"));
            data.addProperty("store_banner", url(call.required("store_banner")));
            status(entity, 2);
        } else if (!entity.has("cert_data")) {
            throw new Gateway.Fail(50621, "store not certified");
        }
        entity.add("cert_data", data);
        return one("is_success", true);
    }

    /** The shop's goods (the product part's) that are hidden from the market: goods_ext.is_market_hide 1. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> hidden(Shop shop) {
        List<Map<String, Object>> hidden = new ArrayList<>();
        for (Map<String, Object> item : gateway.part(ProductEndpoints.class).goods(shop.kdtId)) {
            Object hide = ((Map<String, Object>) item.get("goods_ext")).get("is_market_hide");
            if (hide != null && ((Number) hide).intValue() == 1) {
                hidden.add(item);
            }
        }
        return hidden;
    }

    private Object teamExt(Gateway.Call call) {
        Shop shop = current(call);
        shop.teamExt.addProperty("market_hide_goods_total", hidden(shop).size());
        return shop.teamExt;
    }

    private Object hiddenGoods(Gateway.Call call) {
        List<Map<String, Object>> hidden = hidden(current(call));
        int size = Integer.parseInt(call.required("page_size"));
        int from = Math.min(hidden.size(), (Integer.parseInt(call.required("page_no")) - 1) * size);
        JsonObject page = one("count", hidden.size());
        page.add("list", Gateway.GSON.toJsonTree(hidden.subList(from, Math.min(hidden.size(), from + size))));
        return page;
    }

    /** Hides the goods of hide_goods_ids and shows those of unhide_goods_ids; an unknown id changes nothing. */
    @SuppressWarnings("unchecked")
    private Object setHidden(Gateway.Call call) {
        List<Map<String, Object>> goods = gateway.part(ProductEndpoints.class).goods(current(call).kdtId);
        Map<Map<String, Object>, Long> changes = new LinkedHashMap<>();
        for (String key : new String[]{"hide_goods_ids", "unhide_goods_ids"}) {
            for (String id : call.param(key) == null ? new String[0] : call.param(key).split(",")) {
                if (!id.trim().isEmpty()) {
                    changes.put(goods.stream().filter(g -> id.trim().equals(String.valueOf(g.get("num_iid")))).findFirst()
                            .orElseThrow(() -> new Gateway.Fail(50001, "goods not found")), key.startsWith("hide") ? 1L : 0L);
                }
            }
        }
        synchronized (gateway.part(ProductEndpoints.class)) {
            changes.forEach((item, hide) -> ((Map<String, Object>) item.get("goods_ext")).put("is_market_hide", hide));
        }
        return true;
    }

    private JsonObject admin(String account, int level, int serve) {
        AccountEndpoints.Account known = accounts().account(account);
        if (known == null) {
            throw new Gateway.Fail(AccountEndpoints.NO_ACCOUNT, "no account " + account);
        }
        JsonObject admin = new JsonObject();
        admin.addProperty("account_id", known.adminId);
        admin.addProperty("account", account);
        admin.addProperty("level", level);
        admin.addProperty("nick_name", known.nickname);
        admin.addProperty("mobile", account);
        admin.addProperty("qq", "");
        admin.addProperty("creater", "");
        admin.addProperty("created", "");
        admin.addProperty("serve_status", String.valueOf(serve));
        return admin;
    }

    /** An admin as answered: with the nickname and avatar of its account as the admin profile keeps them. */
    private JsonObject withAvatar(JsonObject admin) {
        JsonObject answer = admin.deepCopy();
        answer.addProperty("nick_name", accounts().account(admin.get("account").getAsString()).nickname);
        answer.addProperty("avatar", gateway.part(StartEndpoints.class).avatar(admin.get("account_id").getAsLong()));
        return answer;
    }

    private Object addAdmin(Gateway.Call call) {
        Shop shop = current(call);
        String account = call.required("account");
        requireSuperAdmin(shop, call);
        for (JsonObject a : shop.admins.values()) {
            if (account.equals(a.get("account").getAsString())) {
                throw new Gateway.Fail(50630, "already an admin");
            }
        }
        JsonObject admin = admin(account, Integer.parseInt(call.required("level")),
                Integer.parseInt(call.required("serve_status")));
        shop.admins.put(admin.get("account_id").getAsLong(), admin);
        return one("admin", withAvatar(admin));
    }

    private Object updateAdmin(Gateway.Call call) {
        Shop shop = current(call);
        JsonObject admin = otherAdmin(shop, call);
        admin.addProperty("level", Integer.parseInt(call.required("level")));
        return one("is_success", true);
    }

    private Object deleteAdmin(Gateway.Call call) {
        Shop shop = current(call);
        JsonObject admin = otherAdmin(shop, call);
        shop.admins.remove(admin.get("account_id").getAsLong());
        return one("is_success", true);
    }

    /** The admin named by account_id: only a super admin may change one, and not their own. */
    private JsonObject otherAdmin(Shop shop, Gateway.Call call) {
        requireSuperAdmin(shop, call);
        JsonObject admin = shop.admins.get(Long.parseLong(call.required("account_id")));
        if (admin == null) {
            throw new Gateway.Fail(50631, "no such admin");
        }
        if (account(call).equals(admin.get("account").getAsString())) {
            throw new Gateway.Fail(50632, "can't change your own role");
        }
        return admin;
    }

    private void requireSuperAdmin(Shop shop, Gateway.Call call) {
        if (level(shop, account(call)) != 1) {
            throw new Gateway.Fail(50633, "no permission");
        }
    }

    private Object serveStatus(Gateway.Call call) {
        Shop shop = current(call);
        String status = call.required("serve_status");
        for (String id : call.required("admin_ids").split(",")) {
            JsonObject admin = shop.admins.get(Long.parseLong(id.trim()));
            if (admin == null) {
                throw new Gateway.Fail(50631, "no such admin");
            }
            admin.addProperty("serve_status", status);
        }
        return true;
    }

    private Object openAds(Gateway.Call call) {
        Shop shop = current(call);
        shop.info.getAsJsonObject("advertisement").addProperty("is_open", true);
        shop.info.getAsJsonObject("advertisement").addProperty("is_display", "1");
        return one("is_success", true);
    }

    private JsonObject ads(Shop shop) {
        JsonObject ad = shop.info.getAsJsonObject("advertisement");
        if (!ad.get("is_open").getAsBoolean()) {
            throw new Gateway.Fail(50640, "ads not open");
        }
        JsonObject word = shop.ads.has("word_advertisement") ? shop.ads.getAsJsonObject("word_advertisement").deepCopy() : new JsonObject();
        JsonObject picture = shop.ads.has("picture_advertisement") ? shop.ads.getAsJsonObject("picture_advertisement").deepCopy() : new JsonObject();
        word.addProperty("des", word.has("word") ? "Set" : "Not set");
        picture.addProperty("des", picture.has("picture_url") ? "Set" : "Not set");
        JsonObject result = new JsonObject();
        result.addProperty("is_display", ad.get("is_display").getAsInt());
        result.add("word_advertisement", word);
        result.add("picture_advertisement", picture);
        return result;
    }

    private Object adsOnline(Gateway.Call call) {
        Shop shop = current(call);
        ads(shop);
        shop.info.getAsJsonObject("advertisement").addProperty("is_display", call.required("is_open"));
        return one("is_success", true);
    }

    private Object adsWord(Gateway.Call call) {
        Shop shop = current(call);
        ads(shop);
        JsonObject word = new JsonObject();
        word.addProperty("word", call.required("word"));
        shop.ads.add("word_advertisement", word);
        return one("is_success", true);
    }

    private Object adsPicture(Gateway.Call call) {
        Shop shop = current(call);
        ads(shop);
        JsonObject picture = new JsonObject();
        picture.addProperty("picture_url", call.required("picture_url"));
        picture.addProperty("picture_word", call.param("picture_word"));
        shop.ads.add("picture_advertisement", picture);
        return one("is_success", true);
    }

    private Object adsClear(Gateway.Call call) {
        Shop shop = current(call);
        String module = call.required("module");
        if (!"word".equals(module) && !"picture".equals(module)) {
            throw new Gateway.Fail(40002, "unknown module " + module);
        }
        shop.ads.remove(module + "_advertisement");
        return one("is_success", true);
    }

    private Object codPay(Gateway.Call call) {
        Shop shop = current(call);
        String opt = call.required("opt");
        if (!"on".equals(opt) && !"off".equals(opt)) {
            throw new Gateway.Fail(40002, "opt is on or off");
        }
        shop.codPay = "on".equals(opt);
        return true;
    }

    private Object updateTrade(Gateway.Call call) {
        Shop shop = current(call);
        for (Map.Entry<String, String> field : call.params.entrySet()) {
            if (shop.trade.has(field.getKey())) {
                int value = Integer.parseInt(field.getValue());
                if (shop.trade.get(field.getKey()).getAsJsonPrimitive().isBoolean()) {
                    shop.trade.addProperty(field.getKey(), value == 1);
                } else {
                    shop.trade.addProperty(field.getKey(), value);
                }
            }
        }
        return one("is_success", true);
    }

    private Shop current(Gateway.Call call) {
        Shop shop = shops.get(accounts().shopOf(call));
        if (shop == null) {
            throw new Gateway.Fail(NO_SHOP, "no shop chosen");
        }
        return shop;
    }

    private Shop shop(String kdtId) {
        Shop shop;
        try {
            shop = shops.get(Long.parseLong(kdtId));
        } catch (NumberFormatException e) {
            shop = null;
        }
        if (shop == null) {
            throw new Gateway.Fail(NO_SHOP, "no such shop");
        }
        return shop;
    }

    private static JsonArray businesses() {
        JsonArray list = new JsonArray();
        for (Object[] parent : BUSINESSES) {
            JsonObject category = new JsonObject();
            category.addProperty("categoryId", (Long) parent[0]);
            category.addProperty("categoryName", (String) parent[1]);
            JsonArray sub = new JsonArray();
            for (Object[] child : (Object[][]) parent[2]) {
                JsonObject item = new JsonObject();
                item.addProperty("categoryId", (Long) child[0]);
                item.addProperty("categoryName", (String) child[1]);
                sub.add(item);
            }
            category.add("sub", sub);
            list.add(category);
        }
        return list;
    }

    /** {parent name, name} of a sub-business id. */
    private static String[] business(long id) {
        for (Object[] parent : BUSINESSES) {
            for (Object[] child : (Object[][]) parent[2]) {
                if ((Long) child[0] == id) {
                    return new String[]{(String) parent[1], (String) child[1]};
                }
            }
        }
        throw new Gateway.Fail(40002, "unknown business " + id);
    }

    /** The app sends the modes alone (the setting's "data"); the server keeps them under its flag. */
    private static JsonObject purchaseSetting(String modes) {
        JsonObject setting = new JsonObject();
        setting.addProperty("setting_flag", true);
        setting.add("data", JsonParser.parseString(modes));
        return setting;
    }

    private static JsonObject defaultPurchaseSetting() {
        JsonObject data = new JsonObject();
        data.add("start_wholesale", mode("on", 1));
        data.add("mix_wholesale", mode("off", 0));
        data.add("hand_wholesale", mode("off", -1));
        data.add("resupply_order", mode("on", -1));
        JsonObject setting = new JsonObject();
        setting.addProperty("setting_flag", true);
        setting.add("data", data);
        return setting;
    }

    private static JsonObject mode(String status, int num) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (num >= 0) {
            o.addProperty("num", num);
        }
        return o;
    }

    /** Sets a certification's status (1 none, 2 under review, 3 failed, 0 certified) and its text. */
    private static void status(JsonObject certification, int status) {
        certification.addProperty("status", status);
        certification.addProperty("status_desc", status == 0 ? "Certified" : status == 2 ? "Under review"
                : status == 3 ? "Not passed" : "Not certified");
    }

    private static JsonArray list(Iterable<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    private static JsonObject one(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, value instanceof JsonElement ? (JsonElement) value : Gateway.GSON.toJsonTree(value));
        return o;
    }
}
