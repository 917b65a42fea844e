// Stand-in for the customer and marketing APIs of the app's gateway (part "im"): members, applications,
// tags, invitations, the member zone, guide campaigns and shop dynamics.
package stubs.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the shop's customers (members or not), membership applications, tags, phone invitations and
 * the SMS notices sent, the member zone (stick-to-top flag and goods), guide campaigns and published
 * shop dynamics in memory. Customers come from buying (one per mobile, {@link #buyer}) or from invitations; an
 * application comes from a buyer to a shop ({@link #addApply}). Every call needs a logged-in account (part
 * "services"' {@link AccountEndpoints}); the goods are those of the account's shop in part
 * "product"'s {@link ProductEndpoints}, and the member zone is the shop's member-only goods there
 * (their {@code goods_ext.level_id} is the shop's member level). Customers, tags and campaigns are kept for
 * the one shop the app works in; a customer's spend and trade counters are counted from the buyer's trades
 * (part "order"'s {@link OrderEndpoints}).
 */
public final class CustomerEndpoints implements Gateway.Endpoints {

    static final class Customer {
        String buyerId;
        String nickName;
        String avatar = "";
        String phone;
        String remark = "";
        boolean member;
        final Set<String> tags = new LinkedHashSet<>();
    }

    static final class Apply {
        long kdtId;
        String applyId;
        String buyerId;
        String reason;
        long time;
        boolean passed;
    }

    static final class Campaign {
        String id;
        String title;
        String content;
        String isTop;
        String goodsIds;
    }

    final Map<String, Customer> customers = new LinkedHashMap<>();
    final Map<String, Apply> applies = new LinkedHashMap<>();
    final Map<String, String> tags = new LinkedHashMap<>();
    final Map<String, String> invitations = new LinkedHashMap<>();
    final List<String> smsSentTo = new ArrayList<>();
    String zoneTop = "0";
    final Map<String, Campaign> campaigns = new LinkedHashMap<>();
    final List<JsonObject> dynamics = new ArrayList<>();
    private Gateway gateway;
    private int nextId = 1;

    /** A buyer of the shop; returns its buyer id. */
    public synchronized String addCustomer(String nickName, String phone, boolean member) {
        return addCustomer(String.valueOf(1000 + nextId++), nickName, phone, member);
    }

    /** A buyer known by the id the trades give it (the {@code user_id} of its trades). */
    public synchronized String addCustomer(String buyerId, String nickName, String phone, boolean member) {
        Customer customer = new Customer();
        customer.buyerId = buyerId;
        customer.nickName = nickName;
        customer.phone = phone;
        customer.member = member;
        customers.put(customer.buyerId, customer);
        return customer.buyerId;
    }

    /** The customer a buyer with this mobile is (made on the buyer's first trade); returns its buyer id. */
    synchronized String buyer(String nickName, String phone) {
        Customer customer = findByPhone(phone);
        return customer != null ? customer.buyerId : addCustomer(nickName, phone, false);
    }

    /** A buyer's application for membership of a shop; returns its id. */
    public synchronized String addApply(long kdtId, String buyerId, String reason) {
        Apply apply = new Apply();
        apply.kdtId = kdtId;
        apply.applyId = String.valueOf(nextId++);
        apply.buyerId = buyerId;
        apply.reason = reason;
        apply.time = System.currentTimeMillis() / 1000;
        applies.put(apply.applyId, apply);
        return apply.applyId;
    }

    /** The customer as the server holds it, in the form getuserinfo answers. */
    public synchronized JsonObject customerInfo(String buyerId) {
        return json(customer(buyerId));
    }

    /** The phones invited that are no customers yet, with the remark each was invited under. */
    public synchronized Map<String, String> invitations() {
        return new LinkedHashMap<>(invitations);
    }

    /** The phones the server sent an SMS notice to. */
    public synchronized List<String> smsSentTo() {
        return new ArrayList<>(smsSentTo);
    }

    /** Whether the application was agreed to (null once it is deleted). */
    public synchronized Boolean applyPassed(String applyId) {
        Apply apply = applies.get(applyId);
        return apply == null ? null : apply.passed;
    }

    /** The shop's groups (tags): tag_id, name, user_count. */
    public synchronized List<JsonObject> groups() {
        return tagList();
    }

    /** "1" while the member zone sticks to the shop's top, else "0". */
    public synchronized String zoneTopFlag() {
        return zoneTop;
    }

    /** The campaigns' titles by activity id. */
    public synchronized Map<String, String> campaignTitles() {
        Map<String, String> titles = new LinkedHashMap<>();
        for (Campaign campaign : campaigns.values()) {
            titles.put(campaign.id, campaign.title);
        }
        return titles;
    }

    /** The shop dynamics published: feed_id, text, tag, pics, goods, activity. */
    public synchronized List<JsonObject> dynamics() {
        return new ArrayList<>(dynamics);
    }

    @Override
    public void register(Gateway gateway) {
        this.gateway = gateway;
        api("youni.member/1.0.0/findmembers", call -> page(call, find(call.param("keyword"), true)));
        api("youni.member/1.0.0/findusers", call -> page(call, find(call.param("keyword"), true)));
        api("youni.member/1.0.0/findcustomers", call -> page(call, find(call.param("keyword"), false)));
        api("youni.member/1.0.0/getuserinfo", call -> json(customer(call.required("buyer_id"))));
        api("youni.member/1.0.0/sendinvitationbyphone", call -> invite(call.required("phone"), call.param("remark")));
        api("youni.member/1.0.0/cancelmember", call -> {
            customer(call.required("buyer_id")).member = false;
            return true;
        });
        api("youni.member/1.0.0/setremark", call -> {
            String remark = call.param("remark") == null ? "" : call.param("remark");
            customer(call.required("buyer_id")).remark = remark;
            return remark;
        });
        api("youni.member/1.0.0/getmemberinvitationshareurl", call -> {
            String invite = gateway.url() + "/v2/showcase/member/invite?kdt_id=" + gateway.part(AccountEndpoints.class).shopOf(call);
            JsonObject urls = new JsonObject();
            urls.addProperty("weixin", invite + "&from=weixin");
            urls.addProperty("timeline", invite + "&from=timeline");
            return urls;
        });
        api("youni.member/1.0.0/getstatusbyphones", this::statusByPhones);
        api("youni.member/1.0.0/importinvitationbyphone", this::importInvitations);
        api("youni.member/1.0.0/sendmessagebyinvitationsuccess", call -> {
            for (String phone : call.required("phones").split(",")) {
                if (!invitations.containsKey(phone.trim()) && findByPhone(phone.trim()) == null) {
                    throw new Gateway.Fail(40002, "not invited: " + phone);
                }
                // No SMS goes out in this stub: each phone is only appended to smsSentTo, whereas
                // the real gateway sends the notice to that phone.
                smsSentTo.add(phone.trim());
            }
            return true;
        });
        api("youni.member/1.0.0/findapplys", call -> applyList(call));
        api("youni.member/1.0.0/dealapply", call -> {
            Apply apply = apply(call.required("apply_id"));
            if ("1".equals(call.param("is_pass"))) {
                apply.passed = true;
                customer(apply.buyerId).member = true;
            }
            return true;
        });
        api("youni.member/1.0.0/deleteapply", call -> {
            applies.remove(apply(call.required("apply_id")).applyId);
            return true;
        });

        api("youni.member.tag/1.0.0/findbykdtid", call -> page(call, tagList()));
        api("youni.member.tag/1.0.0/createtags", this::createTags);
        api("youni.member.tag/1.0.0/setusertag", call -> {
            Customer customer = customer(call.required("buyer_id"));
            Set<String> chosen = ids(call.param("tags"));
            for (String id : chosen) {
                tag(id);
            }
            customer.tags.clear();
            customer.tags.addAll(chosen);
            return "true";
        });
        api("youni.member.tag/1.0.0/get", call -> {
            String id = tag(call.required("tag_id"));
            JsonArray users = new JsonArray();
            for (Customer customer : customers.values()) {
                if (customer.tags.contains(id)) {
                    users.add(json(customer));
                }
            }
            JsonObject result = new JsonObject();
            result.add("user", users);
            return result;
        });
        api("youni.member.tag/1.0.0/create", call -> {
            String id = String.valueOf(nextId++);
            tags.put(id, uniqueName(call.required("name"), null));
            setUsers(id, call.param("user"));
            return id;
        });
        api("youni.member.tag/1.0.0/edit", call -> {
            String id = tag(call.required("tag_id"));
            tags.put(id, uniqueName(call.required("name"), id));
            setUsers(id, call.param("user"));
            return true;
        });
        api("youni.member.tag/1.0.0/delete", call -> {
            String id = tag(call.required("tag_id"));
            tags.remove(id);
            for (Customer customer : customers.values()) {
                customer.tags.remove(id);
            }
            return true;
        });

        api("youni.member.area/1.0.0/getbykdtid", call -> {
            JsonObject info = new JsonObject();
            info.addProperty("is_top", zoneTop);
            info.addProperty("goods_count", String.valueOf(memberGoods(call).size()));
            return info;
        });
        api("youni.member.area/1.0.0/save", call -> {
            String top = call.required("is_top");
            if (!"0".equals(top) && !"1".equals(top)) {
                throw new Gateway.Fail(40001, "is_top must be 0 or 1");
            }
            zoneTop = top;
            return true;
        });
        api("youni.member.area/1.0.0/editgoodsismember", call -> {
            setMemberGoods(call, call.param("add_goods_ids"), true);
            setMemberGoods(call, call.param("cancel_goods_ids"), false);
            return true;
        });
        api("youni.member.area/1.0.0/findmembergoods", call -> goodsPage(call, memberGoods(call)));

        api("youni.ump.guidemarketing/1.0.0/findbykdtid", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (Campaign campaign : campaigns.values()) {
                list.add(0, json(campaign, call));
            }
            return page(call, list);
        });
        api("youni.ump.guidemarketing/1.0.0/create", call -> {
            Campaign campaign = new Campaign();
            campaign.id = String.valueOf(nextId++);
            fill(campaign, call);
            campaigns.put(campaign.id, campaign);
            JsonObject result = new JsonObject();
            result.addProperty("activity_id", campaign.id);
            return result;
        });
        api("youni.ump.guidemarketing/1.0.0/edit", call -> {
            fill(campaign(call.required("activity_id")), call);
            return true;
        });
        api("youni.ump.guidemarketing/1.0.0/get", call -> json(campaign(call.required("activity_id")), call));
        api("youni.ump.guidemarketing/1.0.0/delete", call -> {
            campaigns.remove(campaign(call.required("activity_id")).id);
            return true;
        });
        api("youni.ump.guidemarketing/1.0.0/findjoingoodslist", call -> {
            Campaign campaign = campaign(call.required("activity_id"));
            Set<Long> joined = new LinkedHashSet<>();
            for (String id : ids(campaign.goodsIds)) {
                joined.add(goodsId(id));
            }
            return goodsPage(call, goods(call, joined));
        });
        api("youni.ump.guidemarketing/1.0.0/findgoodslist", call -> {
            String activityId = call.param("activity_id");
            Set<String> joined = activityId == null || !campaigns.containsKey(activityId)
                    ? new LinkedHashSet<>() : ids(campaigns.get(activityId).goodsIds);
            String keyword = call.param("keyword") != null ? call.param("keyword") : call.param("q");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject item : shopGoods(call)) {
                String title = item.has("title") ? item.get("title").getAsString() : "";
                if (keyword != null && !keyword.isEmpty() && !title.contains(keyword)) {
                    continue;
                }
                JsonObject copy = item.deepCopy();
                copy.addProperty("join_status", joined.contains(item.get("num_iid").getAsString()) ? "1" : "0");
                list.add(copy);
            }
            return goodsPage(call, list);
        });

        api("youni.feeds.content/1.0.0/publish", call -> {
            String text = call.param("text");
            String pics = call.param("pics");
            if ((text == null || text.trim().isEmpty()) && (pics == null || pics.isEmpty())) {
                throw new Gateway.Fail(40001, "a dynamic needs text or pictures");
            }
            JsonObject dynamic = new JsonObject();
            dynamic.addProperty("feed_id", String.valueOf(nextId++));
            for (String key : new String[]{"text", "tag", "pics", "goods", "activity"}) {
                dynamic.addProperty(key, call.param(key));
            }
            dynamics.add(dynamic);
            return dynamic.get("feed_id").getAsString();
        });
    }

    /** An API that needs a logged-in account (40010 otherwise, as the real gateway answers). */
    private void api(String apiVersionMethod, Gateway.Handler handler) {
        gateway.api(apiVersionMethod, call -> {
            gateway.part(AccountEndpoints.class).accountOf(call);
            return handler.handle(call);
        });
    }

    /** The goods of the caller's shop, as the product part keeps them. */
    private ProductEndpoints.Shop productShop(Gateway.Call call) {
        ProductEndpoints products = gateway.part(ProductEndpoints.class);
        if (products == null) {
            throw new Gateway.Fail(50001, "goods not found");
        }
        return products.shop(call);
    }

    private List<JsonObject> shopGoods(Gateway.Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (Map<String, Object> item : productShop(call).items.values()) {
            list.add(Gateway.GSON.toJsonTree(item).getAsJsonObject());
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> ext(Map<String, Object> item) {
        return (Map<String, Object>) item.computeIfAbsent("goods_ext", key -> new java.util.LinkedHashMap<String, Object>());
    }

    private static boolean isMemberGoods(ProductEndpoints.Shop shop, Map<String, Object> item) {
        return String.valueOf(shop.memberLevel).equals(String.valueOf(ext(item).get("level_id")));
    }

    private List<JsonObject> memberGoods(Gateway.Call call) {
        ProductEndpoints.Shop shop = productShop(call);
        List<JsonObject> list = new ArrayList<>();
        for (Map<String, Object> item : shop.items.values()) {
            if (isMemberGoods(shop, item)) {
                list.add(Gateway.GSON.toJsonTree(item).getAsJsonObject());
            }
        }
        return list;
    }

    private void setMemberGoods(Gateway.Call call, String ids, boolean member) {
        ProductEndpoints.Shop shop = productShop(call);
        for (String id : ids(ids)) {
            Map<String, Object> item = shop.items.get(goodsId(id));
            if (item == null) {
                throw new Gateway.Fail(50001, "goods not found: " + id);
            }
            ext(item).put("level_id", member ? shop.memberLevel : 0L);
        }
    }

    private List<JsonObject> find(String keyword, boolean membersOnly) {
        List<JsonObject> list = new ArrayList<>();
        for (Customer customer : customers.values()) {
            if (membersOnly && !customer.member) {
                continue;
            }
            if (keyword != null && !keyword.isEmpty() && !contains(customer.nickName, keyword)
                    && !contains(customer.remark, keyword) && !contains(customer.phone, keyword)) {
                continue;
            }
            list.add(json(customer));
        }
        return list;
    }

    private static boolean contains(String text, String part) {
        return text != null && text.contains(part);
    }

    private Object invite(String phone, String remark) {
        if (!phone.matches("1\\d{10}")) {
            throw new Gateway.Fail(40002, "invalid phone " + phone);
        }
        Customer customer = findByPhone(phone);
        if (customer != null) {
            customer.member = true;
            if (remark != null && !remark.isEmpty()) {
                customer.remark = remark;
            }
        } else {
            invitations.put(phone, remark == null ? "" : remark);
        }
        return true;
    }

    private Customer findByPhone(String phone) {
        for (Customer customer : customers.values()) {
            if (phone.equals(customer.phone)) {
                return customer;
            }
        }
        return null;
    }

    private Object statusByPhones(Gateway.Call call) {
        JsonArray list = new JsonArray();
        for (String phone : call.required("phones").split(",")) {
            Customer customer = findByPhone(phone.trim());
            JsonObject status = new JsonObject();
            status.addProperty("phone", phone.trim());
            status.addProperty("is_member", customer != null && customer.member || invitations.containsKey(phone.trim()));
            status.addProperty("avatar", customer == null ? "" : customer.avatar);
            list.add(status);
        }
        return list;
    }

    private Object importInvitations(Gateway.Call call) {
        JsonArray rows;
        try {
            rows = JsonParser.parseString(call.required("phone_data")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Gateway.Fail(40001, "phone_data is no JSON list");
        }
        int success = 0;
        for (JsonElement row : rows) {
            JsonObject entry = row.getAsJsonObject();
            try {
                invite(entry.get("phone").getAsString(), entry.has("remark") ? entry.get("remark").getAsString() : "");
                success++;
            } catch (Gateway.Fail e) {
                // counted as failed
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", rows.size());
        result.addProperty("success", success);
        result.addProperty("fail", rows.size() - success);
        return result;
    }

    private Object applyList(Gateway.Call call) {
        List<JsonObject> list = new ArrayList<>();
        long kdtId = gateway.part(AccountEndpoints.class).shopOf(call);
        for (Apply apply : applies.values()) {
            if (apply.kdtId != kdtId) {
                continue;
            }
            Customer customer = customers.get(apply.buyerId);
            JsonObject item = new JsonObject();
            item.addProperty("apply_id", apply.applyId);
            item.addProperty("buyer_id", Integer.parseInt(apply.buyerId));
            item.addProperty("nick_name", customer == null ? "" : customer.nickName);
            item.addProperty("avatar", customer == null ? "" : customer.avatar);
            item.addProperty("reason", apply.reason);
            item.addProperty("apply_time", apply.time);
            item.addProperty("is_pass", apply.passed ? 1 : 0);
            list.add(0, item);
        }
        return page(call, list);
    }

    private List<JsonObject> tagList() {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, String> tag : tags.entrySet()) {
            list.add(tagJson(tag.getKey()));
        }
        return list;
    }

    private JsonObject tagJson(String id) {
        int count = 0;
        for (Customer customer : customers.values()) {
            if (customer.tags.contains(id)) {
                count++;
            }
        }
        JsonObject tag = new JsonObject();
        tag.addProperty("tag_id", id);
        tag.addProperty("name", tags.get(id));
        tag.addProperty("user_count", count);
        return tag;
    }

    private Object createTags(Gateway.Call call) {
        JsonArray created = new JsonArray();
        for (String name : call.required("names").split(",")) {
            if (name.trim().isEmpty()) {
                continue;
            }
            String id = null;
            for (Map.Entry<String, String> tag : tags.entrySet()) {
                if (tag.getValue().equals(name.trim())) {
                    id = tag.getKey();
                }
            }
            if (id == null) {
                id = String.valueOf(nextId++);
                tags.put(id, name.trim());
            }
            created.add(tagJson(id));
        }
        return created;
    }

    private String uniqueName(String name, String ownId) {
        for (Map.Entry<String, String> tag : tags.entrySet()) {
            if (tag.getValue().equals(name.trim()) && !tag.getKey().equals(ownId)) {
                throw new Gateway.Fail(40003, "a group named " + name + " exists");
            }
        }
        return name.trim();
    }

    private void setUsers(String tagId, String users) {
        Set<String> chosen = ids(users);
        for (String buyerId : chosen) {
            customer(buyerId);
        }
        for (Customer customer : customers.values()) {
            if (chosen.contains(customer.buyerId)) {
                customer.tags.add(tagId);
            } else {
                customer.tags.remove(tagId);
            }
        }
    }

    private void fill(Campaign campaign, Gateway.Call call) {
        String title = call.required("title");
        if (title.trim().isEmpty()) {
            throw new Gateway.Fail(40001, "missing parameter title");
        }
        campaign.title = title;
        campaign.content = call.param("content") == null ? "" : call.param("content");
        campaign.isTop = "1".equals(call.param("is_top")) ? "1" : "0";
        campaign.goodsIds = call.param("goods_ids") == null ? "" : call.param("goods_ids");
    }

    private JsonObject json(Campaign campaign, Gateway.Call call) {
        Set<Long> joined = new LinkedHashSet<>();
        for (String id : ids(campaign.goodsIds)) {
            joined.add(goodsId(id));
        }
        JsonObject json = new JsonObject();
        json.addProperty("activity_id", campaign.id);
        json.addProperty("title", campaign.title);
        json.addProperty("content", campaign.content);
        json.addProperty("is_top", campaign.isTop);
        json.addProperty("goods_ids", campaign.goodsIds);
        json.addProperty("goods_count", String.valueOf(joined.size()));
        json.addProperty("activity_url", "https://h5.shop.example/campaign/" + campaign.id);
        JsonArray pics = new JsonArray();
        for (JsonObject item : goods(call, joined)) {
            JsonObject pic = new JsonObject();
            pic.addProperty("img_url", item.has("pic_thumb_url") ? item.get("pic_thumb_url").getAsString() : "");
            pics.add(pic);
        }
        json.add("goods_pics", pics);
        return json;
    }

    private JsonObject json(Customer customer) {
        JsonObject json = new JsonObject();
        json.addProperty("buyer_id", customer.buyerId);
        json.addProperty("nick_name", customer.nickName);
        json.addProperty("avatar", customer.avatar);
        json.addProperty("remark", customer.remark);
        json.addProperty("phone", customer.phone);
        json.addProperty("is_member", customer.member);
        // spend and counters from the buyer's trades: to send, sent, done, closed (the order tabs' filters)
        String[] filters = {"WAIT_SELLER_SEND_GOODS", "WAIT_BUYER_CONFIRM_GOODS", "TRADE_SUCCESS", "ALL_CLOSED"};
        int[] counts = new int[filters.length];
        BigDecimal spent = BigDecimal.ZERO;
        for (OrderEndpoints.TradeRecord trade : gateway.part(OrderEndpoints.class).tradesOfBuyer(customer.buyerId)) {
            spent = spent.add(OrderEndpoints.paid(trade));
            for (int i = 0; i < filters.length; i++) {
                counts[i] += OrderEndpoints.matchesStatus(trade, filters[i]) ? 1 : 0;
            }
        }
        json.addProperty("total_amount", spent.setScale(2, RoundingMode.HALF_UP).toPlainString());
        json.addProperty("to_send", counts[0]);
        json.addProperty("send", counts[1]);
        json.addProperty("success", counts[2]);
        json.addProperty("closed", counts[3]);
        json.addProperty("trade_count", String.valueOf(counts[0] + counts[1] + counts[2] + counts[3]));
        json.addProperty("run_out", "");
        JsonArray tagList = new JsonArray();
        for (String id : customer.tags) {
            tagList.add(tagJson(id));
        }
        json.add("tags", tagList);
        return json;
    }

    /** The shop's goods whose ids are given (goods deleted since are left out). */
    private List<JsonObject> goods(Gateway.Call call, Set<Long> ids) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : shopGoods(call)) {
            if (ids.contains(item.get("num_iid").getAsLong())) {
                list.add(item);
            }
        }
        return list;
    }

    private Customer customer(String buyerId) {
        Customer customer = customers.get(buyerId);
        if (customer == null) {
            throw new Gateway.Fail(40004, "no such customer " + buyerId);
        }
        return customer;
    }

    private Apply apply(String applyId) {
        Apply apply = applies.get(applyId);
        if (apply == null) {
            throw new Gateway.Fail(40004, "no such application " + applyId);
        }
        return apply;
    }

    private String tag(String tagId) {
        if (!tags.containsKey(tagId)) {
            throw new Gateway.Fail(40004, "no such group " + tagId);
        }
        return tagId;
    }

    private Campaign campaign(String activityId) {
        Campaign campaign = campaigns.get(activityId);
        if (campaign == null) {
            throw new Gateway.Fail(40004, "no such campaign " + activityId);
        }
        return campaign;
    }

    private static long goodsId(String id) {
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            throw new Gateway.Fail(40001, "bad goods id " + id);
        }
    }

    private static Set<String> ids(String commaList) {
        Set<String> ids = new LinkedHashSet<>();
        if (commaList != null) {
            for (String id : commaList.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    /** One page ({@code page} from 1, {@code page_size}) of a list: {@code {list, has_next}}. */
    private static JsonObject page(Gateway.Call call, List<JsonObject> all) {
        int page = number(call.param("page"), 1);
        int size = number(call.param("page_size"), 20);
        JsonArray list = new JsonArray();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < all.size() && i < from + size; i++) {
            list.add(all.get(i));
        }
        JsonObject result = new JsonObject();
        result.add("list", list);
        result.addProperty("has_next", from + size < all.size());
        return result;
    }

    private static JsonObject goodsPage(Gateway.Call call, List<JsonObject> all) {
        JsonObject result = page(call, all);
        result.addProperty("count", all.size());
        return result;
    }

    private static int number(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Gateway.Fail(40001, "not a number: " + value);
        }
    }
}
