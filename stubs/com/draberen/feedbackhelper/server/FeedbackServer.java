// Stand-in for the feedback server the bug-report screen sends to: a small working replacement on
// this machine, reached through the "notes.feedback.host" setting (unnamed.FeedbackConfig). It
// takes POST /api/feedback (a JSON report with its attachments inlined as base64), refuses a
// report without text (400), and stores each report as <id>.json plus its attachments in a folder.
package com.draberen.feedbackhelper.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

public final class FeedbackServer {
    private final HttpServer server;
    private final File dir;

    private FeedbackServer(int port, File dir) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/feedback", this::handle);
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port), keeping reports in dir. */
    public static FeedbackServer start(int port, File dir) throws IOException {
        FeedbackServer s = new FeedbackServer(port, dir);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        int status;
        String reply;
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                status = 405;
                reply = "{\"code\":405}";
            } else {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject report = JsonParser.parseString(body).getAsJsonObject();
                JsonElement content = report.get("content");
                if (content == null || content.isJsonNull() || content.getAsString().trim().isEmpty()) {
                    status = 400;
                    reply = "{\"code\":400,\"message\":\"empty report\"}";
                } else {
                    String id = report.get("id").getAsString();
                    File folder = new File(dir, id);
                    folder.mkdirs();
                    JsonArray attachments = report.has("attachments") ? report.getAsJsonArray("attachments") : new JsonArray();
                    for (JsonElement a : attachments) {
                        JsonObject file = a.getAsJsonObject();
                        String name = new File(file.get("name").getAsString()).getName();
                        Files.write(new File(folder, name).toPath(), Base64.getDecoder().decode(file.get("data").getAsString()));
                        file.remove("data");
                    }
                    Files.write(new File(folder, "report.json").toPath(), report.toString().getBytes(StandardCharsets.UTF_8));
                    status = 200;
                    reply = "{\"code\":0,\"id\":" + id + "}";
                }
            }
        } catch (RuntimeException e) {
            status = 400;
            reply = "{\"code\":400,\"message\":\"bad report\"}";
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Runs the server alone: FeedbackServer [port] [folder] (defaults 18089, target/feedback). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        File dir = new File(args.length > 1 ? args[1] : "target/feedback");
        start(port, dir);
        System.out.println("feedback server on 127.0.0.1:" + port + ", reports in " + dir);
    }
}
