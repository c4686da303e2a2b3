/*
 * Base for account API calls that run one HTTP request in the background and hand back a typed
 * result. startCall wraps the object in a cancellable async task whose run calls start, which runs
 * the whole request. That request checks context and network, filters params, and sends a GET,
 * POST or file POST with shared SDK params and CSRF and multi-login headers. It then parses
 * response headers and the JSON body into the shared ResponseData and builds R through subclass
 * hooks. On a nonzero error code, registered interceptors may retry with new params, supply a
 * substitute response or decline. Otherwise the result is posted as a message to a handler from
 * AccountDbManager.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.ss.android.LogHelper;
import com.ss.android.TTHeader;
import com.ss.android.TTRequest;
import com.ss.android.TTResponse;
import com.ss.android.account.TTAccountInit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The mutable fields below carry state between doRequest, parseHeaders and deliverResult for one
 * call. An interceptor retry replaces result and runs again on the same instance.
 */
public abstract class BaseAccountApi<R extends ApiResponse> implements Task, ReadyListener {
    protected Context context;
    private String url;
    protected RequestConfig request;
    /**
     * Collects the request URL, error code and message, log id, token, headers and parsed JSON
     * during a call; execute and deliverResult copy from it into R.
     */
    protected ResponseData result;
    private boolean requestResult;
    protected Key2 responseDispatcher;
    private CancelHandle currentCall;
    protected TTResponse response;
    private static final String TAG = "BaseAccountApi";
    /**
     * Set when a Set-Cookie header carries sessionid; read only by reportMonitor for logging.
     */
    boolean sessionCookieSet;
    /**
     * X-Tt-Token value the sent request carried, read back from the response's request object;
     * reportMonitor checks whether it contains sessionId.
     */
    private String requestToken;
    private String sessionId;
    /**
     * Token cut from a passport_csrf_token cookie; while it is empty, a
     * passport_csrf_token_default cookie is accepted too.
     */
    String csrfToken;
    boolean tokenSet;
    /**
     * Status half of the pair from CsrfTokenManager, recorded by addCsrfHeader and passed to
     * AccountMonitor.reportRequest.
     */
    private int csrfStatus = 0;

    private static final String PARAM_ACCOUNT_SDK_SOURCE = "account_sdk_source";
    private static final String VALUE_ACCOUNT_SDK_SOURCE = "app";
    private static final String PARAM_USE_NEW_TOKEN_EXPIRE_RULE = "use_new_token_expire_rule";
    
    /**
     * Calls execute before returning, so startCall begins the request at once and keeps only the
     * handle for cancel.
     */
    private static Transformer cancellableFactory = new Transformer() {
        @Override
        public CancelHandle transform(Task runnable) {
            CancelableRunnable task = new CancelableRunnable(runnable);
            task.execute();
            return task;
        }
    };

    /**
     * Called from deliverResult with the filled result before any interceptor runs, so it also
     * sees failed calls, and again after a retry.
     */
    public abstract void handleResponse(R responseResult);

    /**
     * run only calls the wrapped task's start, so the whole request runs on whatever thread
     * AsyncTask2 uses for run.
     */
    private static class CancelableRunnable extends AsyncTask2 implements CancelHandle {
        private Task task;

        @Override
        public void run() {
            task.start();
        }

        private CancelableRunnable(Task runnable) {
            task = runnable;
        }
    }

    /**
     * Wraps the dispatcher and result pair in message 100 to the handler from AccountDbManager's
     * description(), so consumers receive it on that handler's looper thread rather than the
     * request thread.
     */
    private static DeprecatedResultListener eventPoster = new DeprecatedResultListener() {
        @Override
        public void onDataReady(CallbackResponsePair result) {
            Handler eventDB = AccountDbManager.getInstance(TTAccountInit.getConfig().getApplicationContext()).description();
            Message eventMsg = Message.obtain(eventDB, 100);
            eventMsg.obj = result;
            eventDB.sendMessage(eventMsg);
        }
    };

    public static void postEvent(CallbackResponsePair pair2) {
        eventPoster.onDataReady(pair2);
    }


    /**
     * Builds R from the success flag and the shared ResponseData; called from execute, and again
     * when an interceptor supplies a substitute response.
     */
    protected abstract R buildResult(boolean success, ResponseData responseData);

