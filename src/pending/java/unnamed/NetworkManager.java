/*
 * Routes GET, POST and download requests to one of two HTTP stacks after adding common headers and
 * URL parameters. Each outcome is turned into a JSONObject, a typed object or a stream for the
 * caller's callback. On the wrapper path, bodies are parsed on a lazily started worker
 * HandlerThread and delivered through the main Handler; typed results are mapped on that same
 * worker and posted back. Error JSON comes from buildErrorJson, which also reports an error event.
 * Successful MelveRen calls report timing and size through reportSuccess.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.android.ttcjpaysdk.base.network.R;
import com.android.ttcjpaysdk.base.network.ttnet.CJPayTTNetApi;
import com.android.ttcjpaysdk.base.service.CJPayServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayHostService;
import com.bytedance.frameworks.baselib.network.http.cronet.impl.CronetIOException;
import com.ss.android.common.applog.NetUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facade over two HTTP stacks: MelveRen through CJPayTTNetApi and the OkHttp-based request wrapper.
 * Every public entry reads useMelveRen at call time, so changing it affects only requests started
 * afterwards.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class NetworkManager {
    // Main-looper Handler that the callback classes and delivery helpers post to when a result
    // must reach the UI thread.
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    // Started lazily by getWorkerThread. Nothing in this class quits it, so the same thread serves
    // every later parse and mapping step.
    private static volatile HandlerThread workerThread;
    // Bound to workerThread's looper. It stays null while the thread is not alive, and creation is
    // tried again on the next getWorkerHandler call.
    private static volatile Handler workerHandler;
    // Defaults to the MelveRen stack; false routes requests through the OkHttp-based wrapper.
    private static boolean useMelveRen = true;

    // Mutates json in place. A null json makes put throw, and the catch swallows it, so passing a
    // missing "response" object does nothing.
    static synchronized void addUrlToJson(JSONObject json, String url) {
        try {
            json.put("cj_pay_network_api_to_json_url", url);
        } catch (Throwable e) {
        }
    }

    public static void setUseMelveRen(boolean value) {
        useMelveRen = value;
    }

    // Posts runnable to the worker when one exists. Otherwise it posts fallback, if there is one,
    // to the main thread, so each call runs at most one of the two. With no worker and a null
    // fallback the work is dropped without notice.
    static synchronized void runOnWorker(final Runnable runnable, final Runnable fallback) {
        Handler worker = getWorkerHandler();
        if (worker != null) {
            worker.post(runnable);
        } else if (fallback != null) {
            NetworkManager.mainHandler.post(fallback);
        }
    }

    private static synchronized Handler getWorkerHandler() {
        // A handler is made only when the worker thread is alive. Otherwise null is returned, and
        // callers use their fallback.
        if (workerHandler == null) {
            synchronized (Handler.class) {
                if (workerHandler == null) {
                    HandlerThread worker = getWorkerThread();
                    if (worker != null && worker.isAlive()) {
                        workerHandler = new Handler(worker.getLooper());
                    }
                }
            }
        }
        return workerHandler;
    }

    private static synchronized HandlerThread getWorkerThread() {
        if (workerThread == null) {
            synchronized (HandlerThread.class) {
                if (workerThread == null) {
                    workerThread = new HandlerThread("CJPayNetworkManager");
                    // start must come before getLooper in getWorkerHandler.
                    // HandlerThread.getLooper waits for the looper to be prepared, and returns
                    // null if the thread is not alive.
                    workerThread.start();
                }
            }
        }
        return workerThread;
    }

    // When the common-params helper throws, the url is returned unchanged.
    private static String addCommonParams(String url) {
        try {
            return NetUtil.addCommonParams(url, false);
        } catch (Throwable e) {
        }
        return url;
    }

    // Returns null without calling cb for an empty URL, or when MelveRen cannot build an API for it.
    // An exception while preparing reports a network error through cb.onFailure on the calling
    // thread. Building that error JSON also emits an error event.
    public static Cancelable post(String url, Map<String, String> params,
                                               Map<String, String> extras, JsonCallback cb) {
        try {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            // Headers are put into the caller's own extras map, so that map is modified. A null
            // map gets no common headers.
            addCommonHeaders(extras);
            String urlWithNetworkParams = addNetworkParams(url);

            // The flag is read once per call, after headers and params were added, so one request
            // never mixes the two stacks.
            if (NetworkManager.useMelveRen) {
                return NetworkManager.postWithMelveRen(urlWithNetworkParams, params, extras, cb);
            } else {
                return NetworkManager.postWithHttpLib(urlWithNetworkParams, params, extras, cb);
            }
        } catch (Exception e) {
            if (cb != null) {
                // The error event uses the url as passed in, before network params were added.
                cb.onFailure(buildNetworkErrorJson(url));
            }
        }
        return null;
    }

    public static <T> Cancelable postTyped(String url, Map<String, String> params,
                                           Map<String, String> extras, TypedCallback<T> cb) {
        return postTypedWithProgress(url, params, extras, cb, null);
    }

    // Any caller value for these header keys is overwritten. X-TT-ENV is added only when boeEnv is
    // non-empty.
    private static void addCommonHeaders(Map<String, String> headers) {
        if (headers == null) {
            return;
        }
        headers.put("x-native-devinfo", JsonBuilder.nativeDevInfo());
        String sdkInfo = JsonBuilder.sdkInfo();
        headers.put("X-Cjpay-Sdk-Info", sdkInfo);
        if(!TextUtils.isEmpty(cjpayTitleInfo.boeEnv))  {
            headers.put("X-TT-ENV", cjpayTitleInfo.boeEnv);
        }
    }
    // Wraps cb in an anonymous JsonCallback that works like JsonTypedCallback, except that it
    // reports errors through onError and gives onSuccess only the mapped object, not the JSON
    // text. An empty url returns null and cb is never called.
    public static <T> Cancelable postTypedWithProgress(final String url, final Map<String, String> params,
                                                   final Map<String, String> extras, final TypedCallback<T> cb,
                                                   final StateListener listener) {
        try {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            addCommonHeaders(extras);
            final String urlWithNetworkParams = addNetworkParams(url);

            JsonCallback jsonCallback = new JsonCallback() {
                @Override
                public void onSuccess(final JSONObject json) {
                    try {
                        // A top-level error_code key, whatever put it there, is treated as failure
                        // and the payload is discarded.
                        if (json.has("error_code")) {
                            cb.onError("-99", cjpayTitleInfo.applicationContext != null ? cjpayTitleInfo.applicationContext.getResources().getString(R.string.cj_pay_network_exception) : "Weak connection, please check");
                        } else {
                            final JSONObject response = json.optJSONObject("response");
                            if (response == null) {
                                // The class comes from cb's first generic interface, so cb's
                                // runtime class must declare that interface directly with a
                                // concrete class argument. A raw or missing interface makes this
                                // line throw into the catch below.
                                final Class<T> t = (Class<T>) ((ParameterizedType) cb.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                                if (listener != null) {
                                    // onStop fires before mapping starts, and onStart fires only
                                    // after the mapped object is back on the main thread, so the
                                    // two calls bracket the worker hop.
                                    listener.onStop();
                                }
                                NetworkManager.runOnWorker(new Runnable() {
                                    @Override
                                    public void run() {
                                        NetworkManager.addUrlToJson(json, urlWithNetworkParams);
                                        final T obj = (T) JsonObjectMapper.fromJsonObject(json, t);
                                        NetworkManager.mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (listener != null) {
                                                    listener.onStart();
                                                }
                                                cb.onSuccess(obj);
                                            }
                                        });
                                    }
                                }, new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reached only when no worker handler exists, and runs on
                                        // the main thread.
                                        if (cb != null) {
                                            cb.onError("-99", cjpayTitleInfo.applicationContext != null ? cjpayTitleInfo.applicationContext.getResources().getString(R.string.cj_pay_network_exception) : "Weak connection, please check");
                                        }
                                    }
                                });
                            } else {
                                final Class<T> t = (Class<T>) ((ParameterizedType) cb.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                                if (listener != null) {
                                    listener.onStop();
                                }
                                NetworkManager.runOnWorker(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only the nested response object is mapped, so top-level
                                        // fields next to "response" are not seen by the mapper.
                                        NetworkManager.addUrlToJson(response, urlWithNetworkParams);
                                        final T obj = (T) JsonObjectMapper.fromJsonObject(response, t);
                                        NetworkManager.mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (listener != null) {
                                                    listener.onStart();
                                                }
                                                cb.onSuccess(obj);
                                            }
                                        });
                                    }
                                }, new Runnable() {
                                    @Override
                                    public void run() {
                                        if (cb != null) {
                                            cb.onError("-99", cjpayTitleInfo.applicationContext != null ? cjpayTitleInfo.applicationContext.getResources().getString(R.string.cj_pay_network_exception) : "Weak connection, please check");
                                        }
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        cb.onError("-99", cjpayTitleInfo.applicationContext != null ? cjpayTitleInfo.applicationContext.getResources().getString(R.string.cj_pay_network_exception) : "Weak connection, please check");
                    }
                }

                @Override
                public void onFailure(JSONObject json) {
                    // The failure JSON's code and message are replaced by the fixed -99 text.
                    cb.onError("-99", cjpayTitleInfo.applicationContext != null ? cjpayTitleInfo.applicationContext.getResources().getString(R.string.cj_pay_network_exception) : "Weak connection, please check");
                }
            };

            if (NetworkManager.useMelveRen) {
                return NetworkManager.postWithMelveRen(urlWithNetworkParams, params, extras, jsonCallback);
            } else {
                return NetworkManager.postWithHttpLib(urlWithNetworkParams, params, extras, jsonCallback);
            }
        } catch (Exception e) {
            // Unlike post, this path reports no error event, because buildErrorJson is never
            // called here.
            if (cb != null) {
                cb.onError("-99", cjpayTitleInfo.applicationContext != null ? cjpayTitleInfo.applicationContext.getResources().getString(R.string.cj_pay_network_exception) : "Weak connection, please check");
            }
        }
        return null;
    }

    public static <T> Cancelable postJson(String url, Map<String, String> params,
                                          Map<String, String> extras, TypedJsonCallback<T> cb, StateListener listener) {
        try {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            addCommonHeaders(extras);
            String urlWithNetworkParams = addNetworkParams(url);
            // Raw type: the unchecked constructor accepts cb for any T, and JsonTypedCallback
            // finds the type again by reflection.
            JsonTypedCallback jsonTypedCallback = new JsonTypedCallback(cb, listener, urlWithNetworkParams);

            if (NetworkManager.useMelveRen) {
                return NetworkManager.postWithMelveRen(urlWithNetworkParams, params, extras, jsonTypedCallback);
            } else {
                return NetworkManager.postWithHttpLib(urlWithNetworkParams, params, extras, jsonTypedCallback);
            }
        } catch (Exception e) {
            // As in postTypedWithProgress, an exception here produces only writeString and no
            // error event.
            if (cb != null) {
                cb.writeString("-99", cjpayTitleInfo.applicationContext != null ? cjpayTitleInfo.applicationContext.getResources().getString(R.string.cj_pay_network_exception) : "Weak connection, please check");
            }
        }
        return null;
    }


    // reportMelveRenError controls only the success event on the MelveRen path. Failures are always
    // reported through buildErrorJson.
    public static Cancelable get(String urlToBeServed, Map<String, String> extras, JsonCallback callback, boolean reportMelveRenError) {
        try {
            if (TextUtils.isEmpty(urlToBeServed)) {
                return null;
            }
            addCommonHeaders(extras);
            String urlWithNetworkParams = addNetworkParams(urlToBeServed);

            if (NetworkManager.useMelveRen) {
                return NetworkManager.getWithMelveRen(urlWithNetworkParams, extras, callback, reportMelveRenError);
            } else {
                // This branch does not use reportMelveRenError.
                return NetworkManager.getWithHttpLib(urlWithNetworkParams, extras, callback);
            }
        } catch (Exception e) {
            if (callback != null) {
                // The error event uses the url before network params were added.
                callback.onFailure(buildNetworkErrorJson(urlToBeServed));
            }
        }
        return null;
    }

    // For these app ids the host service adds the network params
    private static String addNetworkParams(String urlToBeServed) {
        String urlWithNetworkParams;
        // Any other aid, including null, uses the common-params helper.
        if ("1128".equals(cjpayTitleInfo.aid) || "3908".equals(cjpayTitleInfo.aid) || "2329".equals(cjpayTitleInfo.aid)) {
            try {
                ICJPayHostService iCJPayHostService = (ICJPayHostService) CJPayServiceManager.getInstance().getIService(ICJPayHostService.class);
                if (iCJPayHostService != null) {
                    urlWithNetworkParams = iCJPayHostService.networkParamsLoadToUrl(urlToBeServed, false);
                } else {
                    urlWithNetworkParams = addCommonParams(urlToBeServed);
                }
            } catch (Throwable th) {
                // A host service that throws falls back to the same common-params helper, so a
                // failure there changes how the url is built instead of failing the request.
                urlWithNetworkParams = addCommonParams(urlToBeServed);
            }
        } else {
            urlWithNetworkParams = addCommonParams(urlToBeServed);
        }
        return urlWithNetworkParams;
    }

    private static Cancelable getWithHttpLib(String urlToBeServed, Map<String, String> extras, JsonCallback callback) {
        // JsonPostCallback treats a null body as a network error instead of parsing an empty
        // string.
        JsonPostCallback jsonPostCallback = new JsonPostCallback(callback, urlToBeServed);
        HttpRequestWrapper requestWrapper = RequestFactory.builder()
                .setListener(jsonPostCallback).setUrl(urlToBeServed).setExtras(extras)
                .buildWithParams();
        Call call = requestWrapper.newCall();
        return new TaskWrapper(call);
    }

    // The callback runs on the thread MelveRen uses for ApiCallback and is not posted to the main
    // thread. Returns null, with no callback, when createService yields no API.
    private static Cancelable getWithMelveRen(final String urlWithNetworkParams, final Map<String, String> extras,
                                           final JsonCallback callback, final boolean reportMelveRenError) {
        CJPayTTNetApi api = ServiceFactory.createService(urlWithNetworkParams, CJPayTTNetApi.class);
        if (api != null) {
            ApiCall<String> apiCall = api.doGet(1048576, false,
                    urlWithNetworkParams, null, toHeaderList(extras));
            // Timing starts after the call is built, so createService and doGet setup are left out
            // of the reported duration.
            long beginTime = System.currentTimeMillis();
            apiCall.enqueue(new ApiCallback<String>() {
                @Override
                public void onResponse(ApiCall<String> call, ApiResponse<String> gsApiResponse) {
                    if (reportMelveRenError) {
                        // extras is passed as the params map, so app_id and merchant_id are read
                        // from extras keys of those names and are null when absent.
                        reportSuccess(gsApiResponse, System.currentTimeMillis() - beginTime, extras);
                    }
                    if (callback != null) {
                        try {
                            JSONObject json = new JSONObject(gsApiResponse.body());

                            // The url is added only to the nested response object, not to json
                            // itself. The callback still receives the whole json.
                            JSONObject response = json.optJSONObject("response");
                            NetworkManager.addUrlToJson(response, urlWithNetworkParams);

                            // The parsed JSON is passed on even when the server put an error_code
                            // in it. Checking for that key is left to the typed wrappers.
                            callback.onSuccess(json);
                        } catch (JSONException e) {
                            // A body that is not valid JSON becomes error JSON, with the HTTP code
                            // as the code and the raw body as the message, and is also reported as
                            // an error event.
                            callback.onFailure(buildErrorJson(urlWithNetworkParams,gsApiResponse.code(), gsApiResponse.body()));
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<String> call, Throwable throwable) {
                    if (callback != null) {
                        if (throwable != null) {
                            // Failure callbacks also run on MelveRen's callback thread, not the
                            // main thread.
                            callback.onFailure(buildErrorJson(urlWithNetworkParams, getStatusCode2(throwable), throwable.getMessage()));
                        } else {
                            callback.onFailure(buildErrorJson(urlWithNetworkParams, -99, ""));
                        }
                    }
                }
            });
            return new CallCanceler(apiCall);
        }
        return null;
    }

    // An empty url means no callback and no error report. Exceptions thrown while starting the
    // download call onFailure on the calling thread and also report a network error.
    public static void downloadFile(final String url, final BitmapLoadCallback callback, final boolean callbackConcurrently) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (NetworkManager.useMelveRen) {
                NetworkManager.downloadWithMelveRen(url, callback, callbackConcurrently);
            } else {
                NetworkManager.downloadWithOkHttp(url, callback, callbackConcurrently);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure();
            }
            // The error is reported even when callback is null.
            NetworkManager.reportNetworkError(url);
        }
    }

    private static void downloadWithOkHttp(final String url, final BitmapLoadCallback callback, final boolean callbackConcurrently) {
        if (TextUtils.isEmpty(url)) {
            notifyFailure(callback);
        } else {
            OkHttpClient okHttpClient = HttpClientHelper.getInstance().getClient();
            if (okHttpClient != null) {
                try {
                    // OkHttp's Request.Builder.url throws IllegalArgumentException for a url it
                    // cannot parse; the catch below turns that into a posted failure.
                    Request httpRequest = new Request.Builder().url(url).build();
                    okHttpClient.newCall(httpRequest).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // Network failures are posted to the main thread even when
                            // callbackConcurrently is true. This stack reports no error event for
                            // downloads.
                            notifyFailure(callback);
                        }

                        @Override
                        public void onResponse(Call call, final Response response) {
                            // true delivers on OkHttp's callback thread and false posts to the
                            // main thread. In both cases this method does not close the body, so
                            // the stream given to onSuccess stays tied to the open response.
                            if (callbackConcurrently) {
                                if (callback != null) {
                                    // A null body leads to onFailure, with no error event.
                                    if (response.body() != null) {
                                        callback.onSuccess(response.body().byteStream());
                                    } else {
                                        callback.onFailure();
                                    }
                                }
                            } else {
                                NetworkManager.mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) {
                                            // response.body() is read inside the posted runnable,
                                            // after the OkHttp callback has already returned.
                                            if (response.body() != null) {
                                                callback.onSuccess(response.body().byteStream());
                                            } else {
                                                callback.onFailure();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                } catch (Exception e) {
                    NetworkManager.notifyFailure(callback);
                }
            } else {
                // With no client, the failure is posted to the main thread.
                NetworkManager.notifyFailure(callback);
            }
        }
    }

    // This always posts, so the failure arrives later even when it is reported from the main
    // thread.
    private static void notifyFailure(final BitmapLoadCallback callback) {
        NetworkManager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    private static void downloadWithMelveRen(final String urlToBeServed, final BitmapLoadCallback callback, final boolean callbackConcurrently) {
        Uri uri = Uri.parse(urlToBeServed);
        if (uri == null) {
            if (callback != null) {
                callback.onFailure();
                reportError(urlToBeServed, -99, "downloadFileMelveRen:uri is null");
            }
            return;
        }
        String scheme = uri.getScheme();
        // Only scheme and host form the service base, so any port is left out of it. The full url,
        // with path and query, is what downloadFile fetches.
        String baseUrl = scheme + "://" + uri.getHost();
        CJPayTTNetApi api = ServiceFactory.createService(baseUrl, CJPayTTNetApi.class);
        // When createService returns no API, the method returns without calling callback.
        if (api != null) {
            final ApiCall<TypedBody> apiCall = api.downloadFile(urlToBeServed);
            final long beginTime = System.currentTimeMillis();
            apiCall.enqueue(new ApiCallback<TypedBody>() {
                @Override
                public void onResponse(ApiCall<TypedBody> call, final ApiResponse<TypedBody> gsApiResponse) {
                    // Downloads pass null params, so the event's merchant and app ids are empty
                    // strings.
                    reportSuccess(gsApiResponse, System.currentTimeMillis() - beginTime, null);
                    // The handler is checked first because runOnWorker gets a null fallback here
                    // and would drop the callback. Without a worker, the callback runs on MelveRen's
                    // callback thread.
                    if (callbackConcurrently && NetworkManager.getWorkerHandler() != null) {
                        NetworkManager.runOnWorker(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    try {
                                        if (gsApiResponse != null && gsApiResponse.body() != null) {
                                            InputStream in = gsApiResponse.body().in();
                                            // A non-null body whose stream is null calls neither
                                            // onSuccess nor onFailure.
                                            if (in != null) {
                                                callback.onSuccess(in);
                                            }
                                        } else {
                                            callback.onFailure();
                                            reportError(urlToBeServed, -99, "downloadFileMelveRen:response=null或response.body()=null");
                                        }
                                    } catch (Exception e) {
                                        // This catch also covers exceptions thrown by the
                                        // callback's own onSuccess, so an onSuccess that throws is
                                        // followed by onFailure and an error report.
                                        callback.onFailure();
                                        reportError(urlToBeServed, -99, "downloadFileMelveRen:Exception");
                                    }
                                }
                            }
                        }, null);
                    } else {
                        if (callback != null) {
                            try {
                                if (gsApiResponse != null && gsApiResponse.body() != null) {
                                    InputStream in = gsApiResponse.body().in();
                                    if (in != null) {
                                        callback.onSuccess(in);
                                    }
                                } else {
                                    callback.onFailure();
                                    reportError(urlToBeServed, -99, "downloadFileMelveRen:response=null||response.body()=null");
                                }
                            } catch (Exception e) {
                                callback.onFailure();
                                reportError(urlToBeServed, -99, "downloadFileMelveRen:Exception");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<TypedBody> call, Throwable throwable) {
                    // Unlike the JSON paths, this failure reports through reportError directly,
                    // using the Cronet status code when the throwable carries one.
                    throwable.printStackTrace();
                    if (callback != null) {
                        callback.onFailure();
                    }
                    reportError(urlToBeServed, getStatusCode2(throwable), throwable.getMessage());
                }
            });
        }
    }


    private static Cancelable postWithMelveRen(final String finalUrl, final Map<String, String> params,
                                            final Map<String, String> extras, final JsonCallback cb) {
        // finalUrl already carries the network params; the same url serves as both the service
        // base and the request target.
        CJPayTTNetApi api = ServiceFactory.createService(finalUrl, CJPayTTNetApi.class);
        if (api != null) {
            ApiCall<String> apiCall = api.doPost(1048576, finalUrl, null, params, toHeaderList(extras));
            long beginTime = System.currentTimeMillis();
            apiCall.enqueue(new ApiCallback<String>() {
                @Override
                public void onResponse(ApiCall<String> call, ApiResponse<String> gsApiResponse) {
                    // reportSuccess is called on every response, not only when a flag is set, and
                    // app_id and merchant_id come from the request params.
                    reportSuccess(gsApiResponse, System.currentTimeMillis() - beginTime, params);
                    if (cb != null) {
                        try {
                            JSONObject json = new JSONObject(gsApiResponse.body());

                            JSONObject response = json.optJSONObject("response");
                            NetworkManager.addUrlToJson(response, finalUrl);

                            cb.onSuccess(json);
                        } catch (JSONException e) {
                            cb.onFailure(buildErrorJson(finalUrl,gsApiResponse.code(), gsApiResponse.body()));
                        }
                    }
                }

                @Override
                public void onFailure(ApiCall<String> call, Throwable throwable) {
                    if (cb != null) {
                        if (throwable != null) {
                            cb.onFailure(buildErrorJson(finalUrl, getStatusCode2(throwable), throwable.getMessage()));
                        } else {
                            cb.onFailure(buildErrorJson(finalUrl, -99, ""));
                        }
                    }
                }
            });
            return new CallCanceler(apiCall);
        }
        return null;
    }

    private static Cancelable postWithHttpLib(String url, Map<String, String> params,
                                              Map<String, String> extras, final JsonCallback cb) {
        // The FormPostCallback parses on the worker and delivers on the main thread, while
        // postWithMelveRen's callback runs on MelveRen's thread.
        FormPostCallback jsonPostCallback = new FormPostCallback(cb, url);

        HttpRequestWrapper requestWrapper = RequestFactory.builder()
                .setListener(jsonPostCallback).setCacheEnabled(false)
                .setParams(params).setUrl(url).setExtras(extras)
                .buildWithJson();
        // Retries are turned off for posts; the get path leaves the wrapper's default setting.
        requestWrapper.shouldRetry(false);
        return new TaskWrapper(requestWrapper.newCall());
    }

    public static void reportError(String base_url, int errorCode, String errorMsg) {
        // The base JSON has empty merchant and app ids. The url loses its query, so query
        // parameters are not recorded.
        JSONObject params = JsonBuilder.createJson("", "");
        try {
            params.put("url", stripQuery(base_url));
            params.put("error_code", errorCode);
            params.put("error_msg", errorMsg);
            // The same event name and payload go to both the tracker and the monitor. Any
            // exception is swallowed so that reporting does not interrupt the request flow.
            CashierManager.getInstance().trackEvent("wallet_rd_network_error", params);
            CashierManager.getInstance().reportMonitorEvent("wallet_rd_network_error", params);
        } catch (Exception e) {
        }
    }

    // Returns the Cronet status code for a CronetIOException, and -1 for any other throwable,
    // including null.
    private static int getStatusCode2(Throwable e) {
        int code = -1;
        try {
            if (e instanceof CronetIOException) {
                code = ((CronetIOException) e).getStatusCode();
            }
        } catch (Throwable throwable) {
        }
        return code;
    }

    private static void reportSuccess(ApiResponse gsApiResponse, long duration, Map<String, String> params) {
        // Without a response or its raw response, no success event is sent.
        if (gsApiResponse == null || gsApiResponse.raw() == null) {
            return;
        }

        String appId = "";
        String merchantId = "";
        try {
            if (params != null) {
                appId = params.get("app_id");
                merchantId = params.get("merchant_id");
            }

            JSONObject jsonObject = JsonBuilder.createJson(merchantId, appId);
            jsonObject.put("url", stripQuery(gsApiResponse.raw().url()));
            jsonObject.put("status", gsApiResponse.raw().statusCode());
            jsonObject.put("reason", gsApiResponse.raw().reason());
            // A null raw body throws here, and the catch drops the whole event.
            jsonObject.put("length", gsApiResponse.raw().body().length());
            jsonObject.put("time", duration);
            jsonObject.put("server_type", cjpayTitleInfo.serverType);
            CashierManager.getInstance().trackEvent("wallet_rd_network_success_info", jsonObject);
            CashierManager.getInstance().reportMonitorEvent("wallet_rd_network_success_info", jsonObject);
        } catch (Throwable e) {

        }
    }

    // Cuts at the first '?' only when it is past index 0. A url that starts with '?' or has no '?'
    // is returned unchanged, and null becomes an empty string.
    private static String stripQuery(String urlWithQuery) {
        if (urlWithQuery == null) {
            return "";
        } else {
            try {
                int index = urlWithQuery.indexOf("?");
                return index > 0 ? urlWithQuery.substring(0, index) : urlWithQuery;
            } catch (Exception e) {
            }
        }
        return urlWithQuery;
    }

    // Builds the JSON handed to onFailure and reports the same code and message as an error event
    // on each call, so building the JSON twice reports twice.
    public static JSONObject buildErrorJson(String url, int errorCode, String errorMsg) {
        JSONObject json = new JSONObject();
        try {
            json.put("error_code", errorCode);
            json.put("error_msg", errorMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportError(url, errorCode, errorMsg);
        return json;
    }

    // Uses the fixed -99 code with the localized network-exception string, or a built-in English
    // text when no application context is set.
    public static JSONObject buildNetworkErrorJson(String url) {
        return buildErrorJson(url, -99, cjpayTitleInfo.applicationContext != null ? cjpayTitleInfo.applicationContext.getResources().getString(R.string.cj_pay_network_exception) : "Weak connection, please check");
    }

    public static void reportNetworkError(String url) {
        reportError(url, -99, cjpayTitleInfo.applicationContext != null ? cjpayTitleInfo.applicationContext.getResources().getString(R.string.cj_pay_network_exception) : "Weak connection, please check");
    }

    // Extras become headers in map iteration order. A fixed "CJPAY_NETWORK: MelveRen" header is
    // always appended last, so a null or empty map still yields one header.
    private static List<HttpHeader> toHeaderList(Map<String, String> extras) {
        List<HttpHeader> headers = new ArrayList<HttpHeader>();
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                HttpHeader pair = new HttpHeader(entry.getKey(), entry.getValue());
                headers.add(pair);
            }
        }
        headers.add(new HttpHeader("CJPAY_NETWORK", "MelveRen"));
        return headers;
    }

    public static void reportAppEvent(CallInterceptor interceptor2) {
        NetworkInterceptorRegistry.addListener("from_app", interceptor2);
    }

    // Always goes through the main handler. A null orgJson becomes a network error because no
    // Response is passed.
    static void deliverResult(final String url, final JsonCallback callback, final JSONObject orgJson) {
        postCallback(url, callback, orgJson, null);
    }


    // With a null result, a non-null response supplies its HTTP code and message for the error
    // JSON; otherwise the generic -99 network error is used. Either failure path also reports an
    // error event through buildErrorJson.
    private static void postCallback(final String url, final JsonCallback callback, final JSONObject result, final Response response) {
        NetworkManager.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    if (response != null) {
                        callback.onFailure(buildErrorJson(url,response.code(), response.message()));
                    }else{
                        callback.onFailure(buildNetworkErrorJson(url));
                    }
                } else {
                    callback.onSuccess(result);
                }
            }
        });
    }
}
