/*
 * Builds a passport request from a URL, query parameters and extra parameters, and turns the
 * server's JSON reply into a ResponseBody2. The request is sent as POST when encoding is asked for
 * and as GET otherwise. The status callbacks store the reply's data and extra objects in fields.
 * transformResponse then copies those fields into the body, adds either the user info or the
 * error, and caches successful replies when the request has a cache time. If no status callback
 * has run first, result and data stay null. onSendEvent reports each finished body under one fixed
 * event name.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONObject;

public class PassportJsonRequest extends BaseAuthCall<ResponseBody2> {

    private JSONObject data;
    private JSONObject extra;
    private LoginInfo userInfo;

    public static PassportJsonRequest create(
            Context context, String url, Map<String, String> params,
            Map<String, String> extraParams, boolean encode2Post,
            CancellableCallback<ResponseBody2> callback) {
        RequestParams requestParams = buildRequest(url, params, extraParams, encode2Post);
        return new PassportJsonRequest(context, requestParams, callback);
    }

    /**
     * Resolves the URL through ConfigProvider before building, and always uses the POST form.
     */
    public static PassportJsonRequest createEncoded(
            Context context, String url, Map<String, String> params,
            Map<String, String> extraParams, CancellableCallback<ResponseBody2> callback) {
        String encodeUrl = ConfigProvider.resolveUrl(url);
        RequestParams requestParams = buildRequest(encodeUrl, params, extraParams, true);
        return new PassportJsonRequest(context, requestParams, callback);
    }

    /**
     * Same as create with the POST form forced.
     */
    public static PassportJsonRequest createSecure(
            Context context, String url, Map<String, String> params,
            Map<String, String> extraParams, CancellableCallback<ResponseBody2> callback) {
        RequestParams requestParams = buildRequest(url, params, extraParams, true);
        return new PassportJsonRequest(context, requestParams, callback);
    }

    /**
     * Same as create with the GET form forced.
     */
    public static PassportJsonRequest createPlain(
            Context context, String url, Map<String, String> params,
            Map<String, String> extraParams, CancellableCallback<ResponseBody2> callback) {
        RequestParams requestParams = buildRequest(url, params, extraParams, false);
        return new PassportJsonRequest(context, requestParams, callback);
    }

    private PassportJsonRequest(
            Context context, RequestParams requestParams, CancellableCallback<ResponseBody2> callback) {
        super(context, requestParams, callback);
    }

    /**
     * The boolean only chooses between buildPost and buildGet; the url and both maps go to the
     * builder the same way in either case.
     */
    private static RequestParams buildRequest(
            String url, Map<String, String> params,
            Map<String, String> extraParams, boolean encrypt) {
        RequestParams.Builder builder = new RequestParams.Builder()
                .url(url)
                .params(params)
                .extraParams(extraParams);
        if (encrypt) {
            return builder.buildPost();
        } else {
            return builder.buildGet();
        }
    }

    /**
     * Takes extra first and data second, the reverse of onStatusSuccess; both write the same two
     * fields.
     */
    @Override
    protected void onStatusError(JSONObject extra, JSONObject data) {
        this.data = data;
        this.extra = extra;
    }

    @Override
    protected void onStatusSuccess(JSONObject data, JSONObject extra) throws Exception {
        this.data = data;
        this.extra = extra;

        // User info is parsed only when a session key is set and extra holds a positive user_id. A
        // missing user_id reads as 0, so parsing is skipped.
        if (!TextUtils.isEmpty(FeelGoodDialogConfig.sessionKey) && this.extra.optLong("user_id", 0) > 0) {
            userInfo = ResponseParser.INSTANCE.parseUserInfo(data);
        }
    }

    @Override
    public void onSendEvent(ResponseBody2 responseBody) {
        RequestSender.reportEvent("passport_sdk_common_request", null, null, responseBody, this.apiRequest);
    }

    @Override
    protected ResponseBody2 transformResponse(boolean success, ResponseInfo2 info) {
        ResponseBody2 body = new ResponseBody2(success, 10055);
        if (!success) {
            body.error = info.errorCode;
            body.errorMsg = info.errorMessage;
        } else {
            body.userInfo = userInfo;
        }
        body.result = data;
        body.data = extra;

        // Caching needs both success and a positive cacheTime. The entry stores result and data as
        // one JSON string, keyed from the URL, together with the request headers. It expires
        // cacheTime milliseconds from now; for example, a cacheTime of 60000 keeps it for one
        // minute.
        if (success && info.request.cacheTime > 0) {
            String key = RequestCacheHelper.buildKey(info.url);
            Map<String, String> headers = info.request.headers;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("result", body.result);
                jsonObject.put("data", body.data);
                RequestCacheHelper.getInstance().put(key, headers, jsonObject.toString(), System.currentTimeMillis() + info.request.cacheTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return body;
    }
}
