package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts a Weibo status with a picture for the signed-in account. The Weibo API's address is the
 * setting (system property notes.weibo.api) that points at this machine, as for PostRequest; the
 * answer comes back on the main thread.
 */
public class StatusUpdateRequest {
    private static final String API_BASE = PostRequest.API_BASE;
    private static final String UPLOAD_PATH = "2/statuses/share.json";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final String appKey;
    private final Oauth2AccessToken token;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public StatusUpdateRequest(Context context, String appKey, Oauth2AccessToken token) {
        this.appKey = appKey;
        this.token = token;
    }

    /** latitude and longitude are sent as given ("0" for none). */
    public void sendStatus(String status, String imagePath, String latitude, String longitude,
            WeiboRequestCallback callback) {
        EXECUTOR.execute(() -> {
            File picture = new File(imagePath);
            MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("source", appKey)
                    .addFormDataPart("access_token", token == null ? "" : token.getAccessToken())
                    .addFormDataPart("status", status == null ? "" : status)
                    .addFormDataPart("lat", latitude)
                    .addFormDataPart("long", longitude)
                    .addFormDataPart("pic", picture.getName(),
                            RequestBody.create(picture, MediaType.parse("image/*")))
                    .build();
            Request request = new Request.Builder().url(API_BASE + UPLOAD_PATH).post(body).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                String text = response.body() != null ? response.body().string() : "";
                if (response.isSuccessful()) {
                    handler.post(() -> callback.onSuccess(text));
                } else {
                    // The error body is Weibo's JSON error, which the caller reads for its code.
                    handler.post(() -> callback.onError(new SimpleMessageException(text)));
                }
            } catch (IOException e) {
                handler.post(() -> callback.onError(new SimpleMessageException(String.valueOf(e.getMessage()))));
            }
        });
    }
}
