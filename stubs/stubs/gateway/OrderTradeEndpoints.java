// Stand-in for the logistics desk's gateway call of the order part's trade pages (part "order"): a shop asks the
// market's logistics desk to pick up its combined packages.
package stubs.gateway;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps each shop's pickup requests ({@code youni.express.shop/1.0.0/toLogistics}) in memory: a package
 * count, a description (vehicle and remark) and the photos of the packages, which must be files the
 * upload host holds ({@link CoreEndpoints}).
 */
public final class OrderTradeEndpoints implements Gateway.Endpoints {

    /** One pickup request: num, description, url_pics. */
    private final Map<Long, List<Map<String, String>>> pickups = new LinkedHashMap<>();
    private Gateway gateway;

    @Override
    public void register(Gateway gateway) {
        this.gateway = gateway;
        gateway.api("youni.express.shop/1.0.0/toLogistics", this::toLogistics);
    }

    /** The pickup requests a shop sent, oldest first. */
    public synchronized List<Map<String, String>> pickups(long kdtId) {
        return new ArrayList<>(pickups.getOrDefault(kdtId, new ArrayList<>()));
    }

    private synchronized Object toLogistics(Gateway.Call call) {
        long kdtId = gateway.part(AccountEndpoints.class).shopOf(call);
        if (kdtId == 0) {
            throw new Gateway.Fail(50010, "请先选择店铺");
        }
        int num;
        try {
            num = Integer.parseInt(call.required("num"));
        } catch (NumberFormatException e) {
            throw new Gateway.Fail(40002, "invalid parameter num");
        }
        if (num <= 0) {
            throw new Gateway.Fail(40002, "invalid parameter num");
        }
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
        pickup.put("num", String.valueOf(num));
        pickup.put("description", call.param("description") == null ? "" : call.param("description"));
        pickup.put("url_pics", pics);
        pickups.computeIfAbsent(kdtId, k -> new ArrayList<>()).add(pickup);
        return true;
    }
}
