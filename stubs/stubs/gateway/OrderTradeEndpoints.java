// Stand-in for the logistics desk's gateway calls of the order part's trade pages (part "order"): a shop asks the
// market's logistics desk to pick up its combined packages, and lists what it sent (my deliveries).
package stubs.gateway;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps each shop's pickup requests ({@code youni.express.shop/1.0.0/toLogistics}) in memory: a package
 * count, a description (vehicle and remark) and the photos of the packages, which must be files the
 * upload host holds ({@link CoreEndpoints}). Each request is a delivery the shop lists
 * ({@code getLogisticsList}, {@code getLogisticsDetail}): waiting for the desk until a courier picks it up.
 */
public final class OrderTradeEndpoints implements Gateway.Endpoints {

    /** One pickup request: id, num, description, url_pics, created; once picked up: courier, courier_tel, waybills. */
    private final Map<Long, List<Map<String, String>>> pickups = new LinkedHashMap<>();
    private Gateway gateway;
    private int nextId = 1;

    @Override
    public void register(Gateway gateway) {
        this.gateway = gateway;
        gateway.api("youni.express.shop/1.0.0/toLogistics", this::toLogistics);
        gateway.api("youni.express.shop/1.0.0/getLogisticsList", this::logisticsList);
        gateway.api("youni.express.shop/1.0.0/getLogisticsDetail", this::logisticsDetail);
    }

    /** The pickup requests a shop sent, oldest first. */
    public synchronized List<Map<String, String>> pickups(long kdtId) {
        return new ArrayList<>(pickups.getOrDefault(kdtId, new ArrayList<>()));
    }

    /** The desk's courier picks a shop's request up and leaves the waybills' photos. */
    public synchronized void pickUp(long kdtId, String id, String courier, String courierTel, String... waybills) {
        Map<String, String> pickup = pickup(kdtId, id);
        pickup.put("courier", courier);
        pickup.put("courier_tel", courierTel);
        pickup.put("waybills", String.join(",", waybills));
    }

    private long shop(Gateway.Call call) {
        long kdtId = gateway.part(AccountEndpoints.class).shopOf(call);
        if (kdtId == 0) {
            throw new Gateway.Fail(50010, "请先选择店铺");
        }
        return kdtId;
    }

    private Map<String, String> pickup(long kdtId, String id) {
        for (Map<String, String> pickup : pickups.getOrDefault(kdtId, new ArrayList<>())) {
            if (pickup.get("id").equals(id)) {
                return pickup;
            }
        }
        throw new Gateway.Fail(50011, "发货记录不存在");
    }

    /** A page of the shop's requests, newest first. */
    private synchronized Object logisticsList(Gateway.Call call) {
        List<Map<String, String>> all = new ArrayList<>(pickups.getOrDefault(shop(call), new ArrayList<>()));
        Collections.reverse(all);
        int size = number(call, "page_size");
        int from = Math.min(all.size(), (number(call, "page_no") - 1) * size);
        List<JsonObject> page = new ArrayList<>();
        for (Map<String, String> pickup : all.subList(from, Math.min(all.size(), from + size))) {
            page.add(json(pickup));
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("list", page);
        reply.put("has_next", from + size < all.size());
        return reply;
    }

    private synchronized Object logisticsDetail(Gateway.Call call) {
        return Collections.singletonMap("logistics", json(pickup(shop(call), call.required("logistics_id"))));
    }

    private static int number(Gateway.Call call, String name) {
        try {
            int value = Integer.parseInt(call.required(name));
            if (value > 0) {
                return value;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Gateway.Fail(40002, "invalid parameter " + name);
    }

    /** A request as the app's DeliverInfoEntity reads it. */
    private static JsonObject json(Map<String, String> pickup) {
        boolean taken = pickup.containsKey("courier");
        JsonObject json = new JsonObject();
        json.addProperty("id", pickup.get("id"));
        json.addProperty("num", Integer.parseInt(pickup.get("num")));
        json.addProperty("desc", pickup.get("description"));
        json.addProperty("createdAt", pickup.get("created"));
        json.addProperty("state", taken ? 1 : 0);
        json.addProperty("ldesc", taken ? "已揽件" : "等待揽件");
        json.addProperty("courierUserName", pickup.get("courier"));
        json.addProperty("courierUserTel", pickup.get("courier_tel"));
        json.add("urlPics", Gateway.GSON.toJsonTree(Arrays.asList(pickup.get("url_pics").split(","))));
        json.add("urlWaybills", Gateway.GSON.toJsonTree(taken ? Arrays.asList(pickup.get("waybills").split(",")) : new ArrayList<>()));
        return json;
    }

    private synchronized Object toLogistics(Gateway.Call call) {
        long kdtId = shop(call);
        int num = number(call, "num");
        String pics = call.required("url_pics");
        List<String> stored = new ArrayList<>();
        for (CoreEndpoints.Stored file : gateway.part(CoreEndpoints.class).files()) {
            stored.add("/files/" + file.id);
        }
        for (String pic : pics.split(",")) {
            if (!stored.contains(pic.substring(Math.max(0, pic.indexOf("/files/"))))) {
                throw new Gateway.Fail(40002, "unknown picture " + pic);
            }
        }
        Map<String, String> pickup = new LinkedHashMap<>();
        pickup.put("id", String.valueOf(nextId++));
        pickup.put("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        pickup.put("num", String.valueOf(num));
        pickup.put("description", call.param("description") == null ? "" : call.param("description"));
        pickup.put("url_pics", pics);
        pickups.computeIfAbsent(kdtId, k -> new ArrayList<>()).add(pickup);
        return true;
    }
}
