/*
 * Sends trimmed note text to a content-check service as JSON and rewrites each reply into a flat
 * object before Retrofit parses it. checkOnline builds a body with a single "content" field and
 * calls the service created from the base manager. The interceptor installed by the constructor
 * then replaces the response body with enable, pass, version and message fields, which become the
 * OnLineCheckResult.
 */
package com.mitara.notes.retrofit;

import android.text.TextUtils;

import com.mitara.notes.retrofit.bean.OnLineCheckResult;
import com.mitara.notes.retrofit.services.SensitiveOnLineService;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

import unnamed.LineUtils;

public class OnLineCheckManager extends RetrofitManager{

    /**
     * Holder idiom: the instance is built on the first getInstance call, under the JVM's
     * class-initialization locking.
     */
    private static class SingletonHolder {
        private static final OnLineCheckManager INSTANCE = new OnLineCheckManager();
    }

    public static OnLineCheckManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private OnLineCheckManager() {
        // The host comes from a system property with a default, and the interceptor is attached to
        // every call made through this manager.
        super(System.getProperty("notes.check.host", "http://127.0.0.1:18094/"), false, new FormatStringToJsonInterceptor());
    }

    public Observable<OnLineCheckResult> checkOnline(String content){
        // Null or whitespace-only input returns an empty Observable without a request, so
        // subscribers see completion with no result.
        if (content == null) {
            return Observable.empty();
        }
        if (TextUtils.isEmpty(content.trim())) {
            return Observable.empty();
        }
        content = content.trim();
        SensitiveOnLineService service = create(SensitiveOnLineService.class);
        // JSONObject.quote escapes and wraps the text, so he said "hi" becomes {"content":"he said
        // \"hi\""}.
        String responseStr = String.format(Locale.ENGLISH,"{\"content\":%s}", JSONObject.quote(content));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                responseStr);

        return service.checkOnline(body);
    }

    // 将服务端返回结果整理成 enable/pass/version/message 格式的 JSON
    private static class FormatStringToJsonInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            ResponseBody responseBody = response.body();
            // Fallback body with enable and pass true and version -1. It is kept when the body is
            // absent or the JSON cannot be read.
            String errorRes = String.format(Locale.ENGLISH,
                    "{\"enable\":%b,\"pass\":%b,\"version\": %d, \"message\": \"%s\"}",
                    true,
                    true,
                    -1,
                    "{}");
            // string() consumes the body stream, which is why a new response is built with a
            // replacement body below.
            String originStr = (responseBody == null) ? errorRes : responseBody.string();
            String message = LineUtils.escapeJsString(originStr);
            String response2 = errorRes;
            try {
                // Requires a top-level "data" object; without it a JSONException leaves the
                // fallback in place.
                JSONObject dataObject = new JSONObject(originStr).getJSONObject("data");
                int version = -1;
                if (dataObject.has("version")) {
                    version = dataObject.getInt("version");
                }

                // enable is false only if the raw text contains the marker object, and pass is
                // true only if it contains exactly {"status":"pass"} with no spaces. version comes
                // from data, or -1 if missing.
                response2 = String.format(Locale.ENGLISH,
                        "{\"enable\":%b,\"pass\":%b,\"version\": %d, \"message\": \"%s\"}",
                        !originStr.contains("{\"2231\":\"分享功能不可用\"}"),
                        originStr.contains("{\"status\":\"pass\"}"),
                        version, message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Keeps the server's content type when there is a body.
            MediaType mediaType = responseBody == null ? MediaType.parse("application/json; charset=utf-8"):
                    responseBody.contentType();
            ResponseBody body = ResponseBody.create(mediaType, response2);
            Response newResponse = response.newBuilder().body(body).build();
            return newResponse;
        }
    }

}
