// Stand-in for the maker's account and VIP server (not available here): a plain HTTP server on
// this machine (127.0.0.1, a free port) that keeps its users, sessions, orders and feedback in
// memory. It speaks both clients of the app:
// - ApiHelper's JSON calls under /api/ (token in the "token" header, replies {code, msg, data}):
//   it lists the VIP products, records orders, answers every payment check and confirmation
//   unpaid (no order is ever paid), and gives the user's info and (never VIP) status;
// - com.ralbenex's ApiRequest at /modules/interface.php (form fields cmd, subcmd, ver, cver, app,
//   ctype and content, the URL-safe Base64 of {cmd, subcmd, body, sequence, cssig, language};
//   replies {cmd, subcmd, body (Base64 of a JSON with errCode and err), sequence}): register,
//   log in (a refused log-in is an HTTP 400 whose text is the reason), the user's own record with
//   a token, user name, password change and reset, feedback; and FileUploadRequest's uploads at
//   /modules/awsupload.php.
// Point the app at it with the setting ptu.server (System property) = url().
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Every request is served one at a time by the synchronized handler, which routes on the path
 * alone. A phone's token is made at its first log-in and reused on later ones until a password
 * reset drops it, and all state is lost when the server stops.
 */
public final class AccountServer {

    private static final int CMD_LOGIN = 1, CMD_REGIST = 2, CMD_USER = 3, CMD_FEEDBACK = 19;
    private static final int NOT_PAID = 2001, NOT_SIGNED_IN = 1001, NO_PRODUCT = 1002;

    private static final class User {
        String id, phone, password, name, avatar = "";
    }

    private static final class Order {
        String outTradeNo, productId, userId;
        int checks;
    }

    private final HttpServer server;
    private final Map<String, User> users = new HashMap<>();        // by phone
    private final Map<String, User> tokens = new HashMap<>();       // by token
    private final Map<String, String> sessions = new HashMap<>();   // phone -> token once logged in
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final JsonArray products = new JsonArray();

