/*
 * Stand-in for the app's API server (not the real one): a small JDK HTTP server with in-memory data seeded from a
 * JSON data file. Form POST to /Api/Api/<Module_action>, reply {"re": ..., "info": "...", "data": ...}:
 * re 1 = ok, 0 = error (info says why), -1 = token unknown. Every reply is computed from the request and the data.
 * Run: java apiserver.ApiServer <data file> [port]
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ApiServer {

    /** One endpoint: computes the reply from the form and the stored data. */
    interface Endpoint {
        JsonObject handle(Map<String, String> form);
    }

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** The whole store: the data file as read, changed by the requests. */
    public final JsonObject db;

    public ApiServer(String dataFile, int port) throws IOException {
        db = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))
                .getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/Api/Api/", this::serve);
        endpoints.put("Login_login", this::login);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        server.start();
        System.out.println("API server stand-in on " + server.baseUrl());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String action = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> form = parseForm(exchange.getRequestURI().getRawQuery());
        form.putAll(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        Endpoint endpoint = endpoints.get(action);
        JsonObject reply;
        synchronized (db) {
            reply = endpoint == null ? error("未知接口 " + action) : endpoint.handle(form);
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseForm(String raw) throws IOException {
        Map<String, String> form = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return form;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    // ---- replies ----

    static JsonObject reply(int re, String info, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("re", re);
        reply.addProperty("info", info);
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }

    static JsonObject ok(JsonElement data) {
        return reply(1, "成功", data);
    }

    static JsonObject error(String info) {
        return reply(0, info, null);
    }

    static JsonObject tokenError() {
        return reply(-1, "登录已过期，请重新登录", null);
    }

    // ---- users and tokens ----

    /** The user that the form's token belongs to, or null for an unknown token. */
    JsonObject user(Map<String, String> form) {
        String token = form.get("token");
        for (JsonElement user : table("users")) {
            if (token != null && user.getAsJsonObject().has("token")
                    && token.equals(user.getAsJsonObject().get("token").getAsString())) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject login(Map<String, String> form) {
        for (JsonElement element : table("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("phone").getAsString().equals(form.get("phone"))) {
                if (!user.get("password").getAsString().equals(form.get("password"))) {
                    return error("密码错误");
                }
                user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
                JsonObject data = new JsonObject();
                for (String key : new String[]{"uid", "username", "phone", "token"}) {
                    data.add(key, user.get(key));
                }
                return ok(data);
            }
        }
        return error("该手机号未注册");
    }

    JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }
}
