// Stand-in for the notes membership server (IPayOrder and NoteServerApi under /snote/api/v1): a
// small working replacement on this machine, reached through the "notes.vip.host" setting. It
// lists the membership packages (the last one the member-rewards page's one-coin offer), answers
// the caller's membership (none: no payment is ever confirmed here, since the payment stand-in
// answers every payment unpaid), creates orders for the paid packages, answers an order's state
// (unpaid), lists the caller's paid orders (none) and tells the server time. It also serves the
// member-rewards page (/m/invite/my) and the reward info that page fetches: the caller's
// invitation code (one per sign-in ticket) and how many paid orders used it.
package com.bd.libpay.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class VipServer {
    private static final String API = "/snote/api/v1";
    private final HttpServer server;
    private final Map<String, JsonObject> orders = new ConcurrentHashMap<>();
    private final AtomicLong nextOrder = new AtomicLong(1);
    private final Map<String, String> invitationCodes = new ConcurrentHashMap<>();

    private VipServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(API, this::handle);
        server.createContext("/m/invite/my", ex -> send(ex, 200, "text/html", REWARD_PAGE));
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port). */
    public static VipServer start(int port) throws IOException {
        VipServer s = new VipServer(port);
        s.server.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18091;
        start(port);
        System.out.println("membership server on http://127.0.0.1:" + port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The orders created so far, by order number. */
    public Map<String, JsonObject> orders() {
        return orders;
    }

    private static JsonObject pkg(int id, String title, String price, String originalPrice, boolean free) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("title", title);
        p.addProperty("discountDesc", free ? "" : "限时优惠");
        p.addProperty("subscription", title);
        p.addProperty("upgradeButton", free ? "" : "立即开通");
        JsonArray benefits = new JsonArray();
        String[][] rows = {{"AI 写作", "不限次数"}, {"知识库", "更多空间"}, {"去广告", "无广告打扰"}};
        for (String[] row : rows) {
            JsonObject b = new JsonObject();
            b.addProperty("icon", "");
            b.addProperty("text", row[0]);
            b.addProperty("moreText", row[1]);
            b.addProperty("enjoy", !free);
            benefits.add(b);
        }
        p.add("benefits", benefits);
        p.addProperty("priceSymbol", "\u00a5");
        p.addProperty("price", price);
        p.addProperty("originalPrice", originalPrice);
        p.addProperty("isFree", free);
        p.addProperty("isActivity", false);
        return p;
    }

    private static JsonArray packages() {
        JsonArray list = new JsonArray();
        list.add(pkg(0, "免费版", "0", "\u00a50", true));
        list.add(pkg(1, "月度会员", "12", "\u00a518", false));
        list.add(pkg(2, "年度会员", "98", "\u00a5168", false));
        JsonObject promotion = pkg(3, "邀请活动月度会员", "1", "\u00a512", false); // the reward page's one-coin offer
        promotion.addProperty("isActivity", true);
        list.add(promotion);
        return list;
    }

    private static JsonObject packageById(int id) {
        for (int i = 0; i < packages().size(); i++) {
            JsonObject p = packages().get(i).getAsJsonObject();
            if (p.get("id").getAsInt() == id) {
                return p;
            }
        }
        return null;
    }

    /** Nobody is a member here: no payment is confirmed, so the membership is never valid. */
    private static JsonObject vipInfo() {
        // Every caller gets this same fixed record, whatever Ticket the request carries: user 0, 5
        // AI uses and none used. The real service answers for the signed-in user.
        JsonObject info = new JsonObject();
        info.addProperty("user_id", 0);
        info.addProperty("is_valid", 0);
        info.addProperty("vip_end_time", 0);
        info.addProperty("ai_total_count", 5);
        info.addProperty("ai_used_count", 0);
        info.addProperty("vip_days_left", 0);
        info.addProperty("last_pay_price", 0);
        return info;
    }

    private JsonObject createOrder(JsonObject request) {
        JsonObject p = request.has("pkg_id") ? packageById(request.get("pkg_id").getAsInt()) : null;
        if (p == null || p.get("isFree").getAsBoolean()) {
            return null;
        }
        // Orders live only in this map, which is lost when the server stops. Nothing here ever
        // changes an order's status from 0, so paidOrders and invited_count count none of them. A
        // real payment server would mark the order paid once the payment is confirmed.
        String orderNo = "N" + nextOrder.getAndIncrement();
        JsonObject order = new JsonObject();
        JsonObject counter = new JsonObject();
        counter.addProperty("papi_id", "P" + orderNo);
        order.add("checkout_counter", counter);
        order.addProperty("checkout_counter_data_type", "papi");
        order.addProperty("member_rights_id", p.get("id").getAsInt());
        order.addProperty("order_no", orderNo);
        order.addProperty("pay_order_no", "PAY" + orderNo);
        order.addProperty("order_title", p.get("title").getAsString());
        order.addProperty("order_desc", p.get("price").getAsString());
        order.addProperty("order_uid", "0");
        order.addProperty("amount", Math.round(Double.parseDouble(p.get("price").getAsString()) * 100));
        order.addProperty("created_at", System.currentTimeMillis() / 1000);
        order.addProperty("invitation_code", request.has("invitation_code") ? request.get("invitation_code").getAsString() : "");
        order.addProperty("status", 0);
        orders.put(orderNo, order);
        return order;
    }

    private JsonObject orderState(String orderNo) {
        JsonObject order = orders.get(orderNo);
        if (order == null) {
            return null;
        }
        JsonObject data = new JsonObject();
        data.addProperty("checkout_counter_data", "");
        data.addProperty("checkout_counter_data_type", order.get("checkout_counter_data_type").getAsString());
        data.addProperty("pkg_id", order.get("member_rights_id").getAsInt());
        data.addProperty("order_no", orderNo);
        data.addProperty("status", order.get("status").getAsInt());
        data.addProperty("pay_order_no", order.get("pay_order_no").getAsString());
        data.addProperty("order_title", order.get("order_title").getAsString());
        data.addProperty("order_desc", order.get("order_desc").getAsString());
        data.addProperty("order_uid", 0);
        data.addProperty("vip_end_time", 0);
        return data;
    }

    /** The caller's paid orders, newest first, as the order history lists them. */
    private JsonObject paidOrders() {
        JsonArray list = new JsonArray();
        orders.values().stream().filter(o -> o.get("status").getAsInt() == 1)
                .sorted((a, b) -> Long.compare(b.get("created_at").getAsLong(), a.get("created_at").getAsLong()))
                .forEach(o -> {
                    JsonObject entry = new JsonObject();
                    for (String key : new String[]{"order_no", "order_title", "order_desc", "amount", "created_at"}) {
                        entry.add(key, o.get(key));
                    }
                    entry.addProperty("pkg_id", o.get("member_rights_id").getAsInt());
                    entry.addProperty("pay_type", o.has("pay_type") ? o.get("pay_type").getAsString() : "");
                    list.add(entry);
                });
        JsonObject data = new JsonObject();
        data.addProperty("total", list.size());
        data.addProperty("page", 1);
        data.addProperty("page_size", list.size());
        data.add("list", list);
        return data;
    }

    /** The signed-in caller's invitation code and how many paid orders were made with it. */
    private JsonObject rewardInfo(String ticket) {
        // Any ticket string is accepted and gets the next code in order of first request (INV1,
        // INV2 and so on). The codes are kept in memory only, so they start over when the server
        // restarts, where the real service keeps one lasting code per user.
        String code = invitationCodes.computeIfAbsent(ticket, t -> "INV" + (invitationCodes.size() + 1));
        JsonObject data = new JsonObject();
        data.addProperty("invitation_code", code);
        data.addProperty("invited_count", orders.values().stream().filter(o -> o.get("status").getAsInt() == 1
                && code.equals(o.get("invitation_code").getAsString())).count());
        data.addProperty("is_vip", vipInfo().get("is_valid").getAsInt());
        return data;
    }

    private static String query(HttpExchange ex, String name) {
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(API.length());
        JsonObject reply = new JsonObject();
        int status = 200;
        try {
            switch (path) {
                case "/vip/config":
                    reply.add("data", packages());
                    break;
                case "/vip/info":
                case "/vip/validity":
                    reply.add("data", vipInfo());
                    break;
                case "/create_pay_order": {
                    String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    JsonObject order = createOrder(JsonParser.parseString(body).getAsJsonObject());
                    if (order == null) {
                        reply.addProperty("code", 10001);
                        reply.addProperty("errmsg", "no such paid package");
                    } else {
                        reply.add("data", order);
                    }
                    break;
                }
                case "/query_order": {
                    JsonObject data = orderState(String.valueOf(query(ex, "order_no")));
                    if (data == null) {
                        reply.addProperty("code", 10002);
                        reply.addProperty("errmsg", "no such order");
                    } else {
                        reply.add("data", data);
                    }
                    break;
                }
                case "/vip/order/list":
                    reply.add("data", paidOrders());
                    break;
                case "/invite/info": {
                    // Only this endpoint reads the Ticket header, and it checks only that the
                    // header is present, not its value. Every other path answers the same for any
                    // caller, signed in or not.
                    String ticket = ex.getRequestHeaders().getFirst("Ticket");
                    if (ticket == null) {
                        reply.addProperty("code", 401);
                        reply.addProperty("errmsg", "not signed in");
                    } else {
                        reply.add("data", rewardInfo(ticket));
                    }
                    break;
                }
                case "/current_time": {
                    JsonObject data = new JsonObject();
                    // The time comes from this machine's clock, in whole seconds since the epoch,
                    // not from a remote server.
                    data.addProperty("current_time", System.currentTimeMillis() / 1000);
                    reply.add("data", data);
                    break;
                }
                default:
                    status = 404;
                    reply.addProperty("code", 404);
                    reply.addProperty("errmsg", "not found");
            }
        } catch (RuntimeException e) {
            status = 400;
            reply = new JsonObject();
            reply.addProperty("code", 400);
            reply.addProperty("errmsg", "bad request");
        }
        if (!reply.has("code")) {
            reply.addProperty("code", 0);
            reply.addProperty("errmsg", "");
        }
        send(ex, status, "application/json", reply.toString());
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The member-rewards page. It reaches the app through window.NotesCallback.call(method, params,
     * answer) and fetches its reward info through the app (which adds the sign-in ticket).
     */
    private static final String REWARD_PAGE = """
            <!DOCTYPE html><html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
            <title>邀请好友 得会员</title></head><body>
            <h2>邀请好友 得会员</h2>
            <p id="info">加载中</p>
            <button onclick="openShare()">邀请好友</button>
            <button onclick="app('onFetchAliPay')">1 元开通会员</button>
            <button onclick="app('openBuyVip')">开通会员</button>
            <button onclick="app('openOrderList')">我的订单</button>
            <button onclick="app('openRules')">活动规则</button>
            <button onclick="app('close')">关闭</button>
            <script>
            var code = '';
            function app(method, params, answer) { window.NotesCallback.call(method, params || '', answer || null); }
            function refetchData() {
              app('fetchRewardInfo', JSON.stringify({url: location.origin + '/snote/api/v1/invite/info'}), 'showInfo');
            }
            function showInfo(text) {
              var data = text ? JSON.parse(text).data : null;
              if (!data) { document.getElementById('info').textContent = '请先登录'; return; }
              code = data.invitation_code;
              document.getElementById('info').textContent = '我的邀请码 ' + code + '，已邀请 ' + data.invited_count
                  + ' 人，' + (data.is_vip ? '会员' : '还不是会员');
            }
            function openShare() { if (code) app('shareInvitation', code); }
            refetchData();
            </script></body></html>
            """;
}
