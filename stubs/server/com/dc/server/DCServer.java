/* Stand-in for the DC server (the game's account, anti-addiction and order server), not available as a package. Plain: listens on 127.0.0.1:18602, answers from the request and its own state. */
package com.dc.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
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
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

/**
 * Routes (the DC SDK's settings point DC_SERVER_URL here):
 * POST /user/getToken (auth, sign = md5(sorted non-null fields as a=1&b=2 + app key)),
 * GET /user/getUserFcmStatusInfo, GET /user/listFcmTipTemplate, GET /user/heartbeatTimekeeping,
 * POST /user/collectUserActiveData, POST /user/fcmRealNameAuthentication,
 * POST /pay/getOrderID, GET /pay/getOrderInfo, GET /pay/getOrderBillPoint.
 * Every answer is {"code":..,"message":..,"data":..}.
 */
public final class DCServer {
    public static final int PORT = 18602;
    /** Must match DC_APPKEY / DC_APPID in assets/dc_developer_config.properties. */
    public static final String APP_KEY = "5f3c1e0a9b7d4c26a8e1f0b3c7d9e2a4";
    public static final int APP_ID = 1089;

    private static HttpServer server;
    private static final Gson GSON = new Gson();

    /** Anti-addiction status a new user starts with (UserFcmStatusInfo's fields); tests may change it. */
    private static JsonObject defaultStatus;
    private static final Map<String, JsonObject> users = new HashMap<String, JsonObject>();
    private static final Map<String, JsonObject> orders = new HashMap<String, JsonObject>();
    private static final List<JsonObject> activeReports = new ArrayList<JsonObject>();
    private static final Map<String, String> templates = new TreeMap<String, String>();

    private DCServer() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", DCServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "dc-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Forgets users, orders and reports; anti-addiction off for new users. */
    public static synchronized void reset() {
        users.clear();
        orders.clear();
        activeReports.clear();
        defaultStatus = new JsonObject();
        defaultStatus.addProperty("isNeedFcm", false);
        defaultStatus.addProperty("isNeedCollectUserActiveData", false);
        defaultStatus.addProperty("authenticationStatus", 0);
        defaultStatus.addProperty("controlAuthentication", 0);
        defaultStatus.addProperty("durationThreshold", 3600);
        defaultStatus.addProperty("usedDuration", 0);
        defaultStatus.addProperty("controlEffect", 0);
        defaultStatus.addProperty("isPlayableOnTheDay", 1);
        templates.clear();
        templates.put("SMRZ", "您尚未实名认证，游客体验时长为%s，请尽快完成实名认证");
        templates.put("RZZXZ", "您的实名信息正在认证中，认证通过前无法继续游戏");
        templates.put("DYXXZF", "根据国家规定，未满8周岁的用户不能充值");
        templates.put("DYXXDL", "根据国家规定，您当前不能登录游戏");
        templates.put("XXTS", "您今日的游戏时间还剩5分钟，请注意休息");
        templates.put("CCSC", "您今日的游戏时长已达%s，请下线休息");
        templates.put("NGKSD", "根据规定，%s %s-%s %s进行游戏");
    }

    public static synchronized JsonObject defaultStatus() {
        return defaultStatus;
    }

    /** The status the server holds for a DC user id, null for an unknown user. */
    public static synchronized JsonObject status(String userId) {
        JsonObject user = users.get(userId);
        return user == null ? null : user.getAsJsonObject("status");
    }

