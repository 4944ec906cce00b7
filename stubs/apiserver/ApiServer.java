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
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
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
        endpoints.put("Lesson_getVideourl", form -> withLesson(form.get("lid"), lesson -> trialVideo(lesson, user(form))));
        endpoints.put("Lesson_lessonIntro", form -> withLesson(form.get("lid"), lesson -> introduction(lesson, user(form))));
        endpoints.put("Lesson_lessonCatalog", form -> withLesson(form.get("lid"), this::catalog));
        endpoints.put("Lesson_lessonTest", form -> withUser(form, this::lessonTests));
        endpoints.put("Lesson_userStart", form -> withUser(form, this::userStart));
        endpoints.put("Lesson_getPostList", form -> withUser(form, this::comments));
        endpoints.put("Lesson_lessonPost", form -> withUser(form, this::postComment));
        endpoints.put("Lesson_getStarList", this::ratings);
        endpoints.put("Lesson_lessonStar", form -> withUser(form, this::rate));
        endpoints.put("Lesson_formThreadtopList", form -> withUser(form, this::chapterSections));
        endpoints.put("Lesson_downloadList", form -> withUser(form, this::downloadList));
        endpoints.put("Lesson_downloadLesson", form -> withUser(form, this::recordDownload));
        endpoints.put("Order_orderTrue", form -> withUser(form, this::orderPage));
        endpoints.put("Order_submitOrder", form -> withUser(form, this::submitOrder));
        endpoints.put("Ucenter_isSetPayPwd", form -> withUser(form, this::isSetPayPassword));
        endpoints.put("Ucenter_setPayPwd", form -> withUser(form, this::setPayPassword));
        endpoints.put("Ucenter_addressList", form -> withUser(form, this::addresses));
        endpoints.put("Ucenter_saveAddress", form -> withUser(form, this::saveAddress));
        endpoints.put("Ucenter_deleteAddress", form -> withUser(form, this::deleteAddress));
        endpoints.put("Lesson_lessonList", form -> ok(unpaged(lessonRows(table("lessons")))));
        endpoints.put("Lesson_search", this::search);
        endpoints.put("Lesson_getSearchhot", form -> withUser(form, this::hotAndHistory));
        endpoints.put("Ucenter_myCollection", form -> withUser(form, this::collection));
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

    /** Every row on one page, for the lists that only this program's own screens ask for (they do not page). */
    static JsonObject unpaged(List<JsonObject> rows) {
        JsonObject data = page(new ArrayList<>(), "0");
        data.add("list", new Gson().toJsonTree(rows));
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
        data.addProperty("order_no", wrapOrderNo(orderNo));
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
                if ("3".equals(form.get("type"))) {
                    return payByBalance(form, user, order);
                }
                return channelRequest(user, "order", str(order, "order_no"), str(order, "total_fee"), form.get("type"));
            }
        }
        return error("订单不存在");
    }

    /** Balance payment: the pay password must match and the balance must cover the total. */
    private JsonObject payByBalance(Map<String, String> form, JsonObject user, JsonObject order) {
        if (!user.has("pay_password")) {
            return error("请先设置支付密码");
        }
        if (!str(user, "pay_password").equals(decode(form.get("pay_password")))) {
            return error("支付密码错误");
        }
        BigDecimal money = new BigDecimal(str(user, "money"));
        BigDecimal total = new BigDecimal(str(order, "total_fee"));
        if (money.compareTo(total) < 0) {
            return error("余额不足");
        }
        user.addProperty("money", money.subtract(total).setScale(2).toPlainString());
        order.addProperty("order_status", "2");
        JsonObject data = new JsonObject();
        data.addProperty("order_no", wrapOrderNo(str(order, "order_no")));
        return reply(1, "支付成功", data);
    }

    private JsonObject isSetPayPassword(Map<String, String> form, JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("is_set", user.has("pay_password") ? "0" : "1");
        return ok(data);
    }

    private JsonObject setPayPassword(Map<String, String> form, JsonObject user) {
        String password = decode(form.get("pay_password"));
        if (password == null || password.isEmpty()) {
            return error("请输入支付密码");
        }
        user.addProperty("pay_password", password);
        return reply(1, "支付密码设置成功", null);
    }

    static String decode(String base64) {
        try {
            return base64 == null ? null : new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    // ---- lessons ----

    interface LessonEndpoint {
        JsonObject handle(JsonObject lesson);
    }

    private JsonObject withLesson(String lid, LessonEndpoint endpoint) {
        List<JsonObject> lessons = rows("lessons", "lid", String.valueOf(lid));
        return lessons.isEmpty() ? error("课程不存在") : endpoint.handle(lessons.get(0));
    }

    /** A video address as the app receives it: base64 of a 3-character prefix, the address and "HACHA". */
    static String wrapUrl(String url) {
        return encode("lnt" + url + "HACHA");
    }

    /** An order number as the app receives it: base64 of a 3-character prefix, the number and "HACHA". */
    static String wrapOrderNo(String orderNo) {
        return encode("ord" + orderNo + "HACHA");
    }

    private JsonObject trialVideo(JsonObject lesson, JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("tv_url", wrapUrl(str(lesson, "video")));
        data.addProperty("test_time", trialTime(lesson, user));
        return ok(data);
    }

    /** The lesson's trial time; none ("00:00:00") for a user with a paid order of it (past unpaid, not cancelled). */
    private String trialTime(JsonObject lesson, JsonObject user) {
        if (user != null) {
            for (JsonObject order : rows("orders", "uid", str(user, "uid"))) {
                String status = str(order, "order_status");
                if (str(order, "lid").equals(str(lesson, "lid")) && !"0".equals(status) && !"1".equals(status)) {
                    return "00:00:00";
                }
            }
        }
        return str(lesson, "test_time");
    }

    /** Whether the user holds a record of this type (2 collected lesson, 3 liked comment) for this id. */
    private JsonObject record(JsonObject user, String type, String id) {
        for (JsonObject record : rows("stars", "uid", str(user, "uid"))) {
            if (str(record, "type").equals(type) && str(record, "id").equals(id)) {
                return record;
            }
        }
        return null;
    }

    private JsonObject introduction(JsonObject lesson, JsonObject user) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"lid", "title", "introduction", "price"}) {
            data.addProperty(key, str(lesson, key));
        }
        data.addProperty("is_collect", user != null && record(user, "2", str(lesson, "lid")) != null ? "1" : "0");
        JsonArray list = new JsonArray();
        for (JsonObject material : materials(lesson, null)) {
            JsonObject item = new JsonObject();
            item.addProperty("lid", str(material, "data_id"));
            item.addProperty("pic", str(material, "pic"));
            item.addProperty("title", str(material, "title"));
            list.add(item);
        }
        data.add("list", list);
        return ok(data);
    }

    /** The lesson's companion materials, or those of them named in idStr ("1, 2") when it is given. */
    private List<JsonObject> materials(JsonObject lesson, String idStr) {
        List<JsonObject> result = new ArrayList<>();
        List<String> wanted = new ArrayList<>();
        if (idStr != null) {
            for (String id : idStr.split(",")) {
                wanted.add(id.trim());
            }
        }
        for (JsonElement id : lesson.getAsJsonArray("materials")) {
            if (idStr == null || wanted.contains(id.getAsString())) {
                result.addAll(rows("materials", "data_id", id.getAsString()));
            }
        }
        return result;
    }

    private JsonObject catalog(JsonObject lesson) {
        JsonArray chapters = new JsonArray();
        for (JsonElement element : lesson.getAsJsonArray("chapters")) {
            JsonObject chapter = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("tid", str(chapter, "tid"));
            item.addProperty("t_name", str(chapter, "t_name"));
            JsonArray list = new JsonArray();
            for (JsonElement section : chapter.getAsJsonArray("sections")) {
                JsonObject row = new JsonObject();
                row.add("nid", section.getAsJsonObject().get("nid"));
                row.add("n_name", section.getAsJsonObject().get("n_name"));
                list.add(row);
            }
            item.add("list", list);
            chapters.add(item);
        }
        return ok(chapters);
    }

    private JsonObject lessonTests(Map<String, String> form, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject test : rows("tests", "lid", String.valueOf(form.get("lid")))) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"test_id", "test_name", "test_count", "test_score"}) {
                row.addProperty(key, str(test, key));
            }
            boolean tested = false;
            for (JsonObject attempt : rows("attempts", "uid", str(user, "uid"))) {
                tested |= str(attempt, "test_id").equals(str(test, "test_id"));
            }
            row.addProperty("is_test", tested ? "1" : "0");
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data);
    }

    /** type 2: collect (想学) a lesson; type 3: like a comment. del=1 takes the record back. */
    private JsonObject userStart(Map<String, String> form, JsonObject user) {
        String type = form.get("type");
        String id = form.get("id");
        String what = "3".equals(type) ? "点赞" : "收藏";
        JsonObject existing = record(user, type, String.valueOf(id));
        if ("1".equals(form.get("del"))) {
            if (existing == null) {
                return reply(0, "还没有" + what, null);
            }
            table("stars").remove(existing);
            return reply(1, "已取消" + what, null);
        }
        if (!"2".equals(type) && !"3".equals(type)) {
            return error("类型错误");
        }
        if (existing != null) {
            return reply(0, "已经" + what + "过了", null);
        }
        JsonObject record = new JsonObject();
        record.addProperty("uid", str(user, "uid"));
        record.addProperty("type", type);
        record.addProperty("id", id);
        table("stars").add(record);
        return reply(1, what + "成功", null);
    }

    private JsonObject userById(String uid) {
        List<JsonObject> users = rows("users", "uid", uid);
        return users.isEmpty() ? new JsonObject() : users.get(0);
    }

    private JsonObject comments(Map<String, String> form, JsonObject user) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject comment : rows("comments", "lid", String.valueOf(form.get("lid")))) {
            JsonObject author = userById(str(comment, "uid"));
            JsonObject row = new JsonObject();
            row.addProperty("id", str(comment, "id"));
            row.addProperty("username", str(author, "username"));
            row.addProperty("head_img", str(author, "head_img"));
            row.addProperty("content", str(comment, "content"));
            row.addProperty("addtime", str(comment, "addtime"));
            int likes = 0;
            for (JsonElement record : table("stars")) {
                JsonObject like = record.getAsJsonObject();
                likes += "3".equals(str(like, "type")) && str(like, "id").equals(str(comment, "id")) ? 1 : 0;
            }
            row.addProperty("recommed", String.valueOf(likes));
            row.addProperty("is_recommed", record(user, "3", str(comment, "id")) != null ? "1" : "0");
            row.add("slist", comment.has("slist") ? comment.get("slist") : new JsonArray());
            rows.add(row);
        }
        Collections.reverse(rows);
        return ok(page(rows, form.get("page")));
    }

    private JsonObject postComment(Map<String, String> form, JsonObject user) {
        String content = form.get("content");
        if (content == null || content.trim().isEmpty()) {
            return error("请输入评论内容");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", String.valueOf(table("comments").size() + 1));
        comment.addProperty("lid", form.get("lid"));
        comment.addProperty("uid", str(user, "uid"));
        comment.addProperty("content", content.trim());
        comment.addProperty("addtime", LocalDate.now().toString());
        table("comments").add(comment);
        return reply(1, "评论成功", null);
    }

    private JsonObject ratings(Map<String, String> form) {
        List<JsonObject> rows = new ArrayList<>();
        double sum = 0;
        for (JsonObject rating : rows("ratings", "lid", String.valueOf(form.get("lid")))) {
            JsonObject row = new JsonObject();
            row.addProperty("username", str(userById(str(rating, "uid")), "username"));
            row.addProperty("star_number", str(rating, "star_number"));
            row.addProperty("content", str(rating, "content"));
            row.addProperty("addtime", str(rating, "addtime"));
            sum += Double.parseDouble(str(rating, "star_number"));
            rows.add(row);
        }
        Collections.reverse(rows);
        JsonObject data = page(rows, form.get("page"));
        data.addProperty("average", rows.isEmpty() ? "0" : String.format("%.1f", sum / rows.size()));
        return ok(data);
    }

    private JsonObject rate(Map<String, String> form, JsonObject user) {
        double stars;
        try {
            stars = Double.parseDouble(form.get("star_number"));
        } catch (RuntimeException e) {
            stars = 0;
        }
        if (stars < 1 || stars > 5) {
            return error("请选择星评数");
        }
        JsonObject rating = new JsonObject();
        rating.addProperty("lid", form.get("lid"));
        rating.addProperty("uid", str(user, "uid"));
        rating.addProperty("star_number", String.valueOf(stars));
        rating.addProperty("content", form.get("content"));
        rating.addProperty("addtime", LocalDate.now().toString());
        table("ratings").add(rating);
        return reply(1, "评价成功", null);
    }

    /** The chapter's sections, the requested one first, each with its wrapped video address and trial time. */
    private JsonObject chapterSections(Map<String, String> form, JsonObject user) {
        return withLesson(form.get("lid"), lesson -> {
            for (JsonElement element : lesson.getAsJsonArray("chapters")) {
                JsonObject chapter = element.getAsJsonObject();
                if (str(chapter, "tid").equals(form.get("tid"))) {
                    List<JsonObject> rows = new ArrayList<>();
                    String trialTime = trialTime(lesson, user);
                    for (JsonElement section : chapter.getAsJsonArray("sections")) {
                        JsonObject row = new JsonObject();
                        row.add("nid", section.getAsJsonObject().get("nid"));
                        row.add("n_name", section.getAsJsonObject().get("n_name"));
                        row.addProperty("tv_url", wrapUrl(str(section.getAsJsonObject(), "url")));
                        row.addProperty("test_time", trialTime);
                        row.addProperty("is_collect", record(user, "2", str(lesson, "lid")) != null ? "1" : "0");
                        rows.add(str(row, "nid").equals(form.get("nid")) ? 0 : rows.size(), row);
                    }
                    return ok(new Gson().toJsonTree(rows));
                }
            }
            return error("章节不存在");
        });
    }

    private JsonObject downloadList(Map<String, String> form, JsonObject user) {
        return withLesson(form.get("lid"), lesson -> {
            JsonArray data = new JsonArray();
            for (JsonElement element : lesson.getAsJsonArray("chapters")) {
                JsonObject chapter = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("title_id", str(chapter, "tid"));
                item.addProperty("title", str(chapter, "t_name"));
                JsonArray next = new JsonArray();
                for (JsonElement section : chapter.getAsJsonArray("sections")) {
                    JsonObject row = new JsonObject();
                    row.add("nid", section.getAsJsonObject().get("nid"));
                    row.add("n_name", section.getAsJsonObject().get("n_name"));
                    row.add("video_url", section.getAsJsonObject().get("url"));
                    next.add(row);
                }
                item.add("next_list", next);
                data.add(item);
            }
            return ok(data);
        });
    }

    private JsonObject recordDownload(Map<String, String> form, JsonObject user) {
        JsonObject download = new JsonObject();
        download.addProperty("uid", str(user, "uid"));
        for (String key : new String[]{"lid", "title_id", "nid"}) {
            download.addProperty(key, form.get(key));
        }
        table("downloads").add(download);
        return reply(1, "下载记录已保存", null);
    }

    // ---- course lists, search and collection ----

    /** Lessons as a list shows them: lid, pic, title, views, star, price. */
    private static List<JsonObject> lessonRows(Iterable<JsonElement> lessons) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : lessons) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"lid", "pic", "title", "views", "star", "price"}) {
                row.add(key, element.getAsJsonObject().get(key));
            }
            rows.add(row);
        }
        return rows;
    }

    /** Courses whose title holds the query; every search counts for the hot list and, logged in, the history. */
    private JsonObject search(Map<String, String> form) {
        String query = form.get("so") == null ? "" : form.get("so").trim();
        if (query.isEmpty()) {
            return error("请输入您要搜索的内容");
        }
        JsonObject search = new JsonObject();
        search.addProperty("content", query);
        JsonObject user = user(form);
        search.addProperty("uid", user == null ? "" : str(user, "uid"));
        table("searches").add(search);
        JsonArray found = new JsonArray();
        for (JsonElement lesson : table("lessons")) {
            if (str(lesson.getAsJsonObject(), "title").toLowerCase().contains(query.toLowerCase())) {
                found.add(lesson);
            }
        }
        return ok(unpaged(lessonRows(found)));
    }

    private JsonObject hotAndHistory(Map<String, String> form, JsonObject user) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        List<String> mine = new ArrayList<>();
        for (JsonElement element : table("searches")) {
            String content = str(element.getAsJsonObject(), "content");
            counts.merge(content, 1, Integer::sum);
            if (str(element.getAsJsonObject(), "uid").equals(str(user, "uid"))) {
                mine.remove(content);
                mine.add(0, content);
            }
        }
        List<String> hot = new ArrayList<>(counts.keySet());
        hot.sort((a, b) -> counts.get(b) - counts.get(a));
        JsonArray searchHot = new JsonArray();
        for (String content : hot.subList(0, Math.min(10, hot.size()))) {
            searchHot.add(content);
        }
        JsonArray mySearch = new JsonArray();
        for (String content : mine) {
            JsonObject item = new JsonObject();
            item.addProperty("content", content);
            mySearch.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("search_hot", searchHot);
        data.add("my_search", mySearch);
        return ok(data);
    }

    /** The lessons the user marked 想学 (type 2 records). */
    private JsonObject collection(Map<String, String> form, JsonObject user) {
        JsonArray lessons = new JsonArray();
        for (JsonObject record : rows("stars", "uid", str(user, "uid"))) {
            if ("2".equals(str(record, "type"))) {
                for (JsonObject lesson : rows("lessons", "lid", str(record, "id"))) {
                    lessons.add(lesson);
                }
            }
        }
        return ok(page(lessonRows(lessons), form.get("page")));
    }

    // ---- order page and placing an order ----

    /** Lesson price, the chosen companions and postage when there are companions to send. */
    private JsonObject orderData(Map<String, String> form, JsonObject user, JsonObject lesson) {
        List<JsonObject> materials = materials(lesson, form.get("id_str"));
        BigDecimal total = new BigDecimal(str(lesson, "price"));
        JsonArray otherList = new JsonArray();
        for (JsonObject material : materials) {
            total = total.add(new BigDecimal(str(material, "price")));
            JsonObject item = new JsonObject();
            item.addProperty("lid", str(material, "data_id"));
            item.addProperty("pic", str(material, "pic"));
            item.addProperty("title", str(material, "title"));
            item.addProperty("price", str(material, "price"));
            otherList.add(item);
        }
        String postage = materials.isEmpty() ? "0.00" : str(lesson, "email_price");
        JsonObject data = new JsonObject();
        data.addProperty("tip", "课程购买后在有效期内可反复观看");
        data.addProperty("pic", str(lesson, "pic"));
        data.addProperty("title", str(lesson, "title"));
        data.addProperty("aging_time", str(lesson, "aging_time"));
        data.addProperty("total_price", str(lesson, "price"));
        data.addProperty("email_price", postage);
        data.addProperty("total_fee", total.add(new BigDecimal(postage)).setScale(2).toPlainString());
        data.addProperty("have_file", materials.isEmpty() ? "0" : "1");
        data.addProperty("is_file", "1".equals(str(lesson, "is_file")) ? "1" : "0");
        data.add("otherList", otherList);
        return data;
    }

    private JsonObject orderPage(Map<String, String> form, JsonObject user) {
        return withLesson(form.get("id"), lesson -> {
            JsonObject data = orderData(form, user, lesson);
            JsonObject address = address(user, form.get("aid"));
            JsonObject addressList = new JsonObject();
            addressList.addProperty("consignee", str(address, "consignee"));
            addressList.addProperty("telephone", str(address, "telephone"));
            addressList.addProperty("address", str(address, "province") + str(address, "city") + str(address, "county")
                    + str(address, "place"));
            addressList.addProperty("address_id", str(address, "aid"));
            data.add("address_list", addressList);
            return ok(data);
        });
    }

    /** The user's address with this id; without one, the default address, else the first, else none. */
    private JsonObject address(JsonObject user, String aid) {
        List<JsonObject> addresses = rows("addresses", "uid", str(user, "uid"));
        for (JsonObject address : addresses) {
            if (aid == null ? "2".equals(str(address, "moren")) : str(address, "aid").equals(aid)) {
                return address;
            }
        }
        return aid == null && !addresses.isEmpty() ? addresses.get(0) : new JsonObject();
    }

    private JsonObject submitOrder(Map<String, String> form, JsonObject user) {
        if (form.get("aid") == null || !address(user, form.get("aid")).has("aid")) {
            return error("请选择收货地址");
        }
        return withLesson(form.get("id"), lesson -> {
            JsonObject data = orderData(form, user, lesson);
            JsonObject order = new JsonObject();
            String orderId = String.valueOf(table("orders").size() + 1);
            String orderNo = "2026" + String.format("%08d", Integer.parseInt(orderId));
            order.addProperty("order_id", orderId);
            order.addProperty("order_no", orderNo);
            order.addProperty("uid", str(user, "uid"));
            order.addProperty("lid", str(lesson, "lid"));
            order.addProperty("aid", form.get("aid"));
            order.addProperty("order_time", LocalDate.now().toString());
            order.addProperty("order_status", "1");
            order.addProperty("goods_name", str(lesson, "title"));
            order.addProperty("goods_pic", str(lesson, "pic"));
            order.addProperty("aging_time", str(lesson, "aging_time"));
            order.addProperty("total_fee", str(data, "total_fee"));
            order.addProperty("star", "");
            order.addProperty("have_file", str(data, "have_file"));
            JsonArray otherList = new JsonArray();
            for (JsonElement material : data.getAsJsonArray("otherList")) {
                JsonObject item = new JsonObject();
                item.add("goods_pic", material.getAsJsonObject().get("pic"));
                item.add("data_id", material.getAsJsonObject().get("lid"));
                otherList.add(item);
            }
            order.add("otherList", otherList);
            table("orders").add(order);
            JsonObject reply = new JsonObject();
            reply.addProperty("order_id", orderId);
            reply.addProperty("order_no", wrapOrderNo(orderNo));
            reply.addProperty("total_fee", str(order, "total_fee"));
            return reply(1, "订单已生成", reply);
        });
    }

    // ---- addresses (each answer is the user's address list) ----

    private JsonObject addresses(Map<String, String> form, JsonObject user) {
        JsonArray list = new JsonArray();
        for (JsonObject address : rows("addresses", "uid", str(user, "uid"))) {
            list.add(address);
        }
        return ok(list);
    }

    private JsonObject saveAddress(Map<String, String> form, JsonObject user) {
        JsonObject address = form.containsKey("aid") ? address(user, form.get("aid")) : new JsonObject();
        if (form.containsKey("aid") && !address.has("aid")) {
            return error("地址不存在");
        }
        if (!address.has("aid")) {
            int aid = 0;
            for (JsonElement row : table("addresses")) {
                aid = Math.max(aid, row.getAsJsonObject().get("aid").getAsInt());
            }
            address.addProperty("aid", String.valueOf(aid + 1));
            address.addProperty("uid", str(user, "uid"));
            address.addProperty("moren", rows("addresses", "uid", str(user, "uid")).isEmpty() ? "2" : "1");
            table("addresses").add(address);
        }
        for (String key : new String[]{"consignee", "telephone", "province", "city", "county", "place"}) {
            address.addProperty(key, form.get(key));
        }
        return addresses(form, user);
    }

    private JsonObject deleteAddress(Map<String, String> form, JsonObject user) {
        table("addresses").remove(address(user, String.valueOf(form.get("aid"))));
        return addresses(form, user);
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
