// Stand-in for the app's server (api/APIService, ApiUtils.report, HttpPro, the browser's browser/navigate),
// which cannot be had. It runs on 127.0.0.1 only, keeps users, codes, orders, feedback and reports in memory,
// and reads its plans, redeem codes, navigation list and switches from data.json beside this file.
// The SMS itself is not sent: the issued code is kept in smsCodes (and printed). Payment is a billing
// stand-in: orders are created and stay unpaid. JSON keys are the app's Java field names (Gson default).
// Run alone: java -cp <classpath> com.sm.applock.stubserver.StubServer [port] [dataDir]
package com.sm.applock.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {
    private static final String DATE = "yyyy/MM/dd HH:mm:ss";
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer http;
    private final File dataDir;
    /** plans, codes, navigation list and switches (data.json) */
    public final JsonObject data;
    /** mobile → the SMS code last issued for it (what the SMS would carry) */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** WeChat auth code → openid (stands in for the WeChat app's part of sign-in) */
    private final Map<String, String> wxCodes = new ConcurrentHashMap<>();
    /** token → user (keys as in bean.User, plus NickName, Icon, openid, BindTime) */
    public final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    /** TradeNo → order */
    public final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    public final List<Map<String, Object>> feedbacks = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, Object>> reports = Collections.synchronizedList(new ArrayList<>());
    public final Set<String> usedRedeemCodes = Collections.synchronizedSet(new HashSet<>());

    public StubServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        data = JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, "data.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) with the data.json beside this source file. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, new File("stubs/com/sm/applock/stubserver"));
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                new File(args.length > 1 ? args[1] : "stubs/com/sm/applock/stubserver"));
        server.http.start();
        System.out.println("server on " + server.url() + "  (run the app with -Dapplock.server=" + server.url() + ")");
    }

    public void stop() {
        http.stop(0);
    }

    /** Base URL to put in the system property applock.server */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Issues a WeChat auth code for the given WeChat account, as the WeChat app would hand it to WXEntryActivity. */
    public String issueWxCode(String openid) {
        String code = UUID.randomUUID().toString().replace("-", "");
        wxCodes.put(code, openid);
        return code;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String path = ex.getRequestURI().getPath().replaceFirst("^/te/tk/", "/").substring(1);
        JsonObject body = null;
        if ("POST".equals(ex.getRequestMethod())) {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        }
        Object answer;
        int status = 200;
        switch (path) {
            case "user/GetVCode": answer = getVCode(str(body, "Mobile")); break;
            case "user/MobileRegistOrLogin": answer = mobileLogin(str(body, "Mobile"), str(body, "Vcode")); break;
            case "user/wxlogin": answer = wxLogin(str(body, "Code")); break;
            case "user/getuserinfo":
                Map<String, Object> user = users.get(q.getOrDefault("token", ""));
                answer = user == null ? null : result(0, "请求成功", user);
                if (user == null) status = 401;
                break;
            case "user/BindInvite": answer = bindInvite(q.getOrDefault("token", ""), q.getOrDefault("inviteCode", "")); break;
            case "user/GetByInviteTrans": answer = inviteTrans(q.getOrDefault("token", "")); break;
            case "user/GetChannalByPkg": answer = channel(str(body, "pkgname")); break;
            case "pay/getprices": answer = result(0, "请求成功", data.get("plans")); break;
            case "pay/wxvippay":
            case "pay/AliVIPPay":
                answer = order(body, path.equals("pay/wxvippay"));
                if (answer == null) status = 400;
                break;
            case "pay/querytran":
                Map<String, Object> order = orders.get(q.getOrDefault("transno", ""));
                answer = order == null ? result(1, "订单不存在", null)
                        : result(0, Boolean.TRUE.equals(order.get("Paid")) ? "已支付" : "未支付", order);
                break;
            case "redeem/IsExistCode": answer = redeemCode(q.getOrDefault("redeemcode", ""), false); break;
            case "redeem/ExpirRedeemCode": answer = redeemCode(q.getOrDefault("redeemcode", ""), true); break;
            case "api/User/Feedback": answer = feedback(body); break;
            case "AppHttpReported":
                reports.add(new LinkedHashMap<>(q));
                answer = common(1, "ok");
                break;
            case "api/wifiTask/getAppSwtichConfig": answer = switchAnswer(data.getAsJsonObject("switches")); break;
            case "api/wifiTask/getAppSwtichMusic": answer = switchAnswer(data.getAsJsonObject("music")); break;
            case "browser/navigate": answer = navigate(); break;
            default:
                File file = new File(dataDir, path);
                if (path.startsWith("img/") && !path.contains("..") && file.isFile()) {
                    send(ex, 200, "image/png", Files.readAllBytes(file.toPath()));
                } else if (path.startsWith("page/")) {
                    send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + path.substring(5).replaceAll("[^\\w-]", "")
                            + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
        }
        send(ex, status, "application/json; charset=utf-8", (answer == null ? "{}" : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8));
    }

    private Object getVCode(String mobile) {
        if (!mobile.matches("^1[3-9]\\d{9}$")) return common(0, "手机号码格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return common(1, "验证码已发送");
    }

    private Object mobileLogin(String mobile, String vcode) {
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(vcode)) return result(1, "验证码错误", null);
        smsCodes.remove(mobile);
        Map<String, Object> user = find("Mobile", mobile);
        if (user == null) {
            user = newUser();
            user.put("Mobile", mobile);
            user.put("UName", mobile);
        }
        Map<String, Object> detail = new LinkedHashMap<>(user);
        detail.remove("openid");
        return result(0, "登录成功", detail);
    }

    private Object wxLogin(String code) {
        String openid = code == null ? null : wxCodes.remove(code);
        if (openid == null) return result(1, "授权码无效", null);
        Map<String, Object> user = find("openid", openid);
        if (user == null) {
            user = newUser();
            user.put("openid", openid);
            user.put("NickName", "微信用户" + users.size());
            user.put("UName", user.get("NickName"));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("token", user.get("Token"));
        info.put("userid", user.get("UserId"));
        info.put("nickname", user.get("NickName"));
        info.put("headimgurl", user.get("Icon"));
        return result(0, "登录成功", info);
    }

    private Map<String, Object> newUser() {
        Map<String, Object> user = new ConcurrentHashMap<>();
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("Token", token);
        user.put("UserId", String.valueOf(100000 + users.size()));
        user.put("InviteCode", Long.toString(100000000L + random.nextInt(900000000), 36).substring(0, 6).toUpperCase());
        user.put("InviteBy", "");
        user.put("NickName", "");
        user.put("Icon", url() + "img/head.png");
        user.put("VIPLevelId", "0");
        user.put("VIPLevelName", "普通用户");
        user.put("VIPExpired", "");
        user.put("TokenExpired", new SimpleDateFormat(DATE).format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)));
        users.put(token, user);
        return user;
    }

    private Map<String, Object> find(String key, String value) {
        for (Map<String, Object> user : users.values()) {
            if (value != null && value.equals(user.get(key))) return user;
        }
        return null;
    }

    private Object bindInvite(String token, String inviteCode) {
        Map<String, Object> user = users.get(token);
        if (user == null) return result(1, "请先登录", null);
        if (inviteCode.equalsIgnoreCase((String) user.get("InviteCode"))) return result(1, "不能绑定自己的邀请码", null);
        if (!((String) user.get("InviteBy")).isEmpty()) return result(1, "已绑定过邀请码", null);
        if (find("InviteCode", inviteCode.toUpperCase()) == null) return result(1, "邀请码不存在", null);
        user.put("InviteBy", inviteCode.toUpperCase());
        user.put("BindTime", new SimpleDateFormat(DATE).format(new Date()));
        return result(0, "绑定成功", null);
    }

    private Object inviteTrans(String token) {
        Map<String, Object> user = users.get(token);
        List<Map<String, Object>> list = new ArrayList<>();
        if (user == null) return result(1, "请先登录", list);
        for (Map<String, Object> invited : users.values()) {
            if (invited.get("InviteBy").equals(user.get("InviteCode"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("wxnickname", ((String) invited.get("NickName")).isEmpty() ? invited.get("Mobile") : invited.get("NickName"));
                row.put("transdt", invited.get("BindTime"));
                row.put("viptype", invited.get("VIPLevelName"));
                list.add(row);
            }
        }
        return result(0, "请求成功", list);
    }

    private Object channel(String pkg) {
        if (pkg.isEmpty()) return result(1, "缺少包名", null);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("ChannelId", "CH" + Integer.toHexString(pkg.hashCode()).toUpperCase());
        detail.put("PkgName", pkg);
        detail.put("ChannelName", pkg);
        return result(0, "请求成功", detail);
    }

    /** Creates an unpaid order; null (HTTP 400) when the token or the plan is unknown. */
    private Object order(JsonObject body, boolean wx) {
        Map<String, Object> user = users.get(str(body, "Token"));
        JsonObject plan = null;
        for (com.google.gson.JsonElement p : data.getAsJsonArray("plans")) {
            if (p.getAsJsonObject().get("GoodsId").getAsString().equals(str(body, "GoodsId"))) plan = p.getAsJsonObject();
        }
        if (user == null || plan == null) return null;
        // The trade number is the local time to the second plus six random digits, for example
        // 20240101120000 followed by 123456, so two orders in the same second clash only if their
        // random parts match.
        String tradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (100000 + random.nextInt(900000));
        Map<String, Object> order = new ConcurrentHashMap<>();
        order.put("TradeNo", tradeNo);
        order.put("GoodsId", plan.get("GoodsId").getAsString());
        order.put("GoodsName", plan.get("GoodsName").getAsString());
        order.put("Money", str(body, "Money"));
        order.put("UserId", user.get("UserId"));
        order.put("PayType", wx ? "wx" : "ali");
        order.put("Paid", false);
        orders.put(tradeNo, order);
        Map<String, Object> answer = result(0, "下单成功", null);
        answer.put("TradeNo", tradeNo);
        if (wx) {
            // These payment fields are fixed or made-up values rather than ones from a WeChat Pay
            // prepay call: a constant partnerid, and a prepayid built from the trade number.
            Map<String, Object> pay = new LinkedHashMap<>();
            pay.put("partnerid", "stub-partner");
            pay.put("prepayid", "wx" + tradeNo);
            pay.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // This sign is only the hex hash code of the trade number plus nonce. WeChat Pay
            // instead signs the sorted payment fields with the merchant key.
            pay.put("sign", Integer.toHexString((tradeNo + pay.get("noncestr")).hashCode()));
            answer.put("Detail", gson.toJson(pay));
        } else {
            // The Alipay order string here is an unsigned query with a fixed app_id. A real Alipay
            // order string carries a sign, and puts the trade number, amount and subject inside
            // biz_content.
            answer.put("Detail", "app_id=stub&out_trade_no=" + tradeNo + "&total_amount=" + str(body, "Money") + "&subject=" + order.get("GoodsName"));
        }
        return answer;
    }

    private Object redeemCode(String code, boolean expire) {
        boolean known = false;
        for (com.google.gson.JsonElement c : data.getAsJsonArray("redeemCodes")) known |= c.getAsString().equals(code);
        boolean valid = known && !usedRedeemCodes.contains(code);
        if (valid && expire) usedRedeemCodes.add(code);
        return result(valid ? 0 : 1, valid ? (expire ? "兑换码已使用" : "兑换码有效") : "兑换码无效", valid);
    }

    private Object feedback(JsonObject body) {
        if (str(body, "FeedbackContent").trim().isEmpty()) return common(0, "反馈内容不能为空");
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : body.keySet()) row.put(key, str(body, key));
        row.put("Time", new SimpleDateFormat(DATE).format(new Date()));
        feedbacks.add(row);
        return common(1, "反馈成功");
    }

    private Object switchAnswer(JsonObject config) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 200);
        answer.put("Msg", "请求成功");
        answer.put("data", config);
        return answer;
    }

    private Object navigate() {
        List<Map<String, String>> list = new ArrayList<>();
        for (com.google.gson.JsonElement e : data.getAsJsonArray("navigate")) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("Text", e.getAsJsonObject().get("Text").getAsString());
            item.put("ImageUrl", url() + e.getAsJsonObject().get("ImageUrl").getAsString());
            item.put("NavigateTo", url() + e.getAsJsonObject().get("NavigateTo").getAsString());
            list.add(item);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Code", 200);
        answer.put("Detail", gson.toJson(list));
        answer.put("msg", "请求成功");
        return answer;
    }

    private static Map<String, Object> result(int code, String msg, Object detail) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("Code", code);
        map.put("Msg", msg);
        map.put("Detail", detail);
        return map;
    }

    /** api.CommonResponseBean */
    private static Map<String, Object> common(int code, String msg) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("code", code);
        map.put("Msg", msg);
        return map;
    }

    private static String str(JsonObject body, String key) {
        return body == null || !body.has(key) || body.get(key).isJsonNull() ? "" : body.get(key).getAsString();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
