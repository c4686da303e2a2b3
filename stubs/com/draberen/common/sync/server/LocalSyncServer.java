// Stands for the cloud sync and account-info server the notes app talks to (AccountConfig's
// SYNC_SERVER_URL and ACCOUNT_SERVER_URL, http://127.0.0.1:8790/v2 unless the settings
// notes.sync.server / notes.account.server say otherwise). A working replacement: it keeps in
// memory what each user uploads and hands it back to every device of that user.
package com.draberen.common.sync.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Protocol, under /v2:
 * POST /{uid}/m/note/ with arrays "note", "note-extra", "notefolder": an item without sync_id is
 * stored under a new one (returned in "syncid", keyed by its _id), an item with deleted=1 becomes
 * a tombstone, any other replaces the stored copy. GET /{uid}/m/note/list/?pageSize=&showDiff=
 * returns, per collection, what changed after the Local-Version header (showDiff=1: "replace"
 * and "delete"; showDiff=0: every live item), pageSize items at a time, "finish" 1 on the last
 * page and the version reached in Cloud-Version. GET /{uid}/u/version.json gives the versions;
 * POST /{uid}/f/note/image/status/ lists the images it has not got; PUT/GET
 * /{uid}/f/note/image/{name}/ stores and returns an image. POST /tv-base/api/v1/hxy/tickets gives
 * the user of the sign-in session (the sign-in SDK's sessionid cookie, the uid) a ticket, "t-" and
 * the uid, with which the app signs in. GET /w/ answers the account info of the user given to
 * start(), else of the ticket's user; GET /{uid}/u/first-login/ and POST /{uid}/u/device-release/
 * answer that the user agreed now. After changePassword(uid) the user's requests are refused with
 * errno 1225 (the ticket no longer counts) until a new sign-in gets a ticket again.
 */
public class LocalSyncServer {
    private static final String[] COLLECTIONS = {"note", "note-extra", "notefolder"};

    private final HttpServer server;
    private final JSONObject account;
    private long version;
    private static long nextId = 1; // a sync id is never given twice in one process, as a real server never reissues one
    // uid -> collection -> sync id -> stored item (with "sync_id", "_v" and "deleted")
    private final Map<String, Map<String, Map<String, JSONObject>>> data = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final java.util.Set<String> passwordChanged = new java.util.HashSet<>();
    private boolean log;

    private LocalSyncServer(int port, JSONObject account) throws IOException {
        this.account = account;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v2/", this::handle);
        server.createContext("/tv-base/", this::handle);
        server.start();
    }

    public static LocalSyncServer start(int port, JSONObject account) throws IOException {
        return new LocalSyncServer(port, account);
    }

    /** Runs alone on the given port (8790 by default) until stopped, printing each request. */
    public static void main(String[] args) throws IOException {
        LocalSyncServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8790, null);
        server.log = true;
        System.out.println("LocalSyncServer on http://127.0.0.1:" + server.server.getAddress().getPort() + "/v2");
    }

    public void stop() {
        server.stop(0);
    }

    /** The user's password was changed (on the web or another device): tickets issued before stop counting. */
    public synchronized void changePassword(String uid) {
        passwordChanged.add(uid);
    }

    /** The live items a user has stored in one collection, e.g. "note". */
    public synchronized List<JSONObject> items(String uid, String collection) {
        List<JSONObject> live = new ArrayList<>();
        for (JSONObject item : collection(uid, collection).values()) {
            if (item.optInt("deleted") != 1) {
                live.add(item);
            }
        }
        return live;
    }

    private Map<String, JSONObject> collection(String uid, String name) {
        return data.computeIfAbsent(uid, k -> new HashMap<>()).computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/v2", "");
        String query = exchange.getRequestURI().getQuery();
        String method = exchange.getRequestMethod();
        byte[] body = readAll(exchange.getRequestBody());
        try {
            Matcher m;
            if (log) {
                System.out.println(method + " " + path + " " + new String(body, StandardCharsets.UTF_8));
            }
            String ticket = exchange.getRequestHeaders().getFirst("Ticket");
            if (path.equals("/tv-base/api/v1/hxy/tickets")) {
                String cookie = exchange.getRequestHeaders().getFirst("Cookie");
                m = Pattern.compile("sessionid=\"?([^;\"]+)").matcher(cookie == null ? "" : cookie);
                JSONObject answer = new JSONObject().put("code", 1); // no sign-in session
                if (m.find()) {
                    passwordChanged.remove(m.group(1));
                    answer.put("code", 0).put("data", new JSONObject().put("user", new JSONObject().put("uid", m.group(1)))
                            .put("ticket", "t-" + m.group(1)).put("avatar_url", JSONObject.NULL));
                }
                reply(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if ((m = Pattern.compile("^/([^/]+)/[muf]/").matcher(path)).find() && passwordChanged.contains(m.group(1))) {
                reply(exchange, 401, "{\"errno\":1225}".getBytes(StandardCharsets.UTF_8));
            } else if ((m = Pattern.compile("^/([^/]+)/m/note/?$").matcher(path)).matches() && method.equals("POST")) {
                JSONObject result = upload(m.group(1), new JSONObject(new String(body, StandardCharsets.UTF_8)));
                exchange.getResponseHeaders().set("Cloud-Version", String.valueOf(version));
                reply(exchange, 200, ok(result));
            } else if ((m = Pattern.compile("^/([^/]+)/m/note/list/?$").matcher(path)).matches()) {
                reply(exchange, 200, ok(list(m.group(1), param(query, "showDiff", "1").equals("1"),
                        Integer.parseInt(param(query, "pageSize", "100")), exchange)));
            } else if ((m = Pattern.compile("^/([^/]+)/u/version\\.json$").matcher(path)).matches()) {
                String v = String.valueOf(version);
                reply(exchange, 200, ok(new JSONObject().put("contacts", v).put("calendar", v).put("notes", v)));
            } else if ((m = Pattern.compile("^/([^/]+)/f/note/image/status/?$").matcher(path)).matches()) {
                JSONObject add = new JSONObject(new String(body, StandardCharsets.UTF_8)).optJSONObject("add");
                JSONArray missing = new JSONArray();
                if (add != null) {
                    for (java.util.Iterator<String> it = add.keys(); it.hasNext(); ) {
                        String name = it.next();
                        if (!images.containsKey(m.group(1) + "/" + name)) {
                            missing.put(name);
                        }
                    }
                }
                reply(exchange, 200, ok(new JSONObject().put("missing", missing)));
            } else if ((m = Pattern.compile("^/([^/]+)/f/note/image/([^/]+)/?$").matcher(path)).matches()) {
                String key = m.group(1) + "/" + m.group(2);
                if (method.equals("GET")) {
                    byte[] image = images.get(key);
                    reply(exchange, image == null ? 404 : 200, image == null ? new byte[0] : image);
                } else {
                    images.put(key, body);
                    reply(exchange, 200, ok(new JSONObject()));
                }
            } else if (path.equals("/w/") && account != null) {
                reply(exchange, 200, ok(account));
            } else if (path.equals("/w/") && ticket != null && ticket.startsWith("t-")) {
                String uid = ticket.substring(2);
                reply(exchange, 200, ok(new JSONObject().put("uid", uid).put("cellphone", uid).put("active", "1")
                        .put("avatar", "").put("avatar_url", "")));
            } else if (Pattern.matches("^/[^/]+/u/(first-login|device-release)/?$", path)) {
                reply(exchange, 200, ok(new JSONObject().put("protocol_time", String.valueOf(System.currentTimeMillis()))));
            } else {
                reply(exchange, 404, "{\"errno\":404}".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            reply(exchange, 400, "{\"errno\":400}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject upload(String uid, JSONObject request) throws Exception {
        JSONObject result = new JSONObject();
        for (String name : COLLECTIONS) {
            JSONObject syncIds = new JSONObject();
            JSONArray items = request.optJSONArray(name);
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                String syncId = item.optString("sync_id", "");
                if (syncId.isEmpty()) {
                    syncId = String.valueOf(nextId++);
                    syncIds.put(item.opt("_id") == null ? syncId : String.valueOf(item.get("_id")), syncId);
                }
                JSONObject stored = new JSONObject(item.toString());
                stored.remove("_id");
                stored.put("sync_id", syncId);
                stored.put("_v", ++version);
                collection(uid, name).put(syncId, stored);
            }
            result.put(name, new JSONObject().put("syncid", syncIds));
        }
        return result;
    }

    private JSONObject list(String uid, boolean diff, int pageSize, HttpExchange exchange) throws Exception {
        String local = exchange.getRequestHeaders().getFirst("Local-Version");
        long from = local == null || local.isEmpty() || local.equals("null") ? 0 : Long.parseLong(local);
        long reached = from;
        JSONObject result = new JSONObject();
        List<JSONObject> page = new ArrayList<>();
        boolean more = false;
        for (String name : COLLECTIONS) {
            for (JSONObject item : collection(uid, name).values()) {
                long v = item.getLong("_v");
                if (v > from && (diff || item.optInt("deleted") != 1)) {
                    page.add(item);
                }
            }
        }
        page.sort((a, b) -> Long.compare(a.optLong("_v"), b.optLong("_v")));
        if (page.size() > pageSize) {
            page = page.subList(0, pageSize);
            more = true;
        }
        for (String name : COLLECTIONS) {
            JSONObject replace = new JSONObject();
            JSONArray delete = new JSONArray();
            for (JSONObject item : page) {
                if (collection(uid, name).get(item.getString("sync_id")) != item) {
                    continue;
                }
                reached = Math.max(reached, item.getLong("_v"));
                if (item.optInt("deleted") == 1) {
                    delete.put(item.getString("sync_id"));
                } else {
                    replace.put(item.getString("sync_id"), item);
                }
            }
            result.put(name, new JSONObject().put("replace", replace).put("delete", delete).put("finish", more ? 0 : 1));
        }
        exchange.getResponseHeaders().set("Cloud-Version", String.valueOf(more ? reached : Math.max(reached, version)));
        return result;
    }

    private static byte[] ok(JSONObject data) throws Exception {
        return new JSONObject().put("errno", 0).put("data", data).toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String param(String query, String name, String def) {
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equals(name) && kv.length == 2) {
                    return kv[1];
                }
            }
        }
        return def;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
