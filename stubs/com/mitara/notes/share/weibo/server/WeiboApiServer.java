// Stands for the Weibo open API the notes app signs in to and posts through (PostRequest's and
// StatusUpdateRequest's API_BASE, http://127.0.0.1:8797/ unless the setting notes.weibo.api says
// otherwise). A working replacement: it gives the one Weibo user of this machine an access token on
// authorization and keeps, in memory, the long-Weibo articles and the statuses posted with it.
package com.mitara.notes.share.weibo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Protocol:
 * GET /oauth2/authorize?client_id=&redirect_uri=: the user agrees; a new token of the user is made
 * and the page redirects to redirect_uri with access_token, expires_in (seconds) and uid, or with
 * error=invalid_client and error_code=21323 when no client id is given.
 * POST /proxy/article/publish.json, form title, content, cover, summary, text, access_token: keeps
 * the article and answers {"code": "100000", "data": {"id"}}; with a token it did not give, {"code":
 * "21332", "msg"} naming the code.
 * POST /2/statuses/share.json, multipart source, access_token, status, lat, long, pic: keeps the
 * status and its picture and answers {"id", "idstr", "text"}; with a token it did not give, HTTP 400
 * and the error {"error", "error_code": 21332, "request"}.
 */
public class WeiboApiServer {
    /** The Weibo user signed in on this machine, who agrees to every authorization. */
    public static final String UID = "2000000001";
    private static final long EXPIRES_IN = 30L * 24 * 3600;

    private final HttpServer server;
    private final Map<String, String> tokens = new HashMap<>();
    private final List<JSONObject> articles = new ArrayList<>();
    private final List<JSONObject> statuses = new ArrayList<>();
    private final Map<String, byte[]> pictures = new HashMap<>();

    private WeiboApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port). */
    public static WeiboApiServer start(int port) throws IOException {
        return new WeiboApiServer(port);
    }

    /** Runs alone on the given port (8797 by default) until stopped. */
    public static void main(String[] args) throws IOException {
        WeiboApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8797);
        System.out.println("Weibo API on http://127.0.0.1:" + server.server.getAddress().getPort() + "/");
    }

    public void stop() {
        server.stop(0);
    }

    /** The long-Weibo articles published so far, in order (title, content, cover, summary, text, uid). */
    public synchronized List<JSONObject> articles() {
        return new ArrayList<>(articles);
    }

    /** The statuses posted so far, in order (id, status, pic (the picture's name), uid). */
    public synchronized List<JSONObject> statuses() {
        return new ArrayList<>(statuses);
    }

    /** The picture kept under that name. */
    public synchronized byte[] picture(String name) {
        return pictures.get(name);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        try {
            if (path.equals("/oauth2/authorize")) {
                authorize(exchange, params(exchange.getRequestURI().getRawQuery()));
            } else if (path.equals("/proxy/article/publish.json")) {
                Map<String, String> form = params(new String(body, StandardCharsets.UTF_8));
                String uid = tokens.get(form.get("access_token"));
                if (uid == null) {
                    reply(exchange, 200, new JSONObject().put("code", "21332").put("msg", "invalid access token (21332)"));
                    return;
                }
                JSONObject article = new JSONObject(form).put("uid", uid);
                article.remove("access_token");
                articles.add(article);
                reply(exchange, 200, new JSONObject().put("code", "100000").put("msg", "")
                        .put("data", new JSONObject().put("id", String.valueOf(articles.size()))));
            } else if (path.equals("/2/statuses/share.json")) {
                Map<String, byte[]> parts = multipart(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                String uid = tokens.get(text(parts.get("access_token")));
                if (uid == null) {
                    reply(exchange, 400, new JSONObject().put("error", "invalid_access_token")
                            .put("error_code", 21332).put("request", path));
                    return;
                }
                long id = statuses.size() + 1;
                String picture = null;
                if (parts.get("pic") != null) {
                    picture = "pic" + id;
                    pictures.put(picture, parts.get("pic"));
                }
                statuses.add(new JSONObject().put("id", id).put("status", text(parts.get("status")))
                        .put("pic", picture).put("uid", uid));
                reply(exchange, 200, new JSONObject().put("id", id).put("idstr", String.valueOf(id))
                        .put("text", text(parts.get("status"))));
            } else {
                reply(exchange, 404, new JSONObject().put("error", "unknown call").put("error_code", 10014).put("request", path));
            }
        } catch (Exception e) {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    private void authorize(HttpExchange exchange, Map<String, String> query) throws IOException {
        String redirect = query.get("redirect_uri");
        if (redirect == null || redirect.isEmpty()) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        String answer;
        if (query.get("client_id") == null || query.get("client_id").isEmpty()) {
            answer = "error=invalid_client&error_code=21323";
        } else {
            String token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(token, UID);
            answer = "access_token=" + token + "&expires_in=" + EXPIRES_IN + "&uid=" + UID;
        }
        exchange.getResponseHeaders().set("Location", redirect + (redirect.contains("?") ? "&" : "?") + answer);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    /** The named parts of a multipart/form-data body. */
    private static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] boundary = ("--" + contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, start + boundary.length);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int name = headers.indexOf("name=\"");
            if (name >= 0) {
                byte[] content = new byte[Math.max(0, next - 2 - (headersEnd + 4))];
                System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                parts.put(headers.substring(name + 6, headers.indexOf('"', name + 6)), content);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    private static String text(byte[] part) {
        return part == null ? null : new String(part, StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int status, JSONObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }
}
