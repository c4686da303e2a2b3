/*
 * Every public method funnels into send, which opens one HttpURLConnection per call, writes an
 * optional JSON body, reads the reply and its headers, then tells the static listener and after it
 * the callback. The overloads differ only in HTTP method (GET, POST or PUT), in whether the token
 * and version headers go out, and, for fetch, in whether send runs on a new thread. A single
 * static listener is shared by all calls, and each setErrorReporter call replaces it.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mitara.notes.utils.NotesUtil;

import org.json.JSONObject;

/**
 * The app's HTTP calls to its account and sync servers (their addresses are settings, see
 * AccountConfig). Every call tells the callback its URL first, then hands a 2xx reply's body and
 * headers to onSuccess, or any other status to onError (0 when no reply came). Calls run on the
 * caller's thread, so an exception thrown by the callback reaches the caller; only fetch can run
 * on a thread of its own. The token travels in the Ticket header, the client's data version in
 * Local-Version; the server answers its own in Cloud-Version.
 */
public class HttpApi {

    /**
     * Told about every reply, whatever its status.
     */
    public interface ErrorListener {
        void onError(URL url, String method, String body, HashMap<String, String> responseHeaders);
    }

    /**
     * Null means no listener; send reads it again on every call.
     */
    private static ErrorListener errorReporter;

    public static void setErrorReporter(ErrorListener reporter) {
        errorReporter = reporter;
    }

    public static void get(Context context, String url, HttpApiCallback callback) throws Exception {
        send("GET", url, null, callback, null, null);
    }

    public static void get(Context context, String url, HttpApiCallback callback, String token,
                           String version, boolean inCurrentThread) throws Exception {
        fetch(context, url, callback, token, version, inCurrentThread);
    }

    public static void getList(Context context, String url, HttpApiCallback callback) throws Exception {
        send("GET", url, null, callback, null, null);
    }

    public static void getList(Context context, String url, HttpApiCallback callback, String token,
                               String version, boolean inCurrentThread) throws Exception {
        fetch(context, url, callback, token, version, inCurrentThread);
    }

    public static void request(Context context, String url, HttpApiCallback callback) throws Exception {
        send("GET", url, null, callback, null, null);
    }

    public static void request(Context context, String url, HttpApiCallback callback, String token,
                               String version) throws Exception {
        send("GET", url, null, callback, token, version);
    }

    public static void request(Context context, String url, HttpApiCallback callback, String token,
                               String version, boolean inCurrentThread) throws Exception {
        fetch(context, url, callback, token, version, inCurrentThread);
    }

    public static void request(Context context, String url, JSONObject json, HttpApiCallback callback)
            throws Exception {
        send("POST", url, json, callback, null, null);
    }

    /**
     * When inCurrentThread is false, send runs on a new, unpooled thread and fetch returns at
     * once. Any exception there, one thrown by the callback included, is only printed, so the
     * caller never sees it.
     */
    public static void fetch(Context context, final String url, final HttpApiCallback callback,
                             final String token, final String version,
                             boolean inCurrentThread) throws Exception {
        if (inCurrentThread) {
            send("GET", url, null, callback, token, version);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    send("GET", url, null, callback, token, version);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void post(Context context, String url, JSONObject json, HttpApiCallback callback)
            throws Exception {
        send("POST", url, json, callback, null, null);
    }

    public static void post(Context context, String url, JSONObject json, HttpApiCallback callback,
                            String token, String version) throws Exception {
        send("POST", url, json, callback, token, version);
    }

    public static void postJson(Context context, String url, JSONObject json, HttpApiCallback callback,
                                String token, String version) throws Exception {
        send("POST", url, json, callback, token, version);
    }

    public static void postJsonWithToken(Context context, String url, JSONObject json,
                                         HttpApiCallback callback, String token,
                                         String version) throws Exception {
        send("POST", url, json, callback, token, version);
    }

    public static void sendJsonWithToken(Context context, String url, JSONObject json,
                                         HttpApiCallback callback, String token,
                                         String version) throws Exception {
        send("PUT", url, json, callback, token, version);
    }

    public static void sendJsonRequest(Context context, String url, JSONObject json,
                                       HttpApiCallback callback) throws Exception {
        send("PUT", url, json, callback, null, null);
    }

    /**
     * Upper-cases the first character and each character after '-' or '_', and lower-cases the
     * rest: "cloud-version" and "CLOUD-VERSION" both give "Cloud-Version", and "x_req_id" gives
     * "X_Req_Id".
     */
    private static String capitalize(String name) {
        StringBuilder out = new StringBuilder(name.length());
        boolean upper = true;
        for (char c : name.toCharArray()) {
            out.append(upper ? Character.toUpperCase(c) : Character.toLowerCase(c));
            upper = c == '-' || c == '_';
        }
        return out.toString();
    }

    private static void send(String method, String url, JSONObject json, HttpApiCallback callback,
                             String token, String version) throws Exception {
        // Runs before the connection is opened, so the callback learns the URL even when the
        // request then fails.
        if (callback != null) {
            callback.onRawResponse(url);
        }
        int code = 0;
        String body = null;
        HashMap<String, String> responseHeaders = new HashMap<>();
        HttpURLConnection conn = null;
        try {
            // A malformed url throws MalformedURLException, an IOException, so it ends as code 0
            // with the exception text as body. A non-HTTP url fails the cast with an unchecked
            // exception, which leaves send without calling either the listener or the callback.
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect timeout is 15 s and read timeout 30 s; running out throws
            // SocketTimeoutException, which is reported as code 0.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod(method);
            if (token != null) {
                conn.setRequestProperty("Ticket", token);
            }
            if (version != null) {
                conn.setRequestProperty("Local-Version", version);
            }
            if (json != null) {
                // Only POST and PUT calls pass json, because every GET path passes null. The body
                // is written and its stream closed before getResponseCode sends the request.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(json.toString().getBytes("UTF-8"));
                out.close();
            }
            code = conn.getResponseCode();
            // From status 400 on, the body comes from the error stream, which can be null and then
            // leaves body null; below 400, 3xx included, it comes from the input stream.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                body = new String(NotesUtil.toByteArray(in), "UTF-8");
                in.close();
            }
            for (Map.Entry<String, List<String>> entry : conn.getHeaderFields().entrySet()) {
                // HttpURLConnection lists the status line under a null key, which is skipped here;
                // for a header with several values only the first is kept.
                if (entry.getKey() != null && !entry.getValue().isEmpty()) {
                    // Header names are case-insensitive; callers look them up as e.g. Cloud-Version.
                    responseHeaders.put(entry.getKey(), entry.getValue().get(0));
                    responseHeaders.put(capitalize(entry.getKey()), entry.getValue().get(0));
                }
            }
        } catch (java.io.IOException e) {
            // An IOException after the status was read, for example while reading the body, also
            // ends as code 0, so the reply counts as never received and the listener is skipped.
            code = 0;
            body = e.toString();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Code is nonzero only when the url already parsed at the top, so new URL cannot fail
        // here. The listener runs before the callback, so a listener that throws keeps the
        // callback from running.
        if (errorReporter != null && code != 0) {
            errorReporter.onError(new URL(url), method, body, responseHeaders);
        }
        // With no callback the request still runs and the listener still hears the reply.
        if (callback == null) {
            return;
        }
        if (code >= 200 && code < 300) {
            callback.onSuccess(body, responseHeaders);
        } else {
            callback.onError(code, body);
        }
    }
}
