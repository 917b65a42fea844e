package stubs.gateway;

import com.dornevik.pifa.medium.config.ApiKeys;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.youzan.app.util.ApiSigner;
import com.youzan.app.util.Md5Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the account servers (part "services"): the SSO host ({@code /sso/yzApp/login},
 * {@code /sso/yzApp/refreshLogin}) and the gateway's account APIs: registration, password change,
 * SMS codes, server time and device activation; the metrics host ({@code /app/active}:
 * gzip bodies {@code param_method=add&data=<json>} or {@code param_method=verify&...}, each with its
 * verify_code), and the download host of app packages ({@code /app/download/<name>}).
 * Accounts, sessions, codes, devices, events and packages are kept in memory. Signed entry
 * calls are checked against the app's key ({@link ApiKeys}); passwords arrive
 * AES-encrypted (the app's AesUtil) and are checked against the stored one; access tokens expire
 * ({@link #ACCESS_TOKEN_SECONDS}) and then answer 40010 as the real gateway does.
 *
 * Other parts find the account of a call with {@link #accountOf(Gateway.Call)}; tests make an
 * account with {@link #createAccount} and log it in with {@link #login}.
 */
public final class AccountEndpoints implements Gateway.Endpoints {

    public static final long ACCESS_TOKEN_SECONDS = 7L * 24 * 3600;
    public static final long REFRESH_TOKEN_SECONDS = 30L * 24 * 3600;
    public static final long SMS_CODE_SECONDS = 10L * 60;

    public static final int LOGIN_EXPIRED = 40010;
    public static final int BAD_SIGN = 40004;
    public static final int BAD_CLIENT = 40005;
    public static final int BAD_PASSWORD = 10501;
    public static final int NO_ACCOUNT = 10502;
    public static final int ACCOUNT_EXISTS = 10503;
    public static final int PASSWORD_RULE = 10504;
    public static final int BAD_REFRESH_TOKEN = 10505;
    public static final int BAD_SMS_TOKEN = 10601;
    public static final int BAD_SMS_CODE = 10602;
    /** A sign-up code asked for a registered mobile: the app's phone entry goes to password login. */
    public static final int REGISTERED = 50100;
    static final String SIGN_UP_BIZ = "kdt_account_captcha";

    /** A user of the app: a mobile number with a password, and the shop chosen last. */
    public static final class Account {
        public final long adminId;
        public final String mobile;
        public final String countryCode;
        public String nickname;
        String password;
        /** The shop the account works in (0: none); set by the part that chooses shops. */
        public long kdtId;

        Account(long adminId, String mobile, String countryCode, String nickname, String password) {
            this.adminId = adminId;
            this.mobile = mobile;
            this.countryCode = countryCode;
            this.nickname = nickname;
            this.password = password;
        }
    }

    /** One login: its tokens and when they run out (ms). */
    static final class Session {
        final Account account;
        final String sessionId;
        String accessToken;
        String refreshToken;
        long accessExpires;
        long refreshExpires;

        Session(Account account, String sessionId) {
            this.account = account;
            this.sessionId = sessionId;
        }
    }

    static final class SmsCode {
        final String code;
        final long expires;

        SmsCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> byAccessToken = new HashMap<>();
    private final Map<String, Session> byRefreshToken = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, List<String>> verified = new HashMap<>();
    private final Map<String, Map<String, String>> devices = new LinkedHashMap<>();
    private final Map<String, String> appSecrets = new HashMap<>();
    private final Map<String, String> clientSecrets = new HashMap<>();
    private final List<JsonObject> metrics = new ArrayList<>();
    private final Map<String, byte[]> packages = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextAdminId = 20001;

    public AccountEndpoints() {
        appSecrets.put(ApiKeys.keyPrimary, ApiKeys.keySecondary);
        clientSecrets.put(ApiKeys.keyTertiary, ApiKeys.keyQuaternary);
    }

    @Override
    public void register(Gateway gateway) {
        gateway.path("/sso/yzApp/login", this::passwordLogin)
                .path("/sso/yzApp/refreshLogin", this::refreshLogin)
                .api("kdtpartner.account.reg/1.0.0/post", this::registerAccount)
                .api("kdtpartner.account.password/1.0.0/update", this::updatePassword)
                .api("kdt.utility.time/1.0.0/get", this::serverTime)
                .api("kdt.auth.sms/1.0.0/send", this::sendSms)
                .api("kdt.auth.sms/1.0.0/valid", this::validSms)
                .api("kdtpartner.app.active/1.0.0/set", this::setActive)
                .api("kdtpartner.app.active/1.0.0/delete", this::deleteActive)
                .path("/app/active", this::metricsUpload)
                .path("/app/download/*", this::download);
    }

    // ---- for the other parts and the tests ----

    /** Makes an account as registration does (the password in plain text). */
    public synchronized Account createAccount(String mobile, String password, String nickname) {
        if (accounts.containsKey(mobile)) {
            throw new Gateway.Fail(ACCOUNT_EXISTS, "account exists " + mobile);
        }
        Account account = new Account(nextAdminId++, mobile, "", nickname, password);
        accounts.put(mobile, account);
        return account;
    }

    /** Logs an account in as the SSO host does; returns the access token. */
    public synchronized String login(Account account) {
        return issue(new Session(account, token())).accessToken;
    }

    /** The account of a call from its access token; 40010 when missing, unknown or expired. */
    public synchronized Account accountOf(Gateway.Call call) {
        Account account = accountOfToken(call.accessToken());
        if (account == null) {
            throw new Gateway.Fail(LOGIN_EXPIRED, "login expired");
        }
        return account;
    }

    /** The account of an access token, or null when it is unknown or has expired. */
    public synchronized Account accountOfToken(String accessToken) {
        Session session = accessToken == null ? null : byAccessToken.get(accessToken);
        if (session == null || session.accessExpires <= System.currentTimeMillis()) {
            return null;
        }
        return session.account;
    }

    /** The shop of a call's account (its {@code kdtId}); 40010 when not logged in. */
    public long shopOf(Gateway.Call call) {
        return accountOf(call).kdtId;
    }

    public synchronized Account account(String mobile) {
        return accounts.get(mobile);
    }

    /** The code last sent to a mobile for a biz, as the phone would show it (null if none). */
    public synchronized String smsCode(String mobile, String biz) {
        SmsCode code = smsCodes.get(mobile + "/" + biz);
        return code == null ? null : code.code;
    }

    /** True when a code for the mobile and biz was checked since it was sent. */
    public synchronized boolean smsVerified(String mobile, String biz) {
        List<String> list = verified.get(mobile);
        return list != null && list.contains(biz);
    }

    /** Lets a session's access token run out, as time would. */
    public synchronized void expire(String accessToken) {
        Session session = byAccessToken.get(accessToken);
        if (session != null) {
            session.accessExpires = System.currentTimeMillis() - 1;
        }
    }

    /** The parameters of the device activated by {@code device_id}/{@code device_token}, or null. */
    public synchronized Map<String, String> device(String deviceToken) {
        return devices.get(deviceToken);
    }

    /** Puts an app package on the download host; returns the path it is served under. */
    public synchronized String publishPackage(String name, byte[] data) {
        packages.put(name, data);
        return "/app/download/" + name;
    }

    /** The metrics uploads received: each {@code data} object, or the verify fields, oldest first. */
    public synchronized List<JsonObject> metrics() {
        return new ArrayList<>(metrics);
    }

    /**
     * Refuses a signed entry call whose app is unknown or whose {@code sign} does not match
     * md5(secret + each parameter name and value, sorted by name + secret); access_token is not signed.
     */
    public void checkSigned(Gateway.Call call) {
        String secret = appSecrets.get(call.param("app_id"));
        String sign = call.param("sign");
        if (secret == null || sign == null) {
            throw new Gateway.Fail(BAD_SIGN, "invalid app or missing sign");
        }
        List<String> names = new ArrayList<>(call.params.keySet());
        names.remove("sign");
        // the app's client adds the access token after signing: the sign covers the signed parameters
        names.remove("access_token");
        Collections.sort(names);
        StringBuilder text = new StringBuilder(secret);
        for (String name : names) {
            text.append(name).append(call.params.get(name));
        }
        text.append(secret);
        if (!Md5Util.md5Hex(text.toString()).equalsIgnoreCase(sign)) {
            throw new Gateway.Fail(BAD_SIGN, "invalid sign");
        }
    }

    // ---- SSO host: answers {"code":0,"data":{...}} or {"code":n,"msg":...} ----

    private synchronized Object passwordLogin(Gateway.Call call) {
        try {
            checkClient(call);
            if (!"password".equals(call.param("grant_type"))) {
                throw new Gateway.Fail(BAD_CLIENT, "unsupported grant_type");
            }
            Account account = accounts.get(call.required("username"));
            if (account == null) {
                throw new Gateway.Fail(NO_ACCOUNT, "no such account");
            }
            if (!account.password.equals(decrypt(call.required("password")))) {
                throw new Gateway.Fail(BAD_PASSWORD, "wrong user name or password");
            }
            return sso(issue(new Session(account, token())));
        } catch (Gateway.Fail fail) {
            return ssoFail(fail);
        }
    }

    private synchronized Object refreshLogin(Gateway.Call call) {
        try {
            checkClient(call);
            if (!"refresh_token".equals(call.param("grant_type"))) {
                throw new Gateway.Fail(BAD_CLIENT, "unsupported grant_type");
            }
            Session session = byRefreshToken.get(call.required("refresh_token"));
            String sessionId = call.param("session_id");
            if (session == null || session.refreshExpires <= System.currentTimeMillis()
                    || (sessionId != null && !sessionId.isEmpty() && !sessionId.equals(session.sessionId))) {
                throw new Gateway.Fail(BAD_REFRESH_TOKEN, "invalid refresh token");
            }
            byAccessToken.remove(session.accessToken);
            byRefreshToken.remove(session.refreshToken);
            return sso(issue(session));
        } catch (Gateway.Fail fail) {
            return ssoFail(fail);
        }
    }

    private void checkClient(Gateway.Call call) {
        String secret = clientSecrets.get(call.param("client_id"));
        if (secret == null || !secret.equals(call.param("client_secret"))) {
            throw new Gateway.Fail(BAD_CLIENT, "invalid client");
        }
    }

    private Session issue(Session session) {
        long now = System.currentTimeMillis();
        session.accessToken = token();
        session.refreshToken = token();
        session.accessExpires = now + ACCESS_TOKEN_SECONDS * 1000;
        session.refreshExpires = now + REFRESH_TOKEN_SECONDS * 1000;
        byAccessToken.put(session.accessToken, session);
        byRefreshToken.put(session.refreshToken, session);
        return session;
    }

    private static Gateway.Reply sso(Session session) {
        JsonObject data = new JsonObject();
        data.addProperty("access_token", session.accessToken);
        data.addProperty("expires_in", ACCESS_TOKEN_SECONDS);
        data.addProperty("refresh_token", session.refreshToken);
        data.addProperty("scope", "");
        data.addProperty("session_id", session.sessionId);
        data.addProperty("token_type", "bearer");
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("msg", "ok");
        body.add("data", data);
        return Gateway.Reply.json(body);
    }

    private static Gateway.Reply ssoFail(Gateway.Fail fail) {
        JsonObject body = new JsonObject();
        body.addProperty("code", fail.code);
        body.addProperty("msg", fail.getMessage());
        return Gateway.Reply.json(body);
    }

    // ---- gateway APIs: {"response": ...} ----

    private synchronized Object registerAccount(Gateway.Call call) {
        checkSigned(call);
        String mobile = call.required("mobile");
        String password = decrypt(call.required("password"));
        if (accounts.containsKey(mobile)) {
            throw new Gateway.Fail(ACCOUNT_EXISTS, "account exists " + mobile);
        }
        checkPasswordRule(password);
        Account account = new Account(nextAdminId++, mobile,
                call.param("country_code") == null ? "" : call.param("country_code"),
                call.param("nickname"), password);
        accounts.put(mobile, account);
        JsonObject result = new JsonObject();
        result.addProperty("admin_id", account.adminId);
        return result;
    }

    private synchronized Object updatePassword(Gateway.Call call) {
        Account account = accountOf(call);
        if (!account.password.equals(decrypt(call.required("old_password")))) {
            throw new Gateway.Fail(BAD_PASSWORD, "wrong old password");
        }
        String password = decrypt(call.required("new_password"));
        checkPasswordRule(password);
        account.password = password;
        return new JsonObject();
    }

    private Object serverTime(Gateway.Call call) {
        checkSigned(call);
        JsonObject time = new JsonObject();
        time.addProperty("stamp_millisecond", System.currentTimeMillis());
        return time;
    }

    /**
     * The salt of the sms_token as the app's own SMS client (medium SmsService) carries it; the
     * library's client (ApiSigner) carries another placeholder for the same server salt.
     */
    static final String APP_SMS_SALT = "YOUR_SMS_TOKEN_SALT";

    /**
     * Sends a code when the sms_token is md5(salt + minute of the server time + mobile + biz) for
     * this minute or the one before, as {@link ApiSigner#createSignature} (or the app's own SMS
     * client) makes it. Answers {@code is_success}, which the app's own client reads.
     */
    private synchronized Object sendSms(Gateway.Call call) {
        checkSigned(call);
        String mobile = call.required("mobile");
        String biz = call.required("biz");
        String smsToken = call.required("sms_token");
        long now = System.currentTimeMillis();
        boolean valid = false;
        for (long time : new long[]{now, now - 60_000}) {
            String minute = new java.text.SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA).format(new java.util.Date(time));
            valid |= smsToken.equals(ApiSigner.createSignature(mobile, biz, time))
                    || smsToken.equals(Md5Util.md5Hex(APP_SMS_SALT + minute + mobile + biz));
        }
        if (!valid) {
            throw new Gateway.Fail(BAD_SMS_TOKEN, "invalid sms token");
        }
        if (SIGN_UP_BIZ.equals(biz) && accounts.containsKey(mobile)) {
            throw new Gateway.Fail(REGISTERED, "mobile already registered");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        smsCodes.put(mobile + "/" + biz, new SmsCode(code, now + SMS_CODE_SECONDS * 1000));
        List<String> list = verified.get(mobile);
        if (list != null) {
            list.remove(biz);
        }
        return success();
    }

    private static JsonObject success() {
        JsonObject result = new JsonObject();
        result.addProperty("is_success", true);
        return result;
    }

    private synchronized Object validSms(Gateway.Call call) {
        checkSigned(call);
        String mobile = call.required("mobile");
        String biz = call.required("biz");
        SmsCode code = smsCodes.get(mobile + "/" + biz);
        if (code == null || code.expires <= System.currentTimeMillis() || !code.code.equals(call.param("sms_code"))) {
            throw new Gateway.Fail(BAD_SMS_CODE, "wrong sms code");
        }
        smsCodes.remove(mobile + "/" + biz);
        verified.computeIfAbsent(mobile, k -> new ArrayList<>()).add(biz);
        return success();
    }

    /** Activates a device for push: with an access token (oauthentry), or signed (entry). */
    private synchronized Object setActive(Gateway.Call call) {
        Map<String, String> device = new LinkedHashMap<>(call.params);
        if (call.path.startsWith("/gw/oauthentry/")) {
            device.put("admin_id", String.valueOf(accountOf(call).adminId));
        } else {
            checkSigned(call);
        }
        String key = call.param("device_token") != null ? call.param("device_token") : call.required("device_id");
        devices.put(key, device);
        return new JsonObject();
    }

    /** Removes the devices activated for the call's account. */
    private synchronized Object deleteActive(Gateway.Call call) {
        String adminId = String.valueOf(accountOf(call).adminId);
        devices.values().removeIf(device -> adminId.equals(device.get("admin_id")));
        return new JsonObject();
    }

    /**
     * One metrics upload (gzip): kept when its verify_code is md5(device_id $$ time $$ client_id),
     * the time being request_time for events and end_time for a verify; HTTP 400 otherwise.
     */
    private synchronized Object metricsUpload(Gateway.Call call) throws IOException {
        byte[] body = call.body;
        if ("gzip".equalsIgnoreCase(call.header("Content-Encoding"))) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
                body = in.readAllBytes();
            }
        }
        String text = new String(body, StandardCharsets.UTF_8);
        JsonObject data;
        String time;
        if (text.startsWith("param_method=add&data=")) {
            JsonElement parsed = JsonParser.parseString(text.substring("param_method=add&data=".length()));
            data = parsed.getAsJsonObject();
            time = data.has("request_time") ? data.get("request_time").getAsString() : "";
        } else if (text.startsWith("param_method=verify")) {
            data = new JsonObject();
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                data.addProperty(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
            time = data.has("end_time") ? data.get("end_time").getAsString() : "";
        } else {
            return new Gateway.Reply(400, "text/plain", "unknown param_method".getBytes(StandardCharsets.UTF_8));
        }
        String expected = Md5Util.md5Hex(string(data, "device_id") + "$$" + time + "$$" + string(data, "client_id"));
        if (!expected.equals(string(data, "verify_code"))) {
            return new Gateway.Reply(400, "text/plain", "bad verify_code".getBytes(StandardCharsets.UTF_8));
        }
        metrics.add(data);
        return Gateway.Reply.json("{\"result\":\"success\"}");
    }

    private synchronized Object download(Gateway.Call call) {
        byte[] data = packages.get(call.path.substring("/app/download/".length()));
        if (data == null) {
            return new Gateway.Reply(404, "text/plain", "no such package".getBytes(StandardCharsets.UTF_8));
        }
        return new Gateway.Reply(200, "application/vnd.android.package-archive", data);
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** The server's password rule: 8 to 20 single-byte characters with a letter and a digit. */
    static void checkPasswordRule(String password) {
        if (password.length() < 8 || password.length() > 20 || !password.matches("\\p{ASCII}+")
                || !password.matches(".*[a-zA-Z].*") || !password.matches(".*\\d.*")) {
            throw new Gateway.Fail(PASSWORD_RULE, "password must be 8 to 20 characters with letters and digits");
        }
    }

    /** Reads a password the app encrypted (AesUtil.encrypt), with the key and IV the server shares with it. */
    private static String decrypt(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/ISO10126Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("AES_KEY_16_BYTES".getBytes(), "AES"),
                    new IvParameterSpec("AES_IV_PLACEHLDR".getBytes()));
            return new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Gateway.Fail(BAD_PASSWORD, "password not readable");
        }
    }

    private String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format(Locale.ROOT, "%02x", b));
        }
        return text.toString();
    }
}
