/*
 * Runs the network SDK's ServiceFactory against an in-process HTTP server. The server answers with
 * one line describing the request: method and URI, the X-Note header, the Content-Type and the
 * body. setUp starts the server, clears the global API process hook and builds a factory with the
 * app's interceptors. tearDown stops the server and restores the hook. Each test makes one kind of
 * call and compares the echoed line.
 */
package com.bytedance.retrofit2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.frameworks.baselib.network.http.retrofit.RequestVertifyInterceptor;
import com.bytedance.frameworks.baselib.network.http.retrofit.SsHttpExecutor;
import com.bytedance.frameworks.baselib.network.http.retrofit.converter.gson.GsonConverterFactory;
import com.bytedance.mobsec.matrix.utils.network.StreamingService;
import com.bytedance.ttnet.INetworkApi;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import unnamed.ApiCallback;
import unnamed.Body2;
import unnamed.ServiceMethodCall;
import unnamed.CallFactory;
import unnamed.FilePart;
import unnamed.MelveRenSsCallFactory;
import unnamed.PrimaryInterceptor;
import unnamed.CallResponse;
import unnamed.HttpHeader;
import unnamed.StringPart;
import unnamed.TypedBody;
import unnamed.TypedByteArray;

/**
 * The network SDK's service stack (annotated interface, interceptors, the raw call through OkHttp)
 * against a small HTTP server on this machine that echoes what it received.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceFactoryTest {
    private HttpServer server;
    private INetworkApi api;
    private ServiceFactory factory;
    /**
     * The hook found at setUp; tearDown restores it, so later tests in the same JVM see it again.
     */
    private NetworkParams.ApiProcessHook appHook;

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port, which baseUrl below reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            // This echo format is what every assertion matches; a header that is absent prints as
            // null.
            String echo = exchange.getRequestMethod() + " " + exchange.getRequestURI()
                    + " x-note=" + exchange.getRequestHeaders().getFirst("X-Note")
                    + " type=" + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " body=" + body.toString("UTF-8");
            byte[] out = echo.getBytes(StandardCharsets.UTF_8);
            // Paths starting with /missing answer 404 with the same echo body; every other path
            // answers 200.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().startsWith("/missing") ? 404 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The stack alone, without the common params a started app's AppLog hook adds to URLs.
        appHook = ReflectionHelpers.getStaticField(NetworkParams.class, "sApiProcessHook");
        NetworkParams.setApiProcessHook(null);
        // Built the way NetworkServiceLocator.buildRetrofit builds its factories.
        CallFactory.Provider2 provider = MelveRenSsCallFactory::new;
        factory = new ServiceFactory.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort())
                .clientProvider(provider)
                .httpExecutor(new SsHttpExecutor())
                .addConverterFactory(GsonConverterFactory.create())
                .addInterceptor(new PrimaryInterceptor())
                .addInterceptor(new RequestVertifyInterceptor())
                .build();
        // create returns an implementation of the annotated interface, built from the factory's
        // settings.
        api = factory.create(INetworkApi.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
        NetworkParams.setApiProcessHook(appHook);
    }

    @Test
    public void getSendsQueryAndHeadersAndReadsTheBody() throws Exception {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("uid", "7");
        // The space in "a b" must arrive as a plus sign, and the LinkedHashMap keeps uid ahead of
        // q in the query.
        query.put("q", "a b");
        CallResponse<String> response = api.doGet(false, -1, "/v2/list", query,
                Collections.singletonList(new HttpHeader("X-Note", "n1")), null).execute();

        assertTrue(response.isSuccessful());
        // A GET carries no body and no content type, so the echo ends with type=null body=.
        assertEquals("GET /v2/list?uid=7&q=a+b x-note=n1 type=null body=", response.getBody());
    }

    @Test
    public void streamingPostHandsTheBodyBackAsAStream() throws Exception {
        // The device-security SDK's streaming service: raw bytes up, the answer read as a stream.
        StreamingService service = factory.create(StreamingService.class);
        // The request body is three bytes typed as an octet stream; the response is read as a
        // stream, not a string.
        CallResponse<TypedBody> response = service.postStream("/upload",
                Collections.singletonList(new HttpHeader("X-Note", "s1")),
                new TypedByteArray("application/octet-stream", "raw".getBytes(StandardCharsets.UTF_8))).execute();

        ByteArrayOutputStream read = new ByteArrayOutputStream();
        // in() opens the response body, and try-with-resources closes it after reading.
        try (InputStream in = response.getBody().in()) {
            in.transferTo(read);
        }
        assertEquals("POST /upload x-note=s1 type=application/octet-stream body=raw", read.toString("UTF-8"));
    }

    @Test
    public void formPostSendsFieldsInOrder() throws Exception {
        Map<String, String> fields = new LinkedHashMap<>();
        // The & in the value must be percent-encoded as %26, so it is not read as a field
        // separator.
        fields.put("title", "x&y");
        fields.put("n", "1");
        CallResponse<String> response = api.doPost(-1, "/v2/note/", Collections.emptyMap(), fields,
                Collections.emptyList(), null).execute();

        assertTrue(response.getBody(), response.getBody().startsWith("POST /v2/note/ x-note=null type=application/x-www-form-urlencoded"));
        // Fields appear in insertion order, as the LinkedHashMap gives them.
        assertTrue(response.getBody(), response.getBody().endsWith("body=title=x%26y&n=1"));
    }

    @Test
    public void multipartCarriesTextAndFileParts() throws Exception {
        // A temporary file whose generated name must appear as the part's filename.
        File file = File.createTempFile("part", ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("file-content".getBytes(StandardCharsets.UTF_8));
        }
        Map<String, Body2> parts = new LinkedHashMap<>();
        parts.put("note", new StringPart("hello"));
        parts.put("file", new FilePart("text/plain", file));
        String body = api.postMultiPart(-1, "/upload", Collections.emptyMap(), parts,
                Collections.emptyList()).execute().getBody();

        // The content type carries a generated boundary, so only its prefix is checked.
        assertTrue(body, body.contains("type=multipart/form-data; boundary="));
        assertTrue(body, body.contains("name=\"note\"") && body.contains("hello"));
        assertTrue(body, body.contains("filename=\"" + file.getName() + "\"") && body.contains("file-content"));
    }

    @Test
    public void enqueuedCallAnswersOnTheMainThread() throws Exception {
        // A one-element array lets the anonymous callback write its result back to the test.
        final String[] result = new String[1];
        api.doGet(false, -1, "/ping", Collections.emptyMap(), Collections.emptyList(), null)
                .enqueue(new ApiCallback<String>() {
                    @Override
                    public void onResponse(ServiceMethodCall<String> call, CallResponse<String> response) {
                        // Records whether the callback ran on the main looper's thread, together
                        // with the body.
                        result[0] = (Looper.myLooper() == Looper.getMainLooper()) + " " + response.getBody();
                    }

                    @Override
                    public void onFailure(ServiceMethodCall<String> call, Throwable t) {
                        result[0] = "failed " + t;
                    }
                });
        // Polls up to 100 times at 50 ms, about five seconds in all, idling the main looper each
        // round so a posted callback can run.
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The leading true shows that onResponse ran on the main thread.
        assertEquals("true GET /ping x-note=null type=null body=", result[0]);
    }

    @Test
    public void failingStatusIsThrownWithItsCode() throws Exception {
        try {
            // A 404 status makes execute throw HttpResponseException instead of returning a
            // response.
            api.doGet(false, -1, "/missing", Collections.emptyMap(), Collections.emptyList(), null).execute();
            // Reached only if execute threw nothing.
            fail();
        } catch (HttpResponseException e) {
            // The exception carries the server's 404 status.
            assertEquals(404, e.getStatusCode());
        }
    }
}
