package play;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.Period;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the game's account server (user/*), log server (log/*) and the Turbo tracking
 * server (global ids, event logs): a small HTTP server on 127.0.0.1 that keeps guest accounts and
 * global ids in memory. Switches (set by the script's `server KEY VALUE`):
 * verified (true/false, for new accounts), age (their verified age), holidays, refuse (a message:
 * logins are refused with it; "" accepts them again), garbled (user/* answers: "text" sends a
 * page that is no JSON, "cut" breaks the body off; "" answers whole), and the five shareSwitch keys
 * (real_name_test, under-age_time, unverified_1h_popup, real_name_verifies,
 * real_name_verifies_force; "1" or "0").
 */
public class StandInServer {
    private static final String[] SHARE_SWITCHES = {"real_name_test", "under-age_time",
            "unverified_1h_popup", "real_name_verifies", "real_name_verifies_force"};

    /** One entry per request: "METHOD path body". */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer server;
    private final Map<String, String> switches = new HashMap<>();
    private final Map<String, JSONObject> accounts = new HashMap<>();
    private final Map<String, String> globalIds = new HashMap<>();
    private final AtomicLong nextUserId = new AtomicLong(10001);

    public StandInServer() throws IOException {
        switches.put("verified", "true");
        switches.put("age", "20");
        switches.put("holidays", "false");
        switches.put("refuse", "");
        switches.put("garbled", "");
        for (String key : SHARE_SWITCHES) {
            switches.put(key, "0");
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void set(String key, String value) {
        switches.put(key, value);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        // read from the raw target: "//user/x" (a base URL ending in "/" joined with "/user/x")
        // would otherwise parse as an authority
        String target = ex.getRequestURI().toString();
        int q = target.indexOf('?');
        String path = (q < 0 ? target : target.substring(0, q)).replaceAll("^/+", "");
        String query = q < 0 ? null : target.substring(q + 1);
        String body = read(ex.getRequestBody());
        String entry = ex.getRequestMethod() + " " + path + (query != null ? "?" + query : "") + " " + body;
        requests.add(entry);
        System.out.println("[server] " + entry);
        JSONObject res;
        try {
            res = route(ex.getRequestMethod(), path, query, body);
        } catch (RuntimeException e) {
            res = answer(false, "bad request: " + e.getMessage(), null);
        }
        if (res == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String garbled = path.startsWith("user/") ? switches.get("garbled") : "";
        byte[] out = (garbled.equals("text") ? "<html>busy</html>" : res.toJSONString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, garbled.equals("cut") ? out.length + 100 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized JSONObject route(String method, String path, String query, String body) {
        switch (method + " " + path) {
            case "POST user/v2/loginOpenId":
            case "POST user/loginOpenId":
                return login(JSON.parseObject(body).getJSONObject("data"));
            case "GET user/realNameAuth":
                return realNameAuth(params(query));
            case "POST user/activation":
            case "POST log/commonCommit":
                return answer(true, "", new JSONObject());
            case "POST user/bindingAccount":
                return bind(JSON.parseObject(body).getJSONObject("data"));
            case "POST rest/config/client/v1/open/globalId":
                return globalId(JSON.parseObject(body));
            case "POST api/v2/sdk/log":
                return turbo(1, null, null);
            default:
                return null;
        }
    }

    private JSONObject login(JSONObject data) {
        if (!switches.get("refuse").isEmpty()) {
            return answer(false, switches.get("refuse"), null);
        }
        String openId = data == null ? null : data.getString("openId");
        JSONObject account = openId == null ? null : accounts.get(openId);
        if (account != null) {
            account.put("userNew", false);
            account.put("token", UUID.randomUUID().toString().replace("-", ""));
            putSwitches(account);
            return answer(true, "", account);
        }
        account = new JSONObject();
        long userId = nextUserId.getAndIncrement();
        openId = openId != null ? openId : "guest-" + UUID.randomUUID();
        account.put("userId", userId);
        account.put("openId", openId);
        account.put("token", UUID.randomUUID().toString().replace("-", ""));
        account.put("nickname", "游客" + userId);
        account.put("createTime", System.currentTimeMillis());
        account.put("userNew", true);
        boolean verified = Boolean.parseBoolean(switches.get("verified"));
        account.put("verified", verified);
        if (verified) {
            JSONObject info = new JSONObject();
            info.put("age", Integer.parseInt(switches.get("age")));
            account.put("verifiedInfo", info);
        }
        account.put("bindingInfo", new JSONArray());
        putSwitches(account);
        accounts.put(openId, account);
        return answer(true, "", account);
    }

    /** Holidays and shareSwitch are the server's current settings, not the account's. */
    private void putSwitches(JSONObject account) {
        account.put("holidays", Boolean.parseBoolean(switches.get("holidays")));
        JSONObject shareSwitch = new JSONObject();
        for (String key : SHARE_SWITCHES) {
            shareSwitch.put(key, switches.get(key));
        }
        account.put("shareSwitch", shareSwitch);
    }

    /** Age and birthday from the 18-digit id number (digits 7-14 are yyyyMMdd). */
    private JSONObject realNameAuth(Map<String, String> q) {
        String id = q.getOrDefault("idCardNo", "");
        String name = q.getOrDefault("name", "");
        if (!id.matches("\\d{17}[\\dXx]") || name.isEmpty()) {
            return answer(false, "身份证号码或姓名无效", null);
        }
        LocalDate birthday;
        try {
            birthday = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException e) {
            return answer(false, "身份证号码无效", null);
        }
        int age = Period.between(birthday, LocalDate.now()).getYears();
        for (JSONObject account : accounts.values()) {
            if (String.valueOf(account.getLongValue("userId")).equals(q.get("userId"))) {
                JSONObject info = new JSONObject();
                info.put("age", age);
                info.put("name", name);
                info.put("birthday", birthday.toString());
                info.put("idCard", id);
                account.put("verified", true);
                account.put("verifiedInfo", info);
            }
        }
        JSONObject r = new JSONObject();
        r.put("age", age);
        r.put("birthday", birthday.toString());
        return answer(true, "", r);
    }

    private JSONObject bind(JSONObject data) {
        JSONObject account = data == null ? null : accounts.get(data.getString("visitorOpenId"));
        if (account == null) {
            return answer(false, "账号不存在", null);
        }
        JSONObject binding = new JSONObject();
        binding.put("type", data.getIntValue("type"));
        binding.put("accountName", data.getString("account"));
        binding.put("name", data.getString("account"));
        account.getJSONArray("bindingInfo").add(binding);
        return answer(true, "", account);
    }

    /** Turbo's global id: one per device (its ids) and app; none without an appId. */
    private JSONObject globalId(JSONObject q) {
        String appId = q.getString("appId");
        if (appId == null || appId.isEmpty()) {
            return turbo(-1, "error_msg", "appId missing");
        }
        String device = q.getString("imei") + "|" + q.getString("oaid") + "|" + q.getString("androidId") + "|" + q.getString("mac");
        JSONObject data = new JSONObject();
        data.put("globalId", globalIds.computeIfAbsent(appId + "|" + device, k -> UUID.randomUUID().toString()));
        data.put("checkResult", true);
        return turbo(1, "data", data);
    }

    /** Turbo's answer form: {"result": 1 or -1, and data or error_msg}. */
    private static JSONObject turbo(int result, String key, Object value) {
        JSONObject res = new JSONObject();
        res.put("result", result);
        if (key != null) res.put(key, value);
        return res;
    }

    private static JSONObject answer(boolean ok, String m, Object r) {
        JSONObject res = new JSONObject();
        res.put("ok", ok);
        res.put("c", ok ? 0 : 1);
        res.put("errorcode", ok ? 0 : 1);
        res.put("ts", System.currentTimeMillis() / 1000);
        res.put("m", m);
        res.put("r", r);
        return res;
    }

    private static Map<String, String> params(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
