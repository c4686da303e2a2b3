// Stand-in for the notes AI server (knowledge bases under /snote/rag/api, the AI writing service
// under /snote/aiwriter/api): a small working replacement on this machine, reached through the
// "notes.ai.host" setting (unnamed.EnvFlags). It stores knowledge bases, uploaded documents and
// their text, answers knowledge-base questions by retrieval over the stored text, and answers
// writing requests from the text it is sent; it runs no language model. Times are in
// milliseconds, as the app formats them. A published knowledge base (status 4, 2 once edited
// after publishing) has a public copy under its publish id: the plaza lists those copies, which
// are no one's own (is_self 0) and can be subscribed.
package com.bd.librag.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public final class AiServer {
    private static final String KNB = "/snote/rag/api/knb/v1/";
    /** The knowledge-base types a knowledge base can be given (and the plaza filtered by), before the tags knowledge bases carry. */
    private static final List<String> TYPES = List.of("Study", "Work", "Life", "Reading", "Technology", "Other");
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final AtomicLong ids = new AtomicLong(1000);
    private final Map<String, JsonObject> knbs = new LinkedHashMap<>();
    private final Map<String, List<Doc>> docs = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<String> shortcuts = new ArrayList<>();

    private static final class Doc {
        JsonObject info;
        String text;
    }

    private AiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port). */
    public static AiServer start(int port) throws IOException {
        AiServer s = new AiServer(port);
        s.server.start();
        return s;
    }

    /** Runs the server on its own: the port is the first argument, 18088 (the setting's default) without one. */
    public static void main(String[] args) throws IOException {
        AiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18088);
        System.out.println("AI server on http://127.0.0.1:" + s.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        try {
            if (method.equals("PUT") && path.startsWith("/upload/")) {
                uploads.put(path.substring("/upload/".length()), body);
                json(ex, ok(null));
            } else if (path.equals("/snote/rag/api/plaza/v1/knb/list")) {
                // The user's knowledge bases and the ones subscribed, the newest first.
                List<JsonObject> mine = new ArrayList<>();
                for (JsonObject k : knbs.values()) if (k.get("is_self").getAsInt() == 1 || k.get("favorite_status").getAsInt() == 1) mine.add(k);
                java.util.Collections.reverse(mine);
                json(ex, ok(page(mine, q)));
            } else if (path.equals(KNB + "shortcut") || path.equals(KNB + "shortcut/single")) {
                shortcut(ex, path, method, q, gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class));
            } else if (path.equals("/snote/rag/api/plaza/v1/plz/list")) {
                plaza(ex, q);
            } else if (path.equals("/snote/rag/api/share/v1/share") || path.equals("/snote/rag/api/share/v1/share/info")) {
                share(ex, path, q);
            } else if (path.startsWith(KNB + "knb/") && method.equals("POST")) {
                manage(ex, path.substring((KNB + "knb/").length()), gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class));
            } else if (path.equals(KNB + "knb")) {
                knb(ex, method, q, body);
            } else if (path.equals(KNB + "doc/tos_token")) {
                JsonObject token = new JsonObject();
                String key = "doc-" + ids.incrementAndGet();
                token.addProperty("access_key", key);
                token.addProperty("secret_key", key);
                token.addProperty("session_token", key);
                token.addProperty("upload_uri", "http://127.0.0.1:" + port() + "/upload/" + key);
                json(ex, ok(token));
            } else if (path.equals(KNB + "doc/index")) {
                indexDoc(ex, gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class));
            } else if (path.equals(KNB + "doc/list")) {
                List<Object> list = new ArrayList<>();
                for (Doc d : docs.getOrDefault(q.get("knb_id"), new ArrayList<>())) list.add(d.info);
                JsonObject data = new JsonObject();
                data.addProperty("total", list.size());
                data.add("list", gson.toJsonTree(list));
                json(ex, ok(data));
            } else if (path.equals(KNB + "doc") && method.equals("DELETE")) {
                List<Doc> list = docs.getOrDefault(q.get("knb_id"), new ArrayList<>());
                list.removeIf(d -> d.info.get("doc_id").getAsString().equals(q.get("doc_id")));
                json(ex, ok(null));
            } else if (path.equals(KNB + "tags")) {
                Set<String> tags = new java.util.LinkedHashSet<>(TYPES);
                for (JsonObject k : knbs.values()) {
                    if (k.has("knb_tags")) for (var t : k.getAsJsonArray("knb_tags")) tags.add(t.getAsString());
                }
                JsonObject data = new JsonObject();
                data.add("tags", gson.toJsonTree(tags));
                json(ex, ok(data));
            } else if (path.equals("/snote/rag/api/query/v1/query")) {
                ragQuery(ex, gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class));
            } else if (path.equals("/snote/rag/api/quiz/v1/quiz")) {
                quiz(ex, gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class));
            } else if (path.equals("/snote/rag/api/quiz/v1/answer")) {
                answer(ex, gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class));
            } else if (path.equals("/snote/aiwriter/api/v1/compose")) {
                compose(ex, gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class));
            } else {
                send(ex, 404, "application/json", error(404, "no such path " + path));
            }
        } catch (RuntimeException e) {
            send(ex, 400, "application/json", error(400, String.valueOf(e.getMessage())));
        }
    }

    private void knb(HttpExchange ex, String method, Map<String, String> q, byte[] body) throws IOException {
        if (method.equals("POST")) {
            JsonObject req = gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            String name = req.has("knb_name") ? req.get("knb_name").getAsString() : "";
            if (name.isBlank()) {
                json(ex, error(100400, "knb_name is required"));
                return;
            }
            JsonObject k = new JsonObject();
            String id = String.valueOf(ids.incrementAndGet());
            long now = System.currentTimeMillis();
            k.addProperty("knb_id", id);
            // The owner's own (unpublished) copy is reached by its personal id: here the same record.
            k.addProperty("personal_id", id);
            k.addProperty("knb_name", name);
            if (req.has("knb_desc")) k.add("knb_desc", req.get("knb_desc"));
            if (req.has("knb_tags")) k.add("knb_tags", req.get("knb_tags"));
            k.addProperty("knb_status", 1);
            k.addProperty("publish_status", 0);
            k.addProperty("is_self", 1);
            k.addProperty("favorite_status", 0);
            k.addProperty("created_at", now);
            k.addProperty("updated_at", now);
            k.addProperty("total_words", 0);
            knbs.put(id, k);
            docs.put(id, new ArrayList<>());
            json(ex, ok(k));
            return;
        }
        JsonObject k = knbs.get(q.get("knb_id"));
        if (k == null) {
            json(ex, error(100404, "knowledge base not found"));
        } else if (method.equals("DELETE")) {
            if (k.has("publish_id")) knbs.remove(k.get("publish_id").getAsString());
            knbs.remove(q.get("knb_id"));
            docs.remove(q.get("knb_id"));
            json(ex, ok(null));
        } else {
            json(ex, ok(k));
        }
    }

    /** The user's AI quick entries: an ordered list of knowledge bases, replaced whole or added to one by one. */
    private void shortcut(HttpExchange ex, String path, String method, Map<String, String> q, JsonObject req) throws IOException {
        if (method.equals("GET")) {
            List<JsonObject> list = new ArrayList<>();
            for (String id : shortcuts) if (knbs.containsKey(id)) list.add(knbs.get(id));
            json(ex, ok(page(list, q)));
            return;
        }
        List<String> ids = new ArrayList<>();
        if (path.endsWith("/single")) {
            ids.addAll(shortcuts);
            if (!ids.contains(req.get("knb_id").getAsString())) ids.add(req.get("knb_id").getAsString());
        } else {
            for (var id : req.getAsJsonArray("knb_ids")) ids.add(id.getAsString());
        }
        for (String id : ids) {
            if (!knbs.containsKey(id)) {
                json(ex, error(100404, "knowledge base not found: " + id));
                return;
            }
        }
        shortcuts.clear();
        shortcuts.addAll(ids);
        JsonObject data = new JsonObject();
        data.addProperty("result_code", 0);
        json(ex, ok(data));
    }

    /** Changes one stored knowledge base: edit, publish to the plaza, take offline, restore, share permission, subscribe. */
    private void manage(HttpExchange ex, String action, JsonObject req) throws IOException {
        JsonObject k = knbs.get(req.get("knb_id").getAsString());
        if (k == null) {
            json(ex, error(100404, "knowledge base not found"));
            return;
        }
        switch (action) {
            case "edit":
                for (String key : new String[] {"knb_name", "knb_desc", "knb_tags"}) if (req.has(key)) k.add(key, req.get(key));
                // A published knowledge base edited differs from its public copy until published again.
                if (k.get("knb_status").getAsInt() == 4) k.addProperty("knb_status", 2);
                break;
            case "publish":
                publish(k);
                break;
            case "offline":
                k.addProperty("knb_status", 1);
                k.addProperty("publish_status", 0);
                if (k.has("publish_id")) knbs.get(k.get("publish_id").getAsString()).addProperty("publish_status", 0);
                break;
            case "recovery":
                // Back to the public copy's name, description and tags.
                JsonObject pub = knbs.get(k.get("publish_id").getAsString());
                for (String key : new String[] {"knb_name", "knb_desc", "knb_tags"}) if (pub.has(key)) k.add(key, pub.get(key));
                k.addProperty("knb_status", 4);
                break;
            case "access":
                k.addProperty("personal_access_level", req.get("access_level").getAsInt());
                break;
            case "favorite":
                k.addProperty("favorite_status", req.get("type").getAsInt() == 1 ? 1 : 0);
                break;
            default:
                json(ex, error(100400, "unknown action " + action));
                return;
        }
        k.addProperty("updated_at", System.currentTimeMillis());
        json(ex, ok(k));
    }

    /** Publishes the knowledge base: its public copy (made the first time) takes its current name, description, tags and documents. */
    private void publish(JsonObject k) {
        String id = k.has("publish_id") ? k.get("publish_id").getAsString() : String.valueOf(ids.incrementAndGet());
        JsonObject pub = k.deepCopy();
        pub.addProperty("knb_id", id);
        pub.remove("personal_id");
        pub.addProperty("is_self", 0);
        pub.addProperty("favorite_status", knbs.containsKey(id) ? knbs.get(id).get("favorite_status").getAsInt() : 0);
        pub.addProperty("publish_status", 1);
        pub.addProperty("knb_status", 4);
        knbs.put(id, pub);
        docs.put(id, docs.get(k.get("knb_id").getAsString()));
        k.addProperty("publish_id", id);
        k.addProperty("publish_status", 1);
        k.addProperty("knb_status", 4);
    }

    /**
     * A share link of a stored knowledge base (its id is the share key, pointing at this server),
     * and the knowledge base behind a share key with its share status: 2 shared, 4 once taken off the plaza.
     */
    private void share(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        String id = path.endsWith("/info") ? q.get("s") : q.get("id");
        JsonObject k = id == null ? null : knbs.get(id);
        if (k == null) {
            json(ex, error(100404, "knowledge base not found"));
            return;
        }
        JsonObject data = new JsonObject();
        if (path.endsWith("/info")) {
            data.addProperty("share_status", k.has("publish_id") && k.get("publish_status").getAsInt() == 0 ? 4 : 2);
        } else {
            data.addProperty("is_owner", k.get("is_self").getAsInt() == 1);
            data.addProperty("h5_url", "http://127.0.0.1:" + port() + "/snote/rag/share?s=" + id);
        }
        data.add("share_info", k);
        json(ex, ok(data));
    }

    /** The plaza: the public copies of published knowledge bases whose name holds the query and whose tags hold the tag. */
    private void plaza(HttpExchange ex, Map<String, String> q) throws IOException {
        String query = q.getOrDefault("query", "").toLowerCase(Locale.ROOT);
        String tag = q.getOrDefault("tag", "");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject k : knbs.values()) {
            if (k.get("publish_status").getAsInt() != 1 || k.get("is_self").getAsInt() != 0) continue;
            if (!k.get("knb_name").getAsString().toLowerCase(Locale.ROOT).contains(query)) continue;
            if (!tag.isEmpty() && !(k.has("knb_tags") && k.getAsJsonArray("knb_tags").toString().contains("\"" + tag + "\""))) continue;
            list.add(k);
        }
        json(ex, ok(page(list, q)));
    }

    private void indexDoc(HttpExchange ex, JsonObject req) throws IOException {
        String knbId = req.get("knb_id").getAsString();
        String uri = req.get("tos_upload_uri").getAsString();
        byte[] bytes = uploads.get(uri.substring(uri.lastIndexOf('/') + 1));
        List<Doc> list = docs.get(knbId);
        if (list == null || bytes == null) {
            json(ex, error(100404, list == null ? "knowledge base not found" : "document not uploaded"));
            return;
        }
        if (req.has("encrypted") && req.get("encrypted").getAsBoolean()) bytes = decrypt(bytes, req.get("psw").getAsString());
        Doc d = new Doc();
        d.text = noteText(new String(bytes, StandardCharsets.UTF_8));
        d.info = new JsonObject();
        d.info.addProperty("knb_id", knbId);
        d.info.addProperty("doc_id", String.valueOf(ids.incrementAndGet()));
        d.info.addProperty("doc_name", req.get("doc_name").getAsString());
        d.info.addProperty("doc_mime_type", req.get("mime_type").getAsString());
        d.info.addProperty("index_status", 100200);
        d.info.addProperty("index_progress", 100);
        d.info.addProperty("created_by_uid", "0");
        d.info.addProperty("created_at", System.currentTimeMillis());
        if (req.has("source_id")) d.info.add("source_id", req.get("source_id"));
        list.add(d);
        JsonObject k = knbs.get(knbId);
        k.addProperty("total_words", k.get("total_words").getAsLong() + d.text.length());
        JsonObject data = new JsonObject();
        data.add("doc", d.info);
        json(ex, ok(data));
    }

    /**
     * An imported note's bytes as the app encrypts them: a 16-byte salt, a 12-byte IV, then
     * AES-GCM (128-bit tag) under a key derived from the password (PBKDF2 with HMAC-SHA256,
     * 100,000 rounds, 128 bits).
     */
    private static byte[] decrypt(byte[] data, String password) {
        try {
            byte[] key = javax.crypto.SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(
                    new javax.crypto.spec.PBEKeySpec(password.toCharArray(), java.util.Arrays.copyOf(data, 16), 100_000, 128)).getEncoded();
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"),
                    new javax.crypto.spec.GCMParameterSpec(128, data, 16, 12));
            return cipher.doFinal(data, 28, data.length - 28);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalArgumentException("the document does not decrypt: " + e);
        }
    }

    /** The text of exported notes ({"snotes": [{"title", "text"}, ...]}): each note's title and text; other documents as they are. */
    private String noteText(String doc) {
        if (!doc.startsWith("{\"snotes\"")) return doc;
        StringBuilder out = new StringBuilder();
        for (var n : gson.fromJson(doc, JsonObject.class).getAsJsonArray("snotes")) {
            for (String key : new String[] {"title", "text"}) {
                JsonObject note = n.getAsJsonObject();
                if (note.has(key) && !note.get(key).isJsonNull()) out.append(note.get(key).getAsString()).append("\n\n");
            }
        }
        return out.toString();
    }

    /** Scores every paragraph of the knowledge base by the query words it holds; the best ones are the answer. */
    private void ragQuery(HttpExchange ex, JsonObject req) throws IOException {
        String knbId = (req.has("knbId") ? req.get("knbId") : req.get("knb_id")).getAsString();
        Set<String> words = words(question(req));
        List<JsonObject> refs = new ArrayList<>();
        for (Doc d : docs.getOrDefault(knbId, new ArrayList<>())) {
            for (String para : d.text.split("\\n\\s*\\n|\\n")) {
                if (para.isBlank()) continue;
                Set<String> hit = words(para);
                hit.retainAll(words);
                if (hit.isEmpty()) continue;
                JsonObject ref = new JsonObject();
                ref.addProperty("score", (float) hit.size() / words.size());
                ref.addProperty("title", d.info.get("doc_name").getAsString());
                ref.addProperty("text", para.trim());
                refs.add(ref);
            }
        }
        refs.sort((a, b) -> Float.compare(b.get("score").getAsFloat(), a.get("score").getAsFloat()));
        if (refs.size() > 3) refs = refs.subList(0, 3);
        StringBuilder sse = new StringBuilder();
        JsonObject refsData = new JsonObject();
        refsData.add("refs", gson.toJsonTree(refs));
        event(sse, "ref", gson.toJson(refsData));
        JsonObject msg = new JsonObject();
        msg.addProperty("role", "assistant");
        msg.addProperty("content", refs.isEmpty() ? "The knowledge base holds nothing about this."
                : refs.get(0).get("text").getAsString());
        event(sse, "chatmsg", gson.toJson(msg));
        send(ex, 200, "text/event-stream", sse.toString());
    }

    /**
     * A quiz question made from the knowledge base's text: a passage (the retry-th one) with its
     * longest word blanked out, and that word among others of the passage as the choices.
     */
    private void quiz(HttpExchange ex, JsonObject req) throws IOException {
        List<String> passages = new ArrayList<>();
        for (Doc d : docs.getOrDefault(req.get("knbId").getAsString(), new ArrayList<>())) {
            for (String para : d.text.split("\\n")) if (!words(para).isEmpty()) passages.add(para.trim());
        }
        StringBuilder sse = new StringBuilder();
        if (passages.isEmpty()) {
            event(sse, "error", error(100404, "the knowledge base holds no text"));
            send(ex, 200, "text/event-stream", sse.toString());
            return;
        }
        int retry = req.has("retry") ? req.get("retry").getAsInt() : 0;
        String passage = passages.get(Math.floorMod(retry, passages.size()));
        List<String> terms = new ArrayList<>(new java.util.TreeSet<>(java.util.Arrays.asList(passage.split("[^\\p{L}\\p{N}]+"))));
        terms.removeIf(String::isBlank);
        terms.sort((x, y) -> y.length() - x.length());
        String answer = terms.get(0);
        JsonObject msg = new JsonObject();
        msg.addProperty("role", "assistant");
        msg.addProperty("content", passage.replace(answer, "____"));
        event(sse, "chatmsg", gson.toJson(msg));
        List<String> choices = new ArrayList<>(terms.subList(0, Math.min(4, terms.size())));
        java.util.Collections.sort(choices);
        JsonObject sheet = new JsonObject();
        sheet.addProperty("type", 1);
        sheet.add("choices", gson.toJsonTree(choices));
        event(sse, "answer_sheet", gson.toJson(sheet));
        send(ex, 200, "text/event-stream", sse.toString());
    }

    /**
     * Checks an answer to a quiz question ("name", with the blank "____") against the passage of the
     * knowledge base ("key") it was made from: the passage is sent back as the reference, and the
     * evaluation says whether the answer ("value", choices joined by commas) fills the blank.
     */
    private void answer(HttpExchange ex, JsonObject req) throws IOException {
        String question = req.get("name").getAsString();
        String given = req.has("value") ? req.get("value").getAsString().trim() : "";
        StringBuilder sse = new StringBuilder();
        int blank = question.indexOf("____");
        for (Doc d : docs.getOrDefault(req.get("key").getAsString(), new ArrayList<>())) {
            for (String para : d.text.split("\\n")) {
                String p = para.trim();
                String head = blank < 0 ? question : question.substring(0, blank);
                String tail = blank < 0 ? "" : question.substring(blank + 4);
                if (!p.startsWith(head) || !p.endsWith(tail) || p.length() < head.length() + tail.length()) continue;
                String expected = p.substring(head.length(), p.length() - tail.length());
                JsonObject ref = new JsonObject();
                ref.addProperty("score", 1f);
                ref.addProperty("title", d.info.get("doc_name").getAsString());
                ref.addProperty("text", p);
                JsonObject refsData = new JsonObject();
                refsData.add("refs", gson.toJsonTree(List.of(ref)));
                event(sse, "ref", gson.toJson(refsData));
                JsonObject msg = new JsonObject();
                msg.addProperty("role", "assistant");
                msg.addProperty("content", given.equalsIgnoreCase(expected) ? "Correct: " + expected + "."
                        : "Not quite: the answer is " + expected + ", not " + given + ".");
                event(sse, "chatmsg", gson.toJson(msg));
                send(ex, 200, "text/event-stream", sse.toString());
                return;
            }
        }
        event(sse, "error", error(100404, "no passage of the knowledge base holds this question"));
        send(ex, 200, "text/event-stream", sse.toString());
    }

    /** The question: "userQuery", or the last user message of a chat history ("messages"). */
    private static String question(JsonObject req) {
        if (req.has("userQuery")) return req.get("userQuery").getAsString();
        String q = "";
        for (var m : req.getAsJsonArray("messages")) {
            JsonObject msg = m.getAsJsonObject();
            if ("user".equals(msg.get("role").getAsString())) q = msg.get("content").getAsString();
        }
        return q;
    }

    /** Answers a writing request from the text it carries: its sentences, tidied, as one paragraph each. */
    private void compose(HttpExchange ex, JsonObject req) throws IOException {
        String text = new String(Base64.getDecoder().decode(req.get("content_b64").getAsString()), StandardCharsets.UTF_8);
        String prompt = req.has("user_prompt") ? req.get("user_prompt").getAsString() : "";
        String source = text.isBlank() ? prompt : text;
        StringBuilder out = new StringBuilder();
        for (String s : source.split("(?<=[.!?。！？])\\s*|\\n+")) {
            if (!s.isBlank()) out.append(out.length() == 0 ? "" : "\n").append(s.trim());
        }
        StringBuilder sse = new StringBuilder();
        // Each event carries the whole text so far: the app shows the latest event as the result.
        StringBuilder sofar = new StringBuilder();
        for (String line : out.toString().split("\n", -1)) {
            sofar.append(line).append('\n');
            JsonObject c = new JsonObject();
            c.addProperty("mode", req.has("output_mode") ? req.get("output_mode").getAsInt() : 0);
            c.addProperty("content_b64", Base64.getEncoder().encodeToString(sofar.toString().getBytes(StandardCharsets.UTF_8)));
            c.addProperty("content_style_json_b64", "");
            c.addProperty("is_incremental", false);
            event(sse, "content", gson.toJson(c));
        }
        send(ex, 200, "text/event-stream", sse.toString());
    }

    private static Set<String> words(String text) {
        Set<String> out = new HashSet<>();
        for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (w.codePoints().anyMatch(c -> Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN)) {
                // Chinese runs have no spaces: their character pairs are the terms.
                for (int i = 0; i + 1 < w.length(); i++) out.add(w.substring(i, i + 2));
            } else if (w.length() > 2) {
                out.add(w);
            }
        }
        return out;
    }

    private static void event(StringBuilder sse, String type, String data) {
        sse.append("event: ").append(type).append('\n').append("data: ").append(data).append("\n\n");
    }

    private JsonObject page(List<JsonObject> all, Map<String, String> q) {
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        int size = Integer.parseInt(q.getOrDefault("per_page", q.getOrDefault("page_size", "20")));
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.addProperty("page", page);
        data.addProperty("page_size", size);
        data.add("list", gson.toJsonTree(all.subList(from, Math.min(all.size(), from + size))));
        return data;
    }

    private JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("errmsg", "");
        if (data != null) o.add("data", gson.toJsonTree(data));
        return o;
    }

    private static String error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("errmsg", msg);
        return o.toString();
    }

    private void json(HttpExchange ex, Object o) throws IOException {
        send(ex, 200, "application/json", o instanceof String ? (String) o : gson.toJson(o));
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }
}