    private AccountServer() throws IOException {
        product("vip_sub_month", 2, "月度会员", "¥12/月", "首月免费试用");
        product("vip_sub_quarter", 2, "季度会员", "¥30/季", "首月免费试用");
        product("vip_sub_year", 2, "年度会员", "¥100/年", "首月免费试用");
        product("vip_put_permanent", 1, "永久会员", "¥198", "一次购买，永久使用");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static AccountServer start() throws IOException {
        return new AccountServer();
    }

    /** The base URL to put in the setting ptu.server. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The product of each order recorded so far, oldest first. */
    public synchronized java.util.List<String> orderedProducts() {
        java.util.List<String> products = new java.util.ArrayList<>();
        for (Order order : orders.values()) {
            products.add(order.productId);
        }
        return products;
    }

    public void stop() {
        server.stop(0);
    }

    private void product(String id, int priceType, String subject, String title, String subtitle) {
        JsonObject p = new JsonObject();
        p.addProperty("productId", id);
        p.addProperty("priceType", priceType);
        p.addProperty("subject", subject);
        p.addProperty("title", title);
        p.addProperty("subtitle", subtitle);
        products.add(p);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/api/")) {
                User user = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
                JsonObject in = body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                send(ex, 200, rest(path.substring(5), user, in).toString());
            } else if (path.equals("/modules/interface.php")) {
                packet(ex, form(new String(body, StandardCharsets.UTF_8)));
            } else if (path.equals("/modules/awsupload.php")) {
                upload(ex, body);
            } else {
                send(ex, 404, "not found");
            }
        } catch (RuntimeException e) {
            send(ex, 500, String.valueOf(e));
        }
    }

    // ---- ApiHelper's JSON calls ----

    private JsonObject rest(String call, User user, JsonObject in) {
        if (call.equals("vip/list")) {
            JsonObject r = reply(0, "");
            r.add("data", products);
            return r;
        }
        if (user == null) {
            return reply(NOT_SIGNED_IN, "请先登录");
        }
        switch (call) {
            case "hw/order": {
                String productId = str(in, "productId");
                if (!hasProduct(productId)) {
                    return reply(NO_PRODUCT, "商品不存在");
                }
                Order order = new Order();
                order.outTradeNo = "HW" + System.currentTimeMillis() + orders.size();
                order.productId = productId;
                order.userId = user.id;
                orders.put(order.outTradeNo, order);
                JsonObject data = new JsonObject();
                data.addProperty("outTradeNo", order.outTradeNo);
                JsonObject r = reply(0, "");
                r.add("data", data);
                return r;
            }
            case "hw/subscription/check":
            case "hw/purchase/check": {
                Order order = orders.get(str(in, "payload"));
                if (order != null) {
                    order.checks++;
                }
                return reply(NOT_PAID, "订单未支付");
            }
            case "hw/purchase/confirm":
                return reply(NOT_PAID, "订单未支付");
            case "user/info": {
                JsonObject data = new JsonObject();
                data.addProperty("userName", user.name);
                data.addProperty("userAvatar", user.avatar);
                JsonObject r = reply(0, "");
                r.add("data", data);
                return r;
            }
            case "vip/status": {
                // No order is ever paid, so nobody is a VIP.
                JsonObject data = new JsonObject();
                data.addProperty("isVip", false);
                data.addProperty("isFVip", false);
                data.addProperty("vipVaildTime", "");
                JsonObject r = reply(0, "");
                r.add("data", data);
                return r;
            }
            default:
                return reply(404, "unknown call " + call);
        }
    }

    private boolean hasProduct(String productId) {
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getAsJsonObject().get("productId").getAsString().equals(productId)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject reply(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg);
        return r;
    }

    // ---- com.ralbenex's packets ----

    private void packet(HttpExchange ex, Map<String, String> form) throws IOException {
        String content = form.get("content");
        if (content == null) {
            send(ex, 400, "no content");
            return;
        }
        JsonObject pkt = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(content.replaceAll("\\s", "")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        int cmd = pkt.get("cmd").getAsInt();
        int subcmd = pkt.get("subcmd").getAsInt();
        String text = pkt.has("body") ? pkt.get("body").getAsString() : "";
        JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        JsonObject result;
        if (cmd == CMD_LOGIN) {
            User u = users.get(str(body, "phone"));
            if (u == null) {
                send(ex, 400, "该用户不存在");
                return;
            }
            if (!u.password.equals(str(body, "password"))) {
                send(ex, 400, "密码错误");
                return;
            }
            sessions.put(u.phone, sessions.containsKey(u.phone) ? sessions.get(u.phone) : UUID.randomUUID().toString());
            tokens.put(sessions.get(u.phone), u);
            result = result(0, "");
        } else if (cmd == CMD_REGIST) {
            result = register(body);
        } else if (cmd == CMD_USER) {
            result = user(subcmd, body);
        } else if (cmd == CMD_FEEDBACK) {
            result = result(0, "");
            if (subcmd == 1) {
                feedback.add(body);
            } else {
                JsonArray list = new JsonArray();
                feedback.forEach(list::add);
                result.add("list", list);
            }
        } else {
            result = result(-1, "unsupported command " + cmd);
        }
        JsonObject out = new JsonObject();
        out.addProperty("cmd", cmd);
        out.addProperty("subcmd", subcmd);
        out.addProperty("body", Base64.getEncoder().encodeToString(result.toString().getBytes(StandardCharsets.UTF_8)));
        out.addProperty("sequence", pkt.get("sequence").getAsLong());
        send(ex, 200, out.toString());
    }

    private JsonObject register(JsonObject body) {
        String phone = str(body, "phone");
        String password = str(body, "password");
        if (phone.isEmpty() || password.isEmpty()) {
            return result(1, "手机号和密码不能为空");
        }
        if (users.containsKey(phone)) {
            return result(2, "该手机号已注册");
        }
        User u = new User();
        u.id = String.valueOf(10000 + users.size());
        u.phone = phone;
        u.password = password;
        u.name = phone;
        users.put(phone, u);
        JsonObject r = result(0, "");
        r.addProperty("userId", u.id);
        return r;
    }

    private JsonObject user(int subcmd, JsonObject body) {
        if (subcmd == 2) {      // fetchself: the record of a user who has logged in
            String token = sessions.get(str(body, "phone"));
            if (token == null) {
                return result(1, "请先登录");
            }
            User u = tokens.get(token);
            JsonObject r = result(0, "");
            r.addProperty("token", token);
            r.addProperty("userId", u.id);
            r.addProperty("userName", u.name);
            r.addProperty("userAvatar", u.avatar);
            return r;
        }
        if (subcmd == 4) {      // forgetpass: a new password for a known phone; its sessions end
            User u = users.get(str(body, "phone"));
            if (u == null) {
                return result(1, "该用户不存在");
            }
            if (str(body, "password").isEmpty()) {
                return result(2, "密码不能为空");
            }
            u.password = str(body, "password");
            tokens.remove(sessions.remove(u.phone));
            return result(0, "");
        }
        User u = tokens.get(str(body, "token"));
        if (u == null) {
            return result(1, "请先登录");
        }
        if (subcmd == 1) {      // upload: the user's name
            u.name = str(body, "userName");
            return result(0, "");
        }
        if (subcmd == 3) {      // changelogininfo: the password, given the old one
            if (!u.password.equals(str(body, "oldPassword"))) {
                return result(3, "原密码错误");
            }
            u.password = str(body, "newPassword");
            return result(0, "");
        }
        return result(-1, "unsupported user action " + subcmd);
    }

    private static JsonObject result(int errCode, String err) {
        JsonObject r = new JsonObject();
        r.addProperty("errCode", errCode);
        r.addProperty("err", err);
        return r;
    }

    private void upload(HttpExchange ex, byte[] body) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            send(ex, 400, "not multipart");
            return;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(at + 9);
        int size = 0;
        for (String part : text.split(boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head >= 0 && part.substring(0, head).contains("filename=")) {
                byte[] file = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                size += file.length;
            }
        }
        JsonObject result = result(size > 0 ? 0 : 1, size > 0 ? "" : "no file");
        result.addProperty("size", size);
        JsonObject out = new JsonObject();
        out.addProperty("cmd", 1);
        out.addProperty("subcmd", 1);
        out.addProperty("body", Base64.getUrlEncoder().encodeToString(result.toString().getBytes(StandardCharsets.UTF_8)));
        out.addProperty("sequence", 0);
        send(ex, 200, out.toString());
    }

    // ---- plumbing ----

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (status == 200 ? "application/json" : "text/plain") + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
