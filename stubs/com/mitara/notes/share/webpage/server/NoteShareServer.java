// Stands for the note-share web server the app uploads a note to when it shares the note as a web
// page (WebpageUploader's NOTE_SHARE_SERVER, http://127.0.0.1:8792/apps/note-share/index.php unless
// the setting notes.noteshare.server says otherwise). A working replacement: it keeps the uploaded
// images and the created pages in memory and serves each page at the link it hands back.
package com.mitara.notes.share.webpage.server;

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
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Protocol, at /apps/note-share/index.php, every call with a "Ticket" header (without one it
 * answers errInfo {"2010": "未登录"}, "not signed in"):
 * r=api/fileExists, body {"images": [names]}: data maps each name to 1 (stored) or 0 (to upload);
 * r=api/upload&imageName=N, body the image: stored under N;
 * r=api/create, body {"title", "content", "formatting_mode", ...}: stores a page and answers data
 * {"url", "is_share": 1, "id", "content", "title"}; GET r=page&id=N returns the page as HTML.
 */
public class NoteShareServer {
    private final HttpServer server;
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<JSONObject> pages = new ArrayList<>();
    private final String base;

    private NoteShareServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/apps/note-share/index.php";
        server.createContext("/apps/note-share/index.php", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port). */
    public static NoteShareServer start(int port) throws IOException {
        return new NoteShareServer(port);
    }

    /** The address to give the app's notes.noteshare.server setting. */
    public String url() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** The pages created so far, in order. */
    public synchronized List<JSONObject> pages() {
        return new ArrayList<>(pages);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String route = param(query, "r");
        byte[] body = readAll(exchange.getRequestBody());
        try {
            if ("page".equals(route)) {
                JSONObject page = pages.get(Integer.parseInt(param(query, "id")) - 1);
                reply(exchange, "<html><head><title>" + page.optString("title") + "</title></head><body>"
                        + page.optString("content") + "</body></html>", "text/html; charset=utf-8");
                return;
            }
            String ticket = exchange.getRequestHeaders().getFirst("Ticket");
            if (ticket == null || ticket.isEmpty()) {
                answer(exchange, 2010, new JSONObject().put("2010", "未登录"), new JSONObject());
            } else if ("api/fileExists".equals(route)) {
                JSONArray names = new JSONObject(new String(body, StandardCharsets.UTF_8)).optJSONArray("images");
                JSONObject data = new JSONObject();
                for (int i = 0; names != null && i < names.length(); i++) {
                    data.put(names.getString(i), images.containsKey(names.getString(i)) ? 1 : 0);
                }
                answer(exchange, 0, new JSONObject(), data);
            } else if ("api/upload".equals(route)) {
                images.put(param(query, "imageName"), body);
                answer(exchange, 0, new JSONObject(), new JSONObject());
            } else if ("api/create".equals(route)) {
                JSONObject page = new JSONObject(new String(body, StandardCharsets.UTF_8));
                pages.add(page);
                String id = String.valueOf(pages.size());
                answer(exchange, 0, new JSONObject(), new JSONObject().put("url", base + "?r=page&id=" + id)
                        .put("is_share", 1).put("id", id).put("content", page.optString("content"))
                        .put("title", page.optString("title")));
            } else {
                answer(exchange, 404, new JSONObject().put("404", "unknown call"), new JSONObject());
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    private static void answer(HttpExchange exchange, int code, JSONObject errInfo, JSONObject data) throws Exception {
        reply(exchange, new JSONObject().put("code", code).put("errInfo", errInfo).put("data", data).toString(),
                "application/json; charset=utf-8");
    }

    private static void reply(HttpExchange exchange, String text, String type) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String param(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