    /**
     * Keeps the application context rather than the one passed in. The dispatcher receives this
     * object through attachController, and ResponseData starts bound to the request.
     */
    public BaseAccountApi(Context context, RequestConfig request, Key2 responseDispatcher) {
        this.context = context.getApplicationContext();
        this.url = request.url;
        this.request = request;
        this.responseDispatcher = responseDispatcher;
        if (responseDispatcher != null) {
            responseDispatcher.attachController(this);
        }
        this.result = new ResponseData(request);
    }

    /**
     * Called only when the message is success and a data object exists; an exception thrown here
     * is caught in handleResponseJson and turns the call into a failure.
     */
    protected abstract void onSuccess(JSONObject json, JSONObject dataJson) throws Exception;

    /**
     * Called after errorCode, description and the decision configs are copied into result;
     * errorData falls back to the root JSON when data is null.
     */
    protected abstract void onError(JSONObject errorData, JSONObject rootJson);

    /**
     * parse session_id from url
     *
     * @param url url
     */
    private void extractSessionId(String url) {
        // Read before sending, so sessionId holds the cookie used for this call; reportMonitor
        // compares it with requestToken.
        sessionId = CookieUtils.getCookieValue(url, "sessionid");
    }

    /**
     * do a get request, you must call this in background thread.
     *
     * @param reqUrl  url
     * @param params  params
     * @param headers headers
     * @return httpResponse
     * @throws Exception Exception
     */
    private TTResponse executeGet(String reqUrl, Map<String, String> params, List<TTHeader> headers) throws Exception {
        // Every param goes into the query string after the version param that newRequest adds.
        UrlBuilder builder = newRequest(reqUrl);

        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addParam(entry.getKey(), entry.getValue());
            }
        }
        // A null list is replaced so the header helpers below can add to it.
        if (headers == null) {
            headers = new ArrayList<TTHeader>();
        }
        // Multi-login adds both a query param and the x-tt-multi-sids header.
        if (TTAccountInit.getConfig().isSupportMultiLogin()) {
            builder.addParam("multi_login", "1");
            addMultiSidHeader(headers);
        }
        addExtraHeaders(headers);
        addCsrfHeader(reqUrl, headers);
        builder.addParam(PARAM_ACCOUNT_SDK_SOURCE, VALUE_ACCOUNT_SDK_SOURCE);

        builder.addParam("passport_support_flow", InterceptorRegistry.getSupportFlow());
        String urlWithParams = builder.toString();
        // Recorded before sending, so the URL reaches the result even when the call throws.
        result.requestUrl = urlWithParams;
        TTResponse response = NetworkRequests.executeGet(Integer.MAX_VALUE, urlWithParams, headers);
        return response;
    }

    /**
     * do a post request. You must call this in background thread.
     *
     * @param baseUrl url
     * @param params  params
     * @param headers headers
     * @return httpResponse
     * @throws Exception Exception
     */
    private TTResponse executePost(String baseUrl, Map<String, String> params, List<TTHeader> headers) throws Exception {
        // Unlike GET, the SDK source, flow and multi-login params go into the form body; only
        // newRequest's params end up in the URL.
        Map<String, String> allParms = new HashMap<>();
        UrlBuilder builder = newRequest(baseUrl);

        if (params != null) {
            allParms.putAll(params);
        }
        allParms.put(PARAM_ACCOUNT_SDK_SOURCE, VALUE_ACCOUNT_SDK_SOURCE);
        allParms.put("passport_support_flow", InterceptorRegistry.getSupportFlow());

        if (headers == null) {
            headers = new ArrayList<TTHeader>();
        }
        if (TTAccountInit.getConfig().isSupportMultiLogin()) {
            allParms.put("multi_login", "1");
            addMultiSidHeader(headers);
        }
        addExtraHeaders(headers);
        addCsrfHeader(baseUrl, headers);
        String urlWithParams = builder.toString();
        result.requestUrl = urlWithParams;
        TTResponse response = NetworkRequests.executePost(Integer.MAX_VALUE, urlWithParams, allParms, headers);
        return response;
    }

    /**
     * filter empty params.
     *
     * @param params params
     */
    private Map<String, String> filterParams(Map<String, String> params, boolean allow) {
        // Returns the same map when it is null or empty, otherwise a new HashMap. Empty keys are
        // always dropped; empty values are dropped unless allow is true. Example: {a:"1", b:"",
        // "":"x"} gives {a:"1"} with allow false and {a:"1", b:""} with allow true.
        Map<String, String> dst = params;
        // remove empty items.
        if (params != null && params.size() > 0) {
            dst = new HashMap<>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!TextUtils.isEmpty(entry.getKey())) {
                    if (allow || !TextUtils.isEmpty(entry.getValue())) {
                        dst.put(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        return dst;
    }

    /**
     * 发出请求
     * method 是 "get"、"post" 或 "post_file"
     * 这个操作需要在异步线程里完成
     *
     * @return 是否成功
     */
    private boolean doRequest() throws Exception {
        // Negative error codes mark local failures, and fillErrorInfo later maps any negative code
        // to error -1005.
        if (context == null) {
            result.errorCode = -24;//请设置正确的Context
            result.errorMessage = "context_is_null";
            return false;
        }
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            result.errorCode = -12;
            result.errorMessage = "no net work";
            return false;
        }

        // When params are non-empty a filtered copy is sent, and request.params, which
        // interceptors read and extend, is left as it is.
        Map<String, String> params = filterParams(request.params, request.keepEmptyValues);
        extractSessionId(url);
        long time = System.currentTimeMillis();
        // An unrecognised method sends nothing; on a first call response is still null, and the
        // call fails with -25.
        if ("get".equals(request.method)) {
            response = executeGet(url, params, request.headers);
        } else if ("post".equals(request.method)) {
            response = executePost(url, params, request.headers);
        } else if ("post_file".equals(request.method)) {
            response = executePostFile(url, params, request.headers, request.fileFieldName, request.fileName);
        }

        // Duration covers only the network call, not the parsing that follows.
        long duration = System.currentTimeMillis() - time;
        // Headers are parsed before the body, so result.logId and the csrf and token flags are set
        // before reportMonitor reads them.
        parseHeaders(response);
        if (response != null && !StringUtilsCompat.isEmpty(response.getBody())) {
            // new JSONObject throws on a body that is not JSON; execute catches it and derives the
            // error code from the exception.
            boolean ok = handleResponseJson(new JSONObject(response.getBody()));
            reportMonitor(duration, result.logId);
            return ok;
        }
        result.errorCode = -25;
        result.errorMessage = "response null";
        return false;
    }


    /**
     * Every URL, for all three methods, carries the SDK version and, when enabled, the new
     * token-expiry flag.
     */
    private UrlBuilder newRequest(String reqUrl) {
        UrlBuilder builder = new UrlBuilder(reqUrl);
        builder.addIntParam("passport-sdk-version", 50554);
        if (TokenExpireRule.isEnabled()) {
            builder.addParam(PARAM_USE_NEW_TOKEN_EXPIRE_RULE, "true");
        }
        return builder;
    }

    /**
     * Runs only for responses that have a body. The session-cookie report fires when the
     * X-Tt-Token sent with the request contains the sessionid cookie value read before sending.
     */
    private void reportMonitor(long duration, String logId) {
        Uri uri = Uri.parse(url);
        String hostname = uri.getHost();
        String path = uri.getPath();

        if (!TextUtils.isEmpty(csrfToken)) {
            LogHelper.d(TAG, String.format("Passport service has set csrf token: host=%s, path=%s, logid=%s", hostname, path, logId));
        }
        if (tokenSet) {
            LogHelper.d(TAG, String.format("Passport service has set x-tt-token: host=%s, path=%s, logid=%s", hostname, path, logId));
        }
        if (sessionCookieSet) {
            LogHelper.d(TAG, String.format("set-cookie sessionid: host=%s, path=%s, logid=%s", hostname, path, logId));
        }
        AccountMonitor.reportRequest(hostname, path, duration, result.errorCode, result.errorMessage, logId, !TextUtils.isEmpty(requestToken), csrfStatus, tokenSet, !TextUtils.isEmpty(csrfToken), CsrfTokenManager.hasToken());
        if (!(TextUtils.isEmpty(requestToken))) {
            if (sessionId != null && requestToken.contains(sessionId)) {
                AccountMonitor.reportSessionCookie(hostname, path, logId);
            }
        }
    }

    /**
     * handler run in background, it can do sync request.
     */
    public R execute() {
        requestResult = false;
        // Throwables from doRequest, such as network errors or an unparsable body, land here; the
        // error code then comes from NetworkUtils2, and requestResult stays false.
        try {
            requestResult = doRequest();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            result.errorCode = NetworkUtils2.getErrorCode(context, throwable);
            AccountMonitor.reportFailure(request.url, throwable, result.errorCode, "");
            result.errorMessage = throwable.getMessage();
        }
        // buildResult always runs, so callers get an R even on failure, and fillErrorInfo then
        // lays the error fields over it.
        R resp = buildResult(requestResult, result);
        fillErrorInfo(resp);
        return resp;
    }

    protected void postResult(R result) {
        postEvent(new CallbackResponsePair<Key2, R>(responseDispatcher, result));
    }

    /**
     * Negative codes set error to -1005 and keep the code as the detail; positive codes from the
     * server set only the detail, leaving error as buildResult set it. Example: -12 gives error
     * -1005 and detail -12; 20 gives detail 20 only. Any nonzero code fills an empty errorMsg and
     * reports the failure.
     */
    private void fillErrorInfo(ApiResponse resultInfo) {
        if (resultInfo != null) {
            if (result.errorCode < 0) { //full error.
                resultInfo.error = -1005;
                resultInfo.detailErrorCode = result.errorCode;
                if (resultInfo instanceof ExtendedApiResult) {
                    PushEvent eventInfo = ((ExtendedApiResult) resultInfo).config;
                    if (eventInfo != null) {
                        eventInfo.category = -1005;
                        eventInfo.subCategory = result.errorCode;
                    }
                }
            } else if (result.errorCode > 0) { //error code from api request.
                resultInfo.detailErrorCode = result.errorCode;
                if (resultInfo instanceof ExtendedApiResult) {
                    PushEvent eventInfo = ((ExtendedApiResult) resultInfo).config;
                    if (eventInfo != null) {
                        eventInfo.subCategory = result.errorCode;
                    }
                }
            }
            if (result.errorCode != 0) {
                if (TextUtils.isEmpty(resultInfo.errorMsg)) {
                    resultInfo.errorMsg = result.errorMessage == null ? "" : result.errorMessage;
                }
                AccountMonitor.reportFailure(request.url, null, result.errorCode, result.errorMessage);
            }
        }
    }

    /**
     * A non-empty token for the URL is sent as x-tt-passport-csrf-token and saved back; otherwise
     * only the cookie keys are logged. Exceptions are printed and swallowed, so the request goes
     * on without the header.
     */
    public void addCsrfHeader(String reqUrl, List<TTHeader> headers) {
        try {
            Pair statusAndToken = CsrfTokenManager.getTokenWithStatus(reqUrl);
            csrfStatus = (Integer) statusAndToken.first;
            String token = (String) statusAndToken.second;
            if (!TextUtils.isEmpty(token)) {
                headers.add(new TTHeader("x-tt-passport-csrf-token", token));
                CsrfTokenManager.saveToken(token);
            } else {
                LogHelper.d(TAG, String.format("Csrf token is empty: csrf_token_status=%s, cookie for url=%s, cookie for domain=%s",
                        Boolean.valueOf(CsrfTokenManager.hasToken()), CookieUtils.getCookieKeys(reqUrl), CookieUtils.getCookieKeysForUrl(reqUrl)));
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Sends the value from AccountDbManager's email() as x-tt-multi-sids; nothing is added when it
     * is empty or the context is null.
     */
    public void addMultiSidHeader(List<TTHeader> headers) {
        try {
            String emails = null;
            if (context != null) {
                emails = AccountDbManager.getInstance(context).email();
            }
            if (!TextUtils.isEmpty(emails)) {
                headers.add(new TTHeader("x-tt-multi-sids", emails));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the request's configured headers to the outgoing list; exceptions are printed and
     * ignored.
     */
    public void addExtraHeaders(List<TTHeader> headers) {
        try {
            if (request.headers != null) {
                headers.addAll(request.headers);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Two layouts are handled: a top-level message with optional data, or no top-level message
     * with the status nested in data. Example:
     * {"data":{"message":"error","data":{"error_code":1}}} is handled with the outer data as root
     * and the inner data as data. With neither message nor data the call counts as success with an
     * empty data object. An empty nested message is not success and returns false.
     */
    private boolean handleResponseJson(JSONObject json) {
        result.responseJson = json;
        JSONObject data = extractData(json);
        String messageType = json.optString("message");

        try {
            if (!TextUtils.isEmpty(messageType)) {
                return handleResult(json, data, messageType);
            } else if (data != null) {
                JSONObject dataObj = extractData(data);
                messageType = data.optString("message");
                return handleResult(data, dataObj, messageType);
            } else {
                return handleResult(json, new JSONObject(), "success");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A data object is returned as it is, and an array is wrapped as {"data":[...]}. A missing key
     * or any other value type yields null.
     */
    private JSONObject extractData(JSONObject root) {
        JSONObject body = null;
        if (root != null && root.has("data")) {
            try {
                Object objData = root.opt("data");
                if (objData == null) {
                    return null;
                }
                if (objData instanceof JSONObject) {
                    body = (JSONObject) objData;
                } else if (objData instanceof JSONArray) {
                    JSONArray dataArray = (JSONArray) objData;
                    body = new JSONObject();
                    body.put("data", dataArray);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return body;
    }

    /**
     * Only error and exception messages record anything; any other non-success message leaves
     * result unchanged, though handleResult still returns false. error_code wins over code, and
     * with neither, errorCode keeps its earlier value.
     */
    private void handleErrorResponse(String messageType, JSONObject root, JSONObject data) {
        if ("error".equals(messageType) || "exception".equals(messageType)) {
            if (data == null) {
                data = root;
            }
            if (data != null) {
                if (data.has("error_code")) {
                    result.errorCode = data.optInt("error_code", result.errorCode);
                } else if (data.has("code")) {
                    result.errorCode = data.optInt("code", result.errorCode);
                }
                result.description = data.optString("description");
                result.errorMessage = result.description;
                result.decisionConf = data.optString("verify_center_decision_conf");
                result.secondaryDecisionConf = data.optString("verify_center_secondary_decision_conf");
                onError(data, root);
            }
        }
    }


    /**
     * Names are matched in lower case, and headers with an empty name or value are skipped.
     */
    private void parseHeaders(TTResponse response) {
        if (response != null) {
            try {
                List<TTHeader> headers = response.getHeaders();
                result.headers = headers;
                if (headers != null) {
                    for (TTHeader header : headers) {
                        String name = header.getName();
                        if (TextUtils.isEmpty(name)) {
                            continue;
                        }
                        String value = header.getValue();
                        if (TextUtils.isEmpty(value)) {
                            continue;
                        }
                        switch (name.toLowerCase()) {
                            case "x-tt-multi-sids":
                                saveToken(value);
                                break;
                            case "x-tt-logid":
                                result.logId = value;
                                break;
                            case "x-tt-session-sign":
                                AccountDbManager.getInstance(context).sessionKey(value);
                                break;
                            case "set-cookie":
                                // A sessionid cookie only sets the flag and flushes cookies.
                                // Otherwise the csrf value is the text between the first = and the
                                // first ;, so passport_csrf_token=abc; Path=/ gives abc. A
                                // default-named cookie counts only while no csrf token is set, so
                                // a later passport_csrf_token in the same scan still overrides it.
                                if (value.contains("sessionid")) {
                                    sessionCookieSet = true;
                                    CookieUtils.flushCookies();
                                } else if (value.startsWith("passport_csrf_token=")
                                        || (TextUtils.isEmpty(csrfToken) && value.startsWith("passport_csrf_token_default="))) {
                                    int indexEqual = value.indexOf("=");
                                    int indexSemi = value.indexOf(";");
                                    if (indexSemi == -1) {
                                        indexSemi = value.length();
                                    }
                                    // The pre-increment steps past the = and rejects a value that
                                    // ends right after it, as in passport_csrf_token= at the end
                                    // of the string.
                                    if (indexEqual > 0 && ++indexEqual < value.length()) {
                                        String csrfTokenFromSetCookie = value.substring(indexEqual, indexSemi);
                                        csrfToken = csrfTokenFromSetCookie;
                                        CsrfTokenManager.saveToken(csrfTokenFromSetCookie);
                                    }
                                }
                                break;
                            case "x-tt-token":
                                result.token = value;
                                tokenSet = true;
                                break;
                            default:
                                break;
                        }
                    }
                }

                // Reads back the X-Tt-Token the request actually sent, for reportMonitor.
                TTRequest ttRequest = response.getTtRequest();
                if (ttRequest != null) {
                    List<TTHeader> hList = ttRequest.headers;
                    for (TTHeader h : hList) {
                        if ("X-Tt-Token".equalsIgnoreCase(h.getName())) {
                            requestToken = h.getValue();
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存 x-tt-multi-sids 响应头的值
     *
     * @param value 响应头的值
     */
    private void saveToken(String value) {
        if (this.context != null) {
            AccountDbManager.getInstance(this.context).sessionSign(value);
        }
    }

    @Override
    public void start() {
        // Runs the request synchronously on the calling thread; startCall is what moves it onto a
        // background task.
        deliverResult();
    }

    /**
     * Copies call details from result onto R and falls back to the original url when no request
     * URL was recorded.
     */
    private void deliverResult() {
        R resultInfo = execute();
        if (resultInfo != null) {
            if (result != null) {
                resultInfo.mRequestUrl = result.requestUrl;
                resultInfo.logId = result.logId;
                resultInfo.secondaryDecisionConf = result.secondaryDecisionConf;
                resultInfo.headers = result.headers;
                resultInfo.result = result.responseJson;
            }
            if (TextUtils.isEmpty(resultInfo.mRequestUrl)) {
                resultInfo.mRequestUrl = url;
            }
            handleResponse(resultInfo);
            // On an error, the interceptor registered for that exact code gets the first chance,
            // then each general interceptor in order. The first whose process returns true takes
            // over, postResult is skipped here, and callback2 later decides what is delivered.
            if (result.errorCode != 0) {
                Probe.Callback2 callback2 = new Probe.Callback2() {
                    @Override
                    public void onResult(boolean processed, boolean requestParamsChanged, Map<String, String> additionalRequestParams) {
                        onInterceptResult(processed, requestParamsChanged, additionalRequestParams, null);
                    }

                    // Processed with changed params reruns the request; processed with a
                    // substitute response rebuilds R and dispatches it on the main thread;
                    // anything else posts the original result marked -1008.
                    public void onInterceptResult(boolean processed, boolean requestParamsChanged, Map<String, String> newParams, ApiResponse apiResponse) {
                        if (processed && requestParamsChanged) {
                            if (newParams != null && !newParams.isEmpty()) {//参数有变化重新赋值
                                // New params are merged into the existing map, or set on a rebuilt
                                // request when there was none; doRequest reads request.params, so
                                // the retry sends them.
                                if (request.params != null) {
                                    request.params.putAll(newParams);
                                } else {
                                    request = request.toBuilder().setParams(newParams).build();
                                }
                            }
                            // A fresh ResponseData drops the failed call's error code and data
                            // before startCall runs start again on a new task.
                            result = new ResponseData(request);
                            startCall();
                        } else if (processed && apiResponse != null) {
                            // Reloads result from the substitute's headers and JSON, so
                            // buildResult sees its log id, token and parsed body.
                            applyResult(apiResponse);
                            R targetResp = buildResult(apiResponse.success, result);
                            if (responseDispatcher != null && targetResp != null) {
                                targetResp.headers = apiResponse.headers;
                                targetResp.result = apiResponse.result;
                                targetResp.mRequestUrl = apiResponse.mRequestUrl;
                                // Dispatch happens on the main thread, directly when already there
                                // and posted otherwise. The posted runnable rereads
                                // responseDispatcher, so a cancel in between drops the result.
                                if (Looper.myLooper() == Looper.getMainLooper()) {
                                    responseDispatcher.dispatchOnResponse(targetResp);
                                } else {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Key2 dispatcher = responseDispatcher;
                                            if (dispatcher != null) {
                                                dispatcher.dispatchOnResponse(targetResp);
                                            }
                                        }
                                    });
                                }
                            }
                        } else {
                            // Declined interception: the original result goes out through the
                            // normal event path with error -1008.
                            resultInfo.error = -1008;
                            resultInfo.errorDetail = "";
                            postResult(resultInfo);
                        }
                    }
                };
                Probe interceptor = InterceptorRegistry.getInterceptor(result.errorCode);
                if (interceptor != null && interceptor.process(result.errorCode, request.params, result.responseJson, callback2)) {
                    return;
                }
                for (Probe interceptor2 : InterceptorRegistry.getInterceptors()) {
                    if (interceptor2.process(result.errorCode, request.params, result.responseJson, callback2)) {
                        return;
                    }
                }
            }
            // Reached on success or when no interceptor claims the error.
            postResult(resultInfo);
        }
    }

    /**
     * Recreates result only when it is missing. A log id or token header overwrites only when
     * non-empty, and handleResponseJson then runs onSuccess or onError again on the substitute
     * JSON.
     */
    private void applyResult(ApiResponse response) {
        if (result == null) {
            result = new ResponseData(request);
        }
        result.requestUrl = response.mRequestUrl;
        result.headers = response.headers;
        if (result.headers != null) {
            for (TTHeader header : result.headers) {
                if ("x-tt-logid".equalsIgnoreCase(header.getName())) {
                    String logId = header.getValue();
                    if (!TextUtils.isEmpty(logId)) {
                        result.logId = logId;
                    }
                }
                if ("x-tt-token".equalsIgnoreCase(header.getName())) {
                    String token = header.getValue();
                    if (!TextUtils.isEmpty(token)) {
                        result.token = token;
                    }
                }

            }
        }
        if (response.result != null) {
            try {
                handleResponseJson(response.result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A message other than success returns false; success with null data returns true without
     * calling onSuccess.
     */
    private boolean handleResult(JSONObject json, JSONObject dataObj, String messageType) throws Exception {
        if (!"success".equals(messageType)) {
            handleErrorResponse(messageType, json, dataObj);
            return false;
        } else if (dataObj != null) {
            onSuccess(json, dataObj);
        }
        return true;
    }

    /**
     * 仅支持后台任务
     */
    private TTResponse executePostFile(String baseUrl, Map<String, String> params, List<TTHeader> headers, String fileFieldName, String fileName) throws Exception {
        // Same param and header assembly as executePost, but sent through NetworkRequests.postFile
        // along with fileFieldName and fileName.
        Map<String, String> allParms = new HashMap<>();
        UrlBuilder builder = newRequest(baseUrl);

        if (params != null) {
            allParms.putAll(params);
        }
        allParms.put(PARAM_ACCOUNT_SDK_SOURCE, VALUE_ACCOUNT_SDK_SOURCE);
        allParms.put("passport_support_flow", InterceptorRegistry.getSupportFlow());

        if (headers == null) {
            headers = new ArrayList<TTHeader>();
        }
        if (TTAccountInit.getConfig().isSupportMultiLogin()) {
            allParms.put("multi_login", "1");
            addMultiSidHeader(headers);
        }
        addExtraHeaders(headers);
        addCsrfHeader(baseUrl, headers);
        String urlWithParams = builder.toString();
        result.requestUrl = urlWithParams;
        TTResponse response = NetworkRequests.postFile(Integer.MAX_VALUE, urlWithParams, allParms, fileFieldName, fileName, headers);
        return response;
    }

    @Override
    public void onReady() {
        // Results posted from now on carry a null dispatcher, and the main-thread dispatch skips
        // them; the running request is not stopped here.
        responseDispatcher = null;
    }

    protected final void startCall() {
        // Each call starts a new task and replaces currentCall, so cancel reaches only the latest
        // one.
        currentCall = cancellableFactory.transform(BaseAccountApi.this);

    }

    @Override
    public void cancel() {
        // The dispatcher is dropped first, so a task that already got past cancellation posts its
        // result with no dispatcher.
        onReady();
        if (currentCall != null) {
            currentCall.cancel();
        }
    }

}
