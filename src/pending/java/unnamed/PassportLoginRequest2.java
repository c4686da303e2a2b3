/*
 * Builds and runs one passport login request. createWithExtras packs the credentials into a
 * PassportData, turns it into request parameters with the identifiers passed through xorEncrypt,
 * and targets the login URL. The same PassportData object then collects the outcome as onError or
 * onSuccess fills it. buildResult wraps it for deliver, which reports it under
 * passport_account_login.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PassportLoginRequest2 extends BaseAccountApi<ExtendedApiResult<PassportData>> {
    private PassportData passportData;

    private PassportLoginRequest2(Context context, RequestConfig requestConfig, PassportData passportData, BaseSkinTask responseDispatcher) {
        super(context, requestConfig, responseDispatcher);
        this.passportData = passportData;
    }

    public static PassportLoginRequest2 create(
            Context context,
            String mobile,
            String email,
            String username,
            String account,
            String password,
            String token,
            String captcha,
            int scene,
            BaseSkinTask responseDispatcher
    ) {
       // Same as createWithExtras with null for the extra parameters map.
       return createWithExtras(context, mobile, email, username, account, password, token, captcha, scene, null, responseDispatcher);
    }

    /**
     * Empty or null identifiers, token and captcha are left out, and token and captcha go in
     * unencoded. scene is sent only when positive, so scene 0 adds nothing. password and mix_mode
     * "1" are always present.
     */
    protected static Map<String, String> buildParams(PassportData passportData) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(passportData.email)) {
            params.put("email", StringUtilsCompat.xorEncrypt(passportData.email));
        }

        if (!TextUtils.isEmpty(passportData.mobile)) {
            params.put("mobile", StringUtilsCompat.xorEncrypt(passportData.mobile));
        }

        if (!TextUtils.isEmpty(passportData.username)) {
            params.put("username", StringUtilsCompat.xorEncrypt(passportData.username));
        }

        if (!TextUtils.isEmpty(passportData.account)) {
            params.put("account", StringUtilsCompat.xorEncrypt(passportData.account));
        }

        if (!TextUtils.isEmpty(passportData.token)) {
            params.put("token", passportData.token);
        }

        if (!TextUtils.isEmpty(passportData.captcha)) {
            params.put("captcha", passportData.captcha);
        }

        if (passportData.scene > 0) {
            params.put("scene", StringUtilsCompat.xorEncrypt(String.valueOf(passportData.scene)));
        }

        params.put("password", StringUtilsCompat.xorEncrypt(passportData.password));
        params.put("mix_mode", "1");
        return params;
    }

    public static PassportLoginRequest2 createWithExtras(
            Context context,
            String mobile,
            String email,
            String username,
            String account,
            String password,
            String token,
            String captcha,
            int scene,
            Map<String, String> extras,
            BaseSkinTask responseDispatcher
    ) {
        PassportData accountData = new PassportData(email, username, mobile, account, password, token, captcha, scene);
        // The extras map is added in a second parameters call, after the parameters built from the
        // credentials.
        RequestConfig params = new RequestConfig.Builder()
                .url(BasePassportUrls.getLoginUrl())
                .parameters(buildParams(accountData))
                .parameters(extras)
                .build();
        return new PassportLoginRequest2(context, params, accountData, responseDispatcher);
    }

    @Override
    protected void onError(JSONObject payload, JSONObject fullResponse) {
        // Error details are written onto the shared passportData, and the whole response is kept,
        // whereas onSuccess keeps only the payload.
        EmptyMarker2.applyError(this.passportData, payload);
        passportData.rawResponse = fullResponse;
    }

    @Override
    protected void onSuccess(JSONObject payload, JSONObject fullResponse) throws Exception {
        // Parsing may throw; the parsed user goes onto passportData, which buildResult later
        // wraps.
        passportData.userInfo = EmptyMarker2.UserParser.parse(payload, fullResponse);
        passportData.rawResponse = payload;
    }

    @Override
    public void deliver(ExtendedApiResult<PassportData> result) {
        // Hands the result to ApiMonitor along with the dispatcher given at creation.
        ApiMonitor.report("passport_account_login", null, null, result, this.responseDispatcher);
    }

    @Override
    protected ExtendedApiResult<PassportData> buildResult(boolean isSuccess, ResponseData responseData) {
        // Whatever the success flag, code 1016 wraps the same passportData instance filled in by
        // onError or onSuccess.
        return new ExtendedApiResult<>(isSuccess, 1016, passportData);
    }
}
