package stubs.gateway;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's servers: the API gateway ({@code /gw/entry/<api>/<version>/<method>} and
 * {@code /gw/oauthentry/...}), the SSO host, the upload host and the metrics host, as one small HTTP
 * server on a loopback port. The app reaches it when the {@code pifa.gateway} setting is set
 * ({@link com.youzan.mobile.remote.HostOverride}): every host it names is then sent here, the name
 * kept in the {@code X-Original-Host} header.
 *
 * Each part of the app registers the endpoints of its jobs in a class of its own ({@link Endpoints},
 * listed in {@link #PARTS}); they keep their state in memory and answer in the envelope that the
 * app's response classes read: {@code {"response": ...}} by default, {@code {"error_response":
 * {"code", "msg"}}} for a {@link Fail}, or any {@link Reply} the handler builds.
 */
public final class Gateway {

    /** The endpoint classes started with the gateway; a class not (yet) in the build is skipped. */
    static final String[] PARTS = {
            "stubs.gateway.AccountEndpoints",
            "stubs.gateway.ShopEndpoints",
            "stubs.gateway.ProductEndpoints",
            "stubs.gateway.CustomerEndpoints",
            "stubs.gateway.OrderEndpoints",
            "stubs.gateway.OrderTradeEndpoints",
            "stubs.gateway.PurchaseEndpoints",
            "stubs.gateway.MainEndpoints",
            "stubs.gateway.CoreEndpoints",
            "stubs.gateway.StartEndpoints",
    };

    public interface Endpoints {
        void register(Gateway gateway);
    }

    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** An error the real server would answer: {@code {"error_response":{"code":..,"msg":..}}}. */
    public static final class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A whole answer, for hosts and calls whose envelope differs from the default. */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(Object body) {
            String text = body instanceof String ? (String) body : GSON.toJson(body);
            return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One request: its path, original host, form and query parameters, headers and raw body. */
    public static final class Call {
        public final String method;
        public final String path;
        public final String host;
        public final Map<String, String> params;
        public final Map<String, List<String>> headers;
        public final byte[] body;
        public final String contentType;

        Call(String method, String path, String host, Map<String, String> params,
             Map<String, List<String>> headers, byte[] body, String contentType) {
            this.method = method;
            this.path = path;
            this.host = host;
            this.params = params;
            this.headers = headers;
            this.body = body;
            this.contentType = contentType;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** The parameter, or a {@link Fail} as the gateway answers a missing one. */
        public String required(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new Fail(40001, "missing parameter " + name);
            }
            return value;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }

        /** The access token: the {@code access_token} parameter or an {@code Authorization} header. */
        public String accessToken() {
            String token = params.get("access_token");
            if (token == null) {
                String auth = header("Authorization");
                if (auth != null) {
                    token = auth.replaceFirst("(?i)^(bearer|oauth)\\s+", "");
                }
            }
            return token;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final Map<String, Handler> apis = new HashMap<>();
    private final Map<String, Handler> paths = new LinkedHashMap<>();
    private final Map<Class<?>, Object> parts = new HashMap<>();
    private final List<Call> calls = new ArrayList<>();

    private Gateway(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
    }

    /** Starts the gateway with every part of {@link #PARTS} on a loopback port (0: any free one). */
    public static Gateway start(int port) throws IOException {
        Gateway gateway = new Gateway(port);
        for (String name : PARTS) {
            try {
                gateway.add((Endpoints) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ClassNotFoundException absent) {
                // that part is not in the build
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
        gateway.server.start();
        return gateway;
    }

    /** Registers a part's endpoints; the part can be found again with {@link #part(Class)}. */
    public Gateway add(Endpoints endpoints) {
        parts.put(endpoints.getClass(), endpoints);
        endpoints.register(this);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T part(Class<T> type) {
        return (T) parts.get(type);
    }

    /** A gateway API, e.g. {@code "kdtpartner.app.active/1.0.0/set"}, under both entry and oauthentry. */
    public Gateway api(String apiVersionMethod, Handler handler) {
        apis.put(apiVersionMethod, handler);
        return this;
    }

    /** A plain path on any host, e.g. {@code "/sso/yzApp/login"}; a trailing '*' matches a prefix. */
    public Gateway path(String path, Handler handler) {
        paths.put(path, handler);
        return this;
    }

    /** Base URL, e.g. {@code http://127.0.0.1:40123}; the value of the {@code pifa.gateway} setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The calls served so far, oldest first. */
    public synchronized List<Call> calls() {
        return new ArrayList<>(calls);
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = read(exchange);
            synchronized (this) {
                calls.add(call);
                reply = dispatch(call);
            }
        } catch (Exception e) {
            byte[] text = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            reply = new Reply(500, "text/plain; charset=utf-8", text);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(Call call) throws Exception {
        Handler handler = null;
        String path = call.path;
        if (path.startsWith("/gw/entry/") || path.startsWith("/gw/oauthentry/")) {
            String api = path.substring(path.indexOf('/', 4) + 1);
            handler = apis.get(api);
        }
        if (handler == null) {
            handler = paths.get(path);
        }
        if (handler == null) {
            for (Map.Entry<String, Handler> e : paths.entrySet()) {
                String key = e.getKey();
                if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))) {
                    handler = e.getValue();
                    break;
                }
            }
        }
        if (handler == null) {
            return new Reply(404, "text/plain; charset=utf-8",
                    ("no stand-in for " + call.host + path).getBytes(StandardCharsets.UTF_8));
        }
        try {
            Object result = handler.handle(call);
            if (result instanceof Reply) {
                return (Reply) result;
            }
            JsonObject envelope = new JsonObject();
            envelope.add("response", GSON.toJsonTree(result));
            return Reply.json(envelope);
        } catch (Fail fail) {
            JsonObject error = new JsonObject();
            error.addProperty("code", fail.code);
            error.addProperty("msg", fail.getMessage());
            JsonObject envelope = new JsonObject();
            envelope.add("error_response", error);
            return Reply.json(envelope);
        }
    }

    private static Call read(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            body = out.toByteArray();
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        String host = exchange.getRequestHeaders().getFirst("X-Original-Host");
        if (host == null) {
            host = exchange.getRequestHeaders().getFirst("Host");
        }
        return new Call(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), host, params,
                new HashMap<>(exchange.getRequestHeaders()), body, contentType);
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
