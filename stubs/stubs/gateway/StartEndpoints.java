// Stand-in for the servers behind the start and account jobs: the admin profile (youni.admin),
// the app's version service, the coupon verification service and the user settings. State is kept
// in memory; the accounts and tokens are AccountEndpoints'.
package stubs.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StartEndpoints implements Gateway.Endpoints {

    public static final int NO_COUPON = 70001;
    public static final int COUPON_USED = 70002;

    /** A coupon card that a buyer shows as a code. */
    public static final class Coupon {
        final String code;
        final String name;
        final String value;
        final String limit;
        final String description;
        String verifyTime;
        String operatorName;
        String tradeNumber;
        String tradeTime;
        int status;

        Coupon(String code, String name, String value, String limit, String description) {
            this.code = code;
            this.name = name;
            this.value = value;
            this.limit = limit;
            this.description = description;
        }
    }

    private Gateway gateway;
    private final Map<Long, String> avatars = new HashMap<>();
    private final Map<Long, Map<String, Coupon>> coupons = new HashMap<>();
    private final Map<Long, List<Coupon>> verified = new HashMap<>();
    private final Map<String, Object> latest = new LinkedHashMap<>();
    /** Each buyer's phone settings {hidePhone, hidePhoneSwitch}, by buyer (admin) id. */
    private final Map<String, int[]> phoneSettings = new HashMap<>();
    private long tradeNo = 880001;

    @Override
    public void register(Gateway gateway) {
        this.gateway = gateway;
        gateway.api("youni.admin/1.0.0/get", this::getAdmin)
                .api("youni.admin/1.0.0/update", this::updateAdmin)
                .api("youni.app.version/1.0.0/upgrade", this::upgrade)
                .api("youni.ump.coupon/1.0.0/getcouponcardbyverifycode", this::verifyCoupon)
                .api("youni.ump.coupon/1.0.0/findcouponcardverifyrecords", this::verifyRecords)
                .api("youni.user.setting/1.0.0/get", this::userSetting);
    }

    private AccountEndpoints.Account account(Gateway.Call call) {
        return gateway.part(AccountEndpoints.class).accountOf(call);
    }

    // ---- for the tests ----

    /** Puts a newer app version on the version service. */
    public synchronized void publishVersion(String version, String title, String content, String download,
                                            long fileSize, boolean force) {
        latest.put("version", version);
        latest.put("title", title);
        latest.put("content", content);
        latest.put("download", download);
        latest.put("file_size", fileSize);
        latest.put("force", force);
    }

    /** Issues a coupon of the given shop, to be verified by its code. */
    public synchronized void issueCoupon(long kdtId, String code, String name, String value, String limit,
                                         String description) {
        coupons.computeIfAbsent(kdtId, k -> new LinkedHashMap<>())
                .put(code, new Coupon(code, name, value, limit, description));
    }

    /** A buyer's phone settings, as the buyer sets them on the market's settings page. */
    public synchronized void setPhone(String buyerId, int hidePhone, int hidePhoneSwitch) {
        phoneSettings.put(buyerId, new int[]{hidePhone, hidePhoneSwitch});
    }

    public synchronized String avatar(long adminId) {
        return avatars.get(adminId);
    }

    // ---- handlers ----

    private synchronized Object getAdmin(Gateway.Call call) {
        AccountEndpoints.Account account = account(call);
        JsonObject admin = new JsonObject();
        admin.addProperty("admin_id", String.valueOf(account.adminId));
        admin.addProperty("account", account.mobile);
        admin.addProperty("phone", account.mobile);
        admin.addProperty("nick_name", account.nickname);
        admin.addProperty("avatar", avatars.get(account.adminId));
        admin.addProperty("gender", 0);
        return admin;
    }

    private synchronized Object updateAdmin(Gateway.Call call) {
        AccountEndpoints.Account account = account(call);
        if (!String.valueOf(account.adminId).equals(call.required("account_id"))) {
            throw new Gateway.Fail(40003, "no permission for this account");
        }
        String nickName = call.param("nick_name");
        String avatar = call.param("avatar");
        if (nickName == null && avatar == null) {
            throw new Gateway.Fail(40001, "missing parameter nick_name or avatar");
        }
        if (nickName != null) {
            if (nickName.trim().isEmpty() || nickName.length() > 20) {
                throw new Gateway.Fail(40002, "nickname must be 1 to 20 characters");
            }
            account.nickname = nickName;
        }
        if (avatar != null) {
            avatars.put(account.adminId, avatar);
        }
        JsonObject result = new JsonObject();
        result.addProperty("is_success", true);
        return result;
    }

    /** Compares dotted version numbers: negative when a is older than b. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    private synchronized Object upgrade(Gateway.Call call) {
        if (!"android".equals(call.required("type"))) {
            throw new Gateway.Fail(40002, "unknown app type");
        }
        String current = call.required("version");
        JsonObject data = new JsonObject();
        boolean newer = latest.containsKey("version") && compareVersions(current, (String) latest.get("version")) < 0;
        data.addProperty("is_valid", true);
        data.addProperty("need_upgrade", newer);
        if (newer) {
            data.addProperty("title", (String) latest.get("title"));
            data.addProperty("content", (String) latest.get("content"));
            data.addProperty("download", (String) latest.get("download"));
            data.addProperty("file_size", (Long) latest.get("file_size"));
            data.addProperty("force", (Boolean) latest.get("force"));
        }
        return data;
    }

    /** Verifies the coupon of the code in the caller's shop and answers its detail page. */
    private synchronized Object verifyCoupon(Gateway.Call call) {
        AccountEndpoints.Account account = account(call);
        String code = call.required("verify_code");
        Coupon coupon = coupons.getOrDefault(account.kdtId, new HashMap<>()).get(code);
        if (coupon == null) {
            throw new Gateway.Fail(NO_COUPON, "no coupon has this code");
        }
        if (coupon.status == 1) {
            throw new Gateway.Fail(COUPON_USED, "this coupon is already verified");
        }
        coupon.status = 1;
        coupon.verifyTime = java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
        coupon.operatorName = account.nickname;
        coupon.tradeNumber = "E" + (tradeNo++);
        coupon.tradeTime = coupon.verifyTime;
        verified.computeIfAbsent(account.kdtId, k -> new ArrayList<>()).add(0, coupon);
        JsonObject result = new JsonObject();
        result.addProperty("coupon_info_url_by_verify_code",
                "https://h5.example/v2/ump/coupon/detail?code=" + code);
        return result;
    }

    /** The shop's verified coupons, newest first, a page at a time, grouped by date. */
    private synchronized Object verifyRecords(Gateway.Call call) {
        AccountEndpoints.Account account = account(call);
        int pageSize = Integer.parseInt(call.required("page_size"));
        int page = Integer.parseInt(call.required("page"));
        if (pageSize <= 0 || page <= 0) {
            throw new Gateway.Fail(40002, "page and page_size start at 1");
        }
        List<Coupon> all = verified.getOrDefault(account.kdtId, new ArrayList<>());
        int from = Math.min((page - 1) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        JsonArray groups = new JsonArray();
        JsonObject group = null;
        for (Coupon c : all.subList(from, to)) {
            String date = c.verifyTime.substring(0, 10);
            if (group == null || !date.equals(group.get("date").getAsString())) {
                group = new JsonObject();
                group.addProperty("date", date);
                group.addProperty("date_count", countOn(all, date));
                group.add("list", new JsonArray());
                groups.add(group);
            }
            JsonObject item = new JsonObject();
            item.addProperty("name", c.name);
            item.addProperty("value", c.value);
            item.addProperty("verify_time", c.verifyTime);
            item.addProperty("limit", c.limit);
            item.addProperty("description", c.description);
            item.addProperty("trade_number", c.tradeNumber);
            item.addProperty("trade_time", c.tradeTime);
            item.addProperty("operator_name", c.operatorName);
            item.addProperty("status", c.status);
            group.getAsJsonArray("list").add(item);
        }
        JsonObject result = new JsonObject();
        result.add("coupon_card_verify_record_list", groups);
        result.addProperty("has_next", to < all.size());
        return result;
    }

    private static int countOn(List<Coupon> all, String date) {
        int n = 0;
        for (Coupon c : all) {
            if (c.verifyTime.startsWith(date)) {
                n++;
            }
        }
        return n;
    }

    /** A buyer's settings as a seller's chat sees them: whether the phone may be shown. */
    private synchronized Object userSetting(Gateway.Call call) {
        account(call);
        // A buyer who has not chosen shows no phone number (0: hidden) and has the switch off.
        int[] setting = phoneSettings.getOrDefault(call.required("buyer_id"), new int[2]);
        JsonObject pf = new JsonObject();
        pf.addProperty("hidePhone", setting[0]);
        pf.addProperty("hidePhoneSwitch", setting[1]);
        JsonObject result = new JsonObject();
        result.add("pf", pf);
        return result;
    }
}
