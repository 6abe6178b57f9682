/*
 * Stand-in for the app's game server (not rebuilt): a small JDK HTTP server on loopback that
 * answers each CYAPI path the app calls with the JSON its response bean reads
 * ({"code":"1","msg":...,"data":...}), keeps a little state in memory and computes answers from
 * what the app sends. Used by the tests and by AppStart.
 */
package com.welvonix.server;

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
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer {

    /** Answers one request: returns the whole JSON body, or null for 404. */
    public interface Route {
        String answer(Request request) throws Exception;
    }

    /** One request: its form fields (or JSON body) and the parsed "data" field. */
    public static class Request {
        public final String path;
        public final Map<String, String> form = new HashMap<>();
        public String body = "";
        public JsonObject data = new JsonObject();

        Request(String path) {
            this.path = path;
        }

        public String get(String key, String def) {
            if (form.containsKey(key)) {
                return form.get(key);
            }
            JsonElement e = data.get(key);
            return e == null || e.isJsonNull() ? def : e.getAsString();
        }

        public int getInt(String key, int def) {
            return Integer.parseInt(get(key, String.valueOf(def)));
        }
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    /** Every path asked for, in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /** The user as userInfo sends it. */
    public final JsonObject user = new JsonObject();
    /** The last saveCoin data the app uploaded. */
    public JsonObject savedGame = new JsonObject();
    /** The login state the user's answer carries: "上线" once the app is live, else warm-up. */
    public String loginState = "上线";
    /** The other players on the rankings, each {nickName, avatarUrl, maxLevel, coin, hourCoin}. */
    public final List<JsonObject> players = new ArrayList<>();
    /** Wallet: whether withdrawing asks for a verified phone, the phone verified ("" = none). */
    public boolean phoneRequired = false;
    public String phone = "";
    /**
     * The withdrawals made, newest first, each {cashMoney, state, remark, createTime}: state "0"
     * under review, "1" paid, "2" failed, "3" refused. The wallet's records and the income
     * details' withdrawals tab both show them.
     */
    public final List<JsonObject> withdrawals = new ArrayList<>();
    /** The user's earnings: date, time, money, appName, renwuType and duiType, newest first. */
    public final List<JsonObject> earnings = new ArrayList<>();
    /**
     * The user's permanent (dividType 2) and limited-time (dividType 1) dividend chickens, newest
     * first (FengHongJiRecord JSON; lingDiv "1" once a limited one has paid out its dividMoney).
     */
    public final List<JsonObject> permanentDividends = new ArrayList<>();
    public final List<JsonObject> limitedDividends = new ArrayList<>();
    /** Permanent dividend chickens the other players own. */
    public int othersPermanentDividends = 1288;
    /** Reward videos the user has watched towards the top chicken. */
    public int adsWatched = 12;
    /**
     * The chick world's strip: the limited dividend chickens won on its wheel and not opened yet,
     * the same records as in limitedDividends.
     */
    public final JsonArray dividends = new JsonArray();
    /**
     * The friends the user invited, newest first: nickName, avatarUrl, createTime, maxLevel, tips
     * ("未激活" for one not active yet) and tuSunNum, the friends each of them invited.
     */
    public final List<JsonObject> invited = new ArrayList<>();
    /** The users whose invitation code can be bound, by code. */
    public final Map<String, JsonObject> inviteCodes = new HashMap<>();
    /** The user's inviter, null until one is bound. */
    public JsonObject master;
    /** The packages of cheat tools: installing one of them bars the user from play. */
    public final Set<String> cheatTools = new HashSet<>();
    /** The announcement sysInfo sends (Notice JSON), if any. */
    public JsonObject notice;
    /** The chick world's last wheel prize. */
    public JsonObject lastWin;
    /** The notices findNoticeList pages through, newest first; isRead "0" for one unread. */
    public final List<JsonObject> notices = new ArrayList<>();
    /** The newest app versionCode searchVersion offers (the app is 1). */
    public int latestVersion = 1;
    /** Set to make every CYAPI answer fail with HTTP 500. */
    public volatile boolean down = false;

    public GameServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        user.addProperty("id", "10001");
        user.addProperty("unionId", "union-10001");
        user.addProperty("token", "token-10001");
        user.addProperty("nickName", "小明");
        user.addProperty("avatarUrl", url("/img/avatar.png"));
        user.addProperty("balance", "5.00");
        user.addProperty("invitaionCode", "ABC123");
        user.addProperty("level", "0");
        user.addProperty("maxLevel", "1");
        user.addProperty("buyLevel", "1");
        user.addProperty("seats", "[]");
        user.addProperty("isNotOnline", "0");
        user.addProperty("getTimeCoin", "0");
        user.addProperty("getCoinTime", "0");
        user.addProperty("todayTurnNum", "3");
        user.addProperty("todayExchangeLotteryNum", "1");
        user.addProperty("wxAccount", "");
        user.addProperty("qqAcount", "");
        user.addProperty("realNameState", "1");
        user.addProperty("voice", "1");
        user.addProperty("shareUrl", url("/share"));
        user.addProperty("relogin", "0");
        Routes.register(this);
        http.start();
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** A URL on this server, for images and pages it hands out. */
    public String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    public void stop() {
        http.stop(0);
    }

    public void route(String name, Route route) {
        routes.put("/CYAPI/" + name, route);
    }

    public boolean called(String name) {
        return calls.contains("/CYAPI/" + name);
    }

    public static String ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "1");
        o.addProperty("msg", "操作成功");
        o.add("data", new Gson().toJsonTree(data));
        return o.toString();
    }

    public static String fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "0");
        o.addProperty("msg", msg);
        return o.toString();
    }

    /** The user's answer for login and getloginUser. */
    public String userAnswer() {
        JsonObject data = new JsonObject();
        data.add("userInfo", user);
        data.addProperty("state", loginState);
        return ok(data);
    }

    /** The notices not read yet. */
    public synchronized int unreadNotices() {
        int unread = 0;
        for (JsonObject notice : notices) {
            unread += "0".equals(notice.get("isRead").getAsString()) ? 1 : 0;
        }
        return unread;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Request request = new Request(path);
        parseForm(request, exchange.getRequestURI().getRawQuery());
        request.body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("x-www-form-urlencoded")) {
            parseForm(request, request.body);
        }
        if (request.form.containsKey("data")) {
            request.data = JsonParser.parseString(request.form.get("data")).getAsJsonObject();
        }
        calls.add(path);
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        int status = 200;
        Route route = routes.get(path);
        try {
            if (path.startsWith("/img/") || path.endsWith(".apk")) {
                out = Art.png(path);
                contentType = path.endsWith(".apk") ? "application/octet-stream" : "image/png";
            } else if (down && path.startsWith("/CYAPI/")) {
                status = 500;
                out = new byte[0];
            } else if (route != null) {
                String answer = route.answer(request);
                out = answer.getBytes(StandardCharsets.UTF_8);
                contentType = answer.startsWith("<") ? "text/html; charset=utf-8" : contentType;
            } else {
                status = 404;
                out = new byte[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(Request request, String raw) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            request.form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
