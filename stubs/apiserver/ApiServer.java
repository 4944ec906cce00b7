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
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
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
        endpoints.put("Ucenter_systemMessageList", form -> withUser(form, this::messageList));
        endpoints.put("Ucenter_systemMessageDetail", form -> withUser(form, this::messageDetail));
        endpoints.put("Test_myTest", form -> withUser(form, this::testRecords));
        endpoints.put("Test_myEvaluation", form -> withUser(form, this::evaluations));
        endpoints.put("Test_testResult", form -> withUser(form, this::testResult));
        endpoints.put("Order_myOrder", form -> withUser(form, this::myOrders));
        endpoints.put("Order_cancelOrder", form -> withUser(form, this::cancelOrder));
        endpoints.put("Lesson_dataDetail", this::materialDetail);
        endpoints.put("Ucenter_myMoney", form -> withUser(form, (f, user) -> reply(1, "成功", user.get("money"))));
        endpoints.put("Ucenter_rechargeList", form -> ok(table("recharge_options")));
        endpoints.put("Ucenter_recharge", form -> withUser(form, this::recharge));
        endpoints.put("Order_payOrder", form -> withUser(form, this::payOrder));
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

    /** An endpoint that needs a logged-in user. */
    interface UserEndpoint {
        JsonObject handle(Map<String, String> form, JsonObject user);
    }

    private JsonObject withUser(Map<String, String> form, UserEndpoint endpoint) {
        JsonObject user = user(form);
        return user == null ? tokenError() : endpoint.handle(form, user);
    }

    // ---- paging ----

    static final int PAGE_SIZE = 5;

    /** Page `page` (from 0) of the rows: {is_page ("1" when a later page exists), sum_page, page, list}. */
    static JsonObject page(List<JsonObject> rows, String page) {
        int number = page == null || page.isEmpty() ? 0 : Integer.parseInt(page);
        int pages = Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (int i = number * PAGE_SIZE; i < Math.min(rows.size(), (number + 1) * PAGE_SIZE); i++) {
            list.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_page", number + 1 < pages ? "1" : "0");
        data.addProperty("sum_page", String.valueOf(pages));
        data.addProperty("page", String.valueOf(number));
        data.add("list", list);
        return data;
    }

    /** The rows of a table whose field `key` equals `value`. */
    List<JsonObject> rows(String table, String key, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(table)) {
            if (value.equals(row.getAsJsonObject().get(key).getAsString())) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    static String str(JsonObject row, String key) {
        return row.has(key) ? row.get(key).getAsString() : "";
    }

    // ---- system messages ----

    private JsonObject messageList(Map<String, String> form, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject message : rows("messages", "uid", str(user, "uid"))) {
            if (str(message, "type").equals(form.get("type"))) {
                rows.add(message);
            }
        }
        return ok(page(rows, form.get("page")));
    }

    private JsonObject messageDetail(Map<String, String> form, JsonObject user) {
        for (JsonObject message : rows("messages", "uid", str(user, "uid"))) {
            if (str(message, "id").equals(form.get("id"))) {
                message.addProperty("status", "1");
                return ok(message);
            }
        }
        return error("消息不存在");
    }

    // ---- tests and attempts ----

    private JsonObject test(String testId) {
        List<JsonObject> tests = rows("tests", "test_id", testId);
        return tests.isEmpty() ? null : tests.get(0);
    }

    /** Best score of the user on a test. */
    private int maxScore(String uid, String testId) {
        int max = 0;
        for (JsonObject attempt : rows("attempts", "uid", uid)) {
            if (str(attempt, "test_id").equals(testId)) {
                max = Math.max(max, attempt.get("score").getAsInt());
            }
        }
        return max;
    }

    private JsonObject testRecords(Map<String, String> form, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject attempt : rows("attempts", "uid", str(user, "uid"))) {
            JsonObject test = test(str(attempt, "test_id"));
            JsonObject row = new JsonObject();
            row.addProperty("my_tid", str(attempt, "my_tid"));
            row.addProperty("test_id", str(test, "test_id"));
            row.addProperty("test_name", str(test, "test_name"));
            row.addProperty("lesson_name", str(test, "lesson_name"));
            row.addProperty("lasttime", str(attempt, "lasttime"));
            row.addProperty("max_score", String.valueOf(maxScore(str(user, "uid"), str(test, "test_id"))));
            rows.add(row);
        }
        return ok(page(rows, form.get("page")));
    }

    private JsonObject evaluations(Map<String, String> form, JsonObject user) {
        Map<String, JsonObject> lessons = new LinkedHashMap<>();
        Map<String, JsonObject> tests = new LinkedHashMap<>();
        for (JsonObject attempt : rows("attempts", "uid", str(user, "uid"))) {
            JsonObject test = test(str(attempt, "test_id"));
            JsonObject lesson = lessons.get(str(test, "lesson_name"));
            if (lesson == null) {
                lesson = new JsonObject();
                lesson.addProperty("lesson_name", str(test, "lesson_name"));
                lesson.add("test_list", new JsonArray());
                lessons.put(str(test, "lesson_name"), lesson);
            }
            JsonObject item = tests.get(str(test, "test_id"));
            if (item == null) {
                item = new JsonObject();
                item.addProperty("test_id", str(test, "test_id"));
                item.addProperty("test_name", str(test, "test_name"));
                lesson.getAsJsonArray("test_list").add(item);
                tests.put(str(test, "test_id"), item);
            }
            item.addProperty("my_tid", str(attempt, "my_tid"));
        }
        return ok(page(new ArrayList<>(lessons.values()), form.get("page")));
    }

    private JsonObject testResult(Map<String, String> form, JsonObject user) {
        for (JsonObject attempt : rows("attempts", "uid", str(user, "uid"))) {
            if (str(attempt, "my_tid").equals(form.get("mytid"))) {
                JsonObject test = test(str(attempt, "test_id"));
                JsonObject data = new JsonObject();
                data.addProperty("test_name", str(test, "test_name"));
                data.addProperty("score", str(attempt, "score"));
                data.addProperty("max_score", String.valueOf(maxScore(str(user, "uid"), str(test, "test_id"))));
                return ok(data);
            }
        }
        return error("测试记录不存在");
    }

    // ---- orders ----

    private JsonObject myOrders(Map<String, String> form, JsonObject user) {
        List<JsonObject> rows = rows("orders", "uid", str(user, "uid"));
        Collections.reverse(rows);
        return ok(page(rows, form.get("page")));
    }

    /** Only an unpaid order (order_status 1) of the user can be cancelled (order_status 0). */
    private JsonObject cancelOrder(Map<String, String> form, JsonObject user) {
        for (JsonObject order : rows("orders", "uid", str(user, "uid"))) {
            if (str(order, "order_id").equals(form.get("order_id"))) {
                if (!"1".equals(str(order, "order_status"))) {
                    return error("只能取消待支付的订单");
                }
                order.addProperty("order_status", "0");
                return reply(1, "订单已取消", null);
            }
        }
        return error("订单不存在");
    }

    // ---- payment ----

    /**
     * A payment request through a channel (1 Alipay, 2 WeChat): recorded unpaid, since nothing pays it here, and
     * answered with the channel's order information.
     */
    private JsonObject channelRequest(JsonObject user, String kind, String orderNo, String amount, String type) {
        JsonObject request = new JsonObject();
        request.addProperty("order_no", orderNo);
        request.addProperty("uid", str(user, "uid"));
        request.addProperty("kind", kind);
        request.addProperty("amount", amount);
        request.addProperty("type", type);
        request.addProperty("status", "unpaid");
        table("payments").add(request);
        JsonObject data = new JsonObject();
        data.addProperty("order_no", orderNo);
        data.addProperty("ali_info", "out_trade_no=" + orderNo + "&total_amount=" + amount + "&subject=" + kind);
        JsonObject rinfo = new JsonObject();
        rinfo.addProperty("appid", "wx_lannetor");
        rinfo.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        rinfo.addProperty("partnerid", "lannetor");
        rinfo.addProperty("prepayid", "prepay" + orderNo);
        rinfo.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        rinfo.addProperty("sign", Integer.toHexString((orderNo + amount).hashCode()));
        data.add("rinfo", rinfo);
        return ok(data);
    }

    private JsonObject recharge(Map<String, String> form, JsonObject user) {
        String amount = form.get("amount");
        if (form.containsKey("rid")) {
            List<JsonObject> options = rows("recharge_options", "rid", form.get("rid"));
            if (options.isEmpty()) {
                return error("充值选项不存在");
            }
            amount = str(options.get(0), "money");
        }
        if (amount == null || amount.isEmpty()) {
            return error("请输入充值金额");
        }
        return channelRequest(user, "recharge", "R" + (table("payments").size() + 1), amount, form.get("type"));
    }

    private JsonObject payOrder(Map<String, String> form, JsonObject user) {
        for (JsonObject order : rows("orders", "uid", str(user, "uid"))) {
            if (str(order, "order_no").equals(form.get("order_no"))) {
                if (!"1".equals(str(order, "order_status"))) {
                    return error("订单不是待支付状态");
                }
                return channelRequest(user, "order", str(order, "order_no"), str(order, "total_fee"), form.get("type"));
            }
        }
        return error("订单不存在");
    }

    // ---- companion materials ----

    private JsonObject materialDetail(Map<String, String> form) {
        List<JsonObject> materials = rows("materials", "data_id", String.valueOf(form.get("lid")));
        return materials.isEmpty() ? error("资料不存在") : ok(materials.get(0));
    }

    JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }
}
