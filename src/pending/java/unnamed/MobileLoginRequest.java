/*
 * Builds and handles a login request posted to the mobile login URL. create wraps its arguments in
 * a UserInfoResponse, turns that into form fields and a POST RequestParams, and keeps the same
 * object to receive the outcome. The status hooks write the parsed user info or error, plus the
 * response JSON, into that object. buildResult wraps it with code 1006, and reportResult sends a
 * passport_mobile_login monitor event.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MobileLoginRequest extends BaseAuthCall<TypedHolder<UserInfoResponse>> {
    private UserInfoResponse params;

    private MobileLoginRequest(Context context, RequestParams requestParams, UserInfoResponse bindPhoneLoginResponse, MobileLoginCallback restAccountCallback) {
        super(context, requestParams, restAccountCallback);
        this.params = bindPhoneLoginResponse;
    }

    /**
     * token and secret go through StringHelper.xorEncrypt, and mix_mode is always "1". captcha is
     * added only when ticket is non-empty, and auth_opposite only when code is non-null.
     */
    protected static Map<String, String> buildParams(UserInfoResponse info) {
        Map<String, String> params = new HashMap<>();

        params.put("mobile", StringHelper.xorEncrypt(info.token));
        if (!TextUtils.isEmpty(info.ticket)) {
            params.put("captcha", info.ticket);
        }
        params.put("code", StringHelper.xorEncrypt(String.valueOf(info.secret)));
        params.put("mix_mode", "1");
        Integer code = info.code;
        if (code != null) {
            params.put("auth_opposite", String.valueOf(code));
        }
        return params;
    }

    public static MobileLoginRequest create(
            Context context,
            String mobile,
            String captcha,
            Integer type,
            String code,
            Map<String, String> extraParams,
            MobileLoginCallback callback
    ) {

        UserInfoResponse info = new UserInfoResponse(mobile, captcha, type, code);
        // extraParams go to the builder separately, alongside these fields.
        final Map<String, String> urlParam = buildParams(info);

        RequestParams requestParams = new RequestParams.Builder()
                .url(AccountUrls.mobileLoginUrl())
                .params(urlParam, extraParams)
                .post()
                .build();

        return new MobileLoginRequest(context, requestParams, info, callback);
    }

    @Override
    protected void onStatusError(JSONObject jSONObject, JSONObject jSONObject2) {
        // On error, the first JSON goes to applyError and the second is kept as responseJson, the
        // reverse of the success path.
        ResponseParser.applyError(params, jSONObject);
        params.responseJson = jSONObject2;
    }

    @Override
    protected void onStatusSuccess(JSONObject jSONObject, JSONObject jSONObject2) throws Exception {
        // Both JSON objects feed the user info parser, and a parser exception propagates.
        params.userInfo = ResponseParser.UserInfoParser.parse(jSONObject, jSONObject2);
        params.responseJson = jSONObject;
    }

    @Override
    protected TypedHolder<UserInfoResponse> buildResult(boolean success, ResponseInfo2 response) {
        // The response argument is unused; the result carries only the flag, the fixed code and
        // the shared params object.
        return new TypedHolder<>(success, 1006, params);
    }

    @Override
    public void reportResult(TypedHolder<UserInfoResponse> result) {
        RequestSender.reportMonitor("passport_mobile_login", "mobile", "login", result, request);
    }
}
