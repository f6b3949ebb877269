/*
 * Stand-in for the app's backend (it can't be had here): a small HTTP server on 127.0.0.1 and the
 * port of HttpMethods.MAIN_ENGINE. It keeps its state in memory (Store) and answers every endpoint
 * with {code, msg, data} computed from the request and that state: 200 on success, 600 when the
 * Authorization token is unknown, the app's own error codes where the app checks them.
 * Start it with BackendServer.start() (tests, the start) or run main().
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BackendServer {

    public static final int PORT = 42472;

    /** An endpoint: computes the answer's data from the call, or throws ApiError. */
    public interface Route {
        Object handle(Call call);
    }

    /** An answer other than 200, with the app's own code and message. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its parameters (query, form or JSON body) and the user its token names. */
    public static class Call {
        public final Map<String, String> params;
        public final Store.User user;

        Call(Map<String, String> params, Store.User user) {
            this.params = params;
            this.user = user;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public String require(String name, String msg) {
            String value = param(name);
            if (value.isEmpty()) {
                throw new ApiError(500, msg);
            }
            return value;
        }
    }

    private static BackendServer running;

    public final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer http;
    private final java.util.concurrent.atomic.AtomicInteger busy = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastAnswer;

    /** Starts the stand-in once for this process and returns it. */
    public static synchronized BackendServer start() throws IOException {
        if (running == null) {
            BackendServer server = new BackendServer();
            server.listen(PORT);
            running = server;
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("backend stand-in on 127.0.0.1:" + PORT);
    }

    BackendServer() {
        store.seed("stubs/server/seed.json");
        SessionApi.register(this);
        ProfileApi.register(this);
        HomeApi.register(this);
        PlayerApi.register(this);
        OrderApi.register(this);
        DingDanApi.register(this);
        MomentsApi.register(this);
        WalletApi.register(this);
        MeApi.register(this);
        ChatApi.register(this);
        PeopleApi.register(this);
        PartyFriendsApi.register(this);
        GroupApi.register(this);
        RedPacketApi.register(this);
        CenterApi.register(this);
        CenterSettingsApi.register(this);
        CenterWalletApi.register(this);
        PartyApi.register(this);
        PartyPublishApi.register(this);
    }

    /** Whether no request is being answered and none was for the given time. */
    public boolean quietFor(long millis) {
        return busy.get() == 0 && System.nanoTime() - lastAnswer >= millis * 1_000_000;
    }

    /** An endpoint that needs a known token. */
    void route(String path, Route route) {
        routes.put(path, route);
        open.put(path, false);
    }

    /** An endpoint that answers without a token (sending codes, logging in). */
    void openRoute(String path, Route route) {
        routes.put(path, route);
        open.put(path, true);
    }

    private void listen(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            busy.incrementAndGet();
            try {
                serve(exchange);
            } finally {
                lastAnswer = System.nanoTime();
                busy.decrementAndGet();
            }
        });
        http.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host != null && host.startsWith("oss.")) {
            serveOss(exchange, path);
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        int status = 200;
        try {
            String key = path;
            for (String prefix : routes.keySet()) {
                // a route ending in "/" also takes the paths below it (path parameters), as param "path"
                if (!routes.containsKey(path) && prefix.endsWith("/") && path.startsWith(prefix)) key = prefix;
            }
            Route route = routes.get(key);
            if (route == null) {
                status = 404;
                answer.put("code", 404);
                answer.put("msg", "no such endpoint: " + path);
            } else {
                Map<String, String> params = params(exchange);
                if (!key.equals(path)) params.put("path", path.substring(key.length()));
                Store.User user;
                synchronized (store) {
                    user = store.userByToken(exchange.getRequestHeaders().getFirst("Authorization"));
                    if (user == null && !open.get(key)) {
                        throw new ApiError(600, "TOKEN失效");
                    }
                    Object data = route.handle(new Call(params, user));
                    answer.put("code", 200);
                    answer.put("msg", "成功");
                    answer.put("data", data);
                }
            }
        } catch (ApiError e) {
            answer.put("code", e.code);
            answer.put("msg", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.put("code", 500);
            answer.put("msg", "服务器错误");
        }
        byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    /** OSS-like storage: PUT stores the bytes (with a security token this server issued), GET serves them. */
    private void serveOss(HttpExchange exchange, String path) throws IOException {
        byte[] body = new byte[0];
        int status;
        synchronized (store) {
            if ("PUT".equals(exchange.getRequestMethod())) {
                String token = exchange.getRequestHeaders().getFirst("x-oss-security-token");
                if (token != null && store.ossTokens.contains(token)) {
                    store.objects.put(path, exchange.getRequestBody().readAllBytes());
                    status = 200;
                } else {
                    status = 403;
                }
            } else if (store.objects.containsKey(path)) {
                body = store.objects.get(path);
                status = 200;
            } else {
                status = 404;
            }
        }
        exchange.getResponseHeaders().set("x-oss-request-id", store.randomKey());
        exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        decodeForm(exchange.getRequestURI().getRawQuery(), params);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.trim().startsWith("{")) {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (type == null || type.contains("form-urlencoded")) {
            decodeForm(body, params);
        }
        return params;
    }

    private static void decodeForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
