/*
 * Posts a map of string params as a form to a publish endpoint on a background thread and reports
 * back on the main thread through the callback. Params with null values are left out of the form.
 * A success status passes the response body to onSuccess; any other status, or an IOException,
 * goes to onError.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts the long-Weibo form to the Weibo article API. The API's address is a setting (system
 * property notes.weibo.api) that points at this machine.
 */
public class PostRequest {
    public static final String API_BASE = System.getProperty("notes.weibo.api", "http://127.0.0.1:8797/");
    private static final String PUBLISH_PATH = "proxy/article/publish.json";
    /**
     * One thread shared by every instance, so requests run one at a time, in submission order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Map<String, String> params;
    private final WeiboRequestCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public PostRequest(Map<String, String> params, WeiboRequestCallback callback) {
        this.params = params;
        this.callback = callback;
    }

    public void execute() {
        EXECUTOR.execute(() -> {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
            Request request = new Request.Builder().url(API_BASE + PUBLISH_PATH).post(form.build()).build();
            // The body is read inside the try because the response is closed when it ends.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                String body = response.body() != null ? response.body().string() : "";
                if (response.isSuccessful()) {
                    handler.post(() -> callback.onSuccess(body));
                } else {
                    // For example, a 404 reply gives the message "HTTP 404"; the body is not
                    // passed on.
                    handler.post(() -> callback.onError(new SimpleMessageException("HTTP " + response.code())));
                }
            } catch (IOException e) {
                handler.post(() -> callback.onError(new SimpleMessageException(String.valueOf(e.getMessage()))));
            }
        });
    }
}
