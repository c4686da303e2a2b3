/*
 * Runs NoteNetworkClient, through its SharedHttpClient type, against an in-process HttpServer on a
 * free loopback port. The server's one handler answers every path with the method, URI,
 * Content-Type and body it received. It returns 404 for paths under /missing and 200 for all
 * others, so each assertion reads back exactly what the client sent. Each test gets a new server,
 * started before it and stopped after it.
 */
package com.draberen.applogdeviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.util.Pair;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.SharedHttpClient;
import unnamed.HttpException;

/**
 * The app's HTTP client of the push and device-register code (set as SharedHttpClient's default at
 * start-up) against a small HTTP server on this machine that echoes what it received.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoteNetworkClientTest {
    private HttpServer server;
    private String base;
    private final SharedHttpClient client = new NoteNetworkClient();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and base is built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            // A request with no Content-Type header gives null from getFirst. It prints as
            // "type=null", which is what the GET check expects.
            String echo = exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + " type=" + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " body=" + body.toString("UTF-8");
            byte[] out = echo.getBytes(StandardCharsets.UTF_8);
            // The response length is declared before writing and matches the bytes written below.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().startsWith("/missing") ? 404 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // A zero delay stops the server at once, so the next test's setUp can bind its own.
        server.stop(0);
    }

    @Test
    public void getAndPostsReachTheServer() throws Exception {
        assertEquals("GET /service/setting?aid=1 type=null body=", client.get(base + "/service/setting?aid=1", null, null));

        String form = client.post(base + "/push/register", Arrays.asList(new Pair<>("token", "a b"), new Pair<>("os", "android")),
                new HashMap<>(), null);
        // The pairs must be sent as a form body. The space in "a b" becomes "+", pairs are joined
        // with "&" in list order, and the form content type is set although the header map is
        // empty.
        assertTrue(form, form.startsWith("POST /push/register type=application/x-www-form-urlencoded"));
        assertTrue(form, form.endsWith("body=token=a+b&os=android"));

        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // A raw byte body keeps the caller's Content-Type and must arrive byte for byte.
        assertEquals("POST /device/register type=application/json body={\"did\":1}",
                client.post(base + "/device/register", "{\"did\":1}".getBytes(StandardCharsets.UTF_8), headers, null));
    }

    @Test
    public void failingStatusBecomesHttpExceptionWithItsCode() {
        try {
            // The 404 from /missing must come back as an HttpException carrying that code, not as
            // a returned string. fail() catches a call that returns normally.
            client.post(base + "/missing", new byte[0], new HashMap<>(), null);
            fail();
        } catch (HttpException e) {
            assertEquals(404, e.getResponseCode());
        }
    }
}