    public static synchronized List<JsonObject> activeReports() {
        return new ArrayList<JsonObject>(activeReports);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String reply;
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            JsonObject body = "POST".equals(ex.getRequestMethod()) ? JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject() : null;
            synchronized (DCServer.class) {
                reply = route(ex.getRequestURI().getPath(), q, body).toString();
            }
        } catch (Exception e) {
            reply = answer(400, "bad request: " + e, null).toString();
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject route(String path, Map<String, String> q, JsonObject body) {
        switch (path) {
            case "/user/getToken":
                return auth(body);
            case "/user/getUserFcmStatusInfo": {
                JsonObject status = status(q.get("userId"));
                return status == null ? answer(404, "用户不存在", null) : answer(200, "ok", status);
            }
            case "/user/listFcmTipTemplate": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, String> t : templates.entrySet()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("tipCode", t.getKey());
                    o.addProperty("tipMessage", t.getValue());
                    list.add(o);
                }
                return answer(200, "ok", list);
            }
            case "/user/heartbeatTimekeeping": {
                JsonObject status = status(q.get("userId"));
                if (status == null) {
                    return answer(404, "用户不存在", null);
                }
                int used = status.get("usedDuration").getAsInt() + Integer.parseInt(q.get("duration"));
                status.addProperty("usedDuration", used);
                JsonObject data = new JsonObject();
                data.addProperty("usedDuration", used);
                data.addProperty("currentTimeSeconds", System.currentTimeMillis() / 1000);
                return answer(200, "ok", data);
            }
            case "/user/collectUserActiveData": {
                activeReports.add(body);
                JsonObject data = new JsonObject();
                data.addProperty("reports", activeReports.size());
                return answer(200, "ok", data);
            }
            case "/user/fcmRealNameAuthentication":
                return realName(body);
            case "/pay/getOrderID":
                return order(body);
            case "/pay/getOrderInfo": {
                if (!md5("channelId=" + q.get("channelId") + "&orderId=" + q.get("orderID") + APP_KEY).equals(q.get("sign"))) {
                    return answer(401, "签名错误", null);
                }
                JsonObject order = orders.get(q.get("orderID"));
                return order == null ? answer(404, "订单不存在", null) : answer(200, "ok", order);
            }
            case "/pay/getOrderBillPoint": {
                if (!md5("channelId=" + q.get("channelId") + "&productId=" + q.get("productId") + APP_KEY).equals(q.get("sign"))) {
                    return answer(401, "签名错误", null);
                }
                return answer(200, "ok", GSON.toJsonTree("BP" + q.get("channelId") + "_" + q.get("productId")));
            }
            default:
                return answer(404, "no such route " + path, null);
        }
    }

    /**
     * Checks the sign, finds or makes the DC user for the channel's user, and refuses (326) a
     * verified minor whose time for today is used up.
     */
    private static JsonObject auth(JsonObject req) {
        TreeMap<String, String> signed = new TreeMap<String, String>();
        for (String key : new String[]{"channelId", "subChannelId", "deviceId", "userName", "userId", "token", "exInfo", "realUserInfo", "phone"}) {
            String v = str(req, key);
            if (v != null) {
                signed.put(key, v);
            }
        }
        StringBuilder link = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            link.append(link.length() == 0 ? "" : "&").append(e.getKey()).append("=").append(e.getValue());
        }
        if (!md5(link + APP_KEY).equals(str(req, "sign"))) {
            return answer(401, "签名错误", null);
        }
        String token = str(req, "token");
        if (token == null || token.isEmpty() || str(req, "userId") == null) {
            return answer(400, "缺少用户信息", null);
        }
        String channelUser = str(req, "channelId") + ":" + str(req, "userId");
        JsonObject user = null;
        for (JsonObject u : users.values()) {
            if (u.get("channelUser").getAsString().equals(channelUser)) {
                user = u;
            }
        }
        if (user == null) {
            user = new JsonObject();
            String id = String.valueOf(100001 + users.size());
            user.addProperty("userId", id);
            user.addProperty("channelUser", channelUser);
            user.addProperty("userName", str(req, "userName") == null ? "dc" + id : str(req, "userName"));
            user.add("status", defaultStatus.deepCopy());
            users.put(id, user);
        }
        JsonObject status = user.getAsJsonObject("status");
        int threshold = status.get("durationThreshold").getAsInt();
        if (status.get("isNeedFcm").getAsBoolean() && status.get("authenticationStatus").getAsInt() == 1
                && threshold >= 0 && status.get("usedDuration").getAsInt() >= threshold) {
            return answer(326, "防沉迷", GSON.toJsonTree("您今日的游戏时长已用尽，请明天再来"));
        }
        String id = user.get("userId").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("userId", id);
        data.addProperty("userName", user.get("userName").getAsString());
        data.addProperty("sign", md5(id + token + APP_KEY));
        data.addProperty("exInfo", str(req, "exInfo"));
        data.addProperty("realUserInfo", user.has("realUserInfo") ? user.get("realUserInfo").getAsString() : str(req, "realUserInfo"));
        return answer(200, "ok", data);
    }

    /**
     * Accepts an 18-digit ID number whose check digit (GB 11643) and birth date are right; the
     * user becomes verified, and an adult leaves anti-addiction.
     */
    private static JsonObject realName(JsonObject req) {
        JsonObject user = users.get(str(req, "userId"));
        String name = str(req, "name");
        String id = str(req, "idNum");
        if (user == null) {
            return answer(404, "用户不存在", null);
        }
        if (name == null || name.length() < 2) {
            return answer(400, "请输入真实姓名", null);
        }
        LocalDate birth = birthOf(id);
        if (birth == null) {
            return answer(400, "身份证号码格式错误", null);
        }
        int age = Period.between(birth, LocalDate.now()).getYears();
        JsonObject status = user.getAsJsonObject("status");
        status.addProperty("authenticationStatus", 1);
        status.addProperty("realAge", age);
        status.addProperty("isLtMinimumAge", age < 8);
        if (age >= 18) {
            status.addProperty("isNeedFcm", false);
        }
        JsonObject info = new JsonObject();
        info.addProperty("realName", true);
        info.addProperty("age", age);
        info.addProperty("adult", age >= 18);
        user.addProperty("realUserInfo", info.toString());
        return answer(200, "认证成功", GSON.toJsonTree(info.toString()));
    }

    private static LocalDate birthOf(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return null;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
            return null;
        }
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? null : birth;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Makes an order for a known user; a verified minor under anti-addiction is refused below the
     * minimum age (327) or above the single payment limit in fen (328).
     */
    private static JsonObject order(JsonObject req) {
        JsonObject user = users.get(str(req, "userId"));
        if (user == null) {
            return answer(404, "用户不存在", GSON.toJsonTree("用户不存在，请重新登录"));
        }
        JsonObject status = user.getAsJsonObject("status");
        int price = req.get("price").getAsInt();
        if (status.get("isNeedFcm").getAsBoolean() && status.get("authenticationStatus").getAsInt() == 1) {
            if (status.has("isLtMinimumAge") && status.get("isLtMinimumAge").getAsBoolean()) {
                return answer(327, "未满8周岁", GSON.toJsonTree(templates.get("DYXXZF")));
            }
            int limit = status.has("singlePaymentLimit") ? status.get("singlePaymentLimit").getAsInt() : 0;
            if (limit > 0 && price > limit) {
                return answer(328, "单笔超限", GSON.toJsonTree("根据国家规定，您单笔充值不能超过" + limit / 100 + "元"));
            }
        }
        JsonObject order = new JsonObject();
        String orderId = "DC" + APP_ID + String.format("%08d", orders.size() + 1);
        order.addProperty("orderId", orderId);
        order.addProperty("extension", str(req, "extension"));
        order.addProperty("userId", str(req, "userId"));
        order.addProperty("productId", str(req, "productId"));
        order.addProperty("price", price);
        order.addProperty("cpOrderId", str(req, "cpOrderId"));
        orders.put(orderId, order);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", orderId);
        data.addProperty("extension", str(req, "extension"));
        return answer(200, "ok", data);
    }

    private static JsonObject answer(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
