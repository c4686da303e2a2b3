/*
 * Account-switch request: newRequest targets the switch-account URL with the target sec_to_user_id
 * plus any extra params. onSuccess parses the response into accountInfo, which buildResult then
 * copies into the result, while a failure copies the error code and message instead. deliverResult
 * passes the result to PassportMonitor under the "passport_account_switch" event.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public class PassportAccountSwitchRequest extends BaseAccountApi<AccountSwitchResponse> {

    /**
     * Filled only by onSuccess; buildResult reads it and gets null if onSuccess has not stored
     * anything.
     */
    UserAccountInfo accountInfo;

    public PassportAccountSwitchRequest(Context context, RequestConfig requestConfig, Key2 key) {
        super(context, requestConfig, key);
    }

    public static PassportAccountSwitchRequest newRequest(Context context, String secUserId, Map<String, String> params, SettingsCacheBase settingsCache) {
        RequestConfig requestConfig = new RequestConfig.Builder()
                .url(ParamUtils.getSwitchAccountUrl())
                .addParam("sec_to_user_id", secUserId)
                .addParams(params)
                .build();
        // The settings cache is passed as the constructor's Key2 argument.
        return new PassportAccountSwitchRequest(context, requestConfig, settingsCache);
    }

    @Override
    protected void onError(JSONObject data, JSONObject extra) {
    }

    @Override
    protected void onSuccess(JSONObject data, JSONObject extra) throws Exception {
        this.accountInfo = AccountInfoSerializer.Companion.parse(data, extra);
    }

    @Override
    public void deliverResult(AccountSwitchResponse result) {
        // The result goes to the monitor together with this request's responseDispatcher.
        PassportMonitor.reportEvent("passport_account_switch", null, null, result, this.responseDispatcher);
    }

    @Override
    protected AccountSwitchResponse buildResult(boolean isSuccess, ResponseData responseData) {
        // On failure accountInfo is left unset, and on success the error fields are left unset.
        AccountSwitchResponse result = new AccountSwitchResponse(isSuccess, 101);
        if (isSuccess) {
            result.accountInfo = this.accountInfo;
        } else {
            result.error = responseData.errorCode;
            result.errorMsg = responseData.errorMessage;
        }
        return result;
    }
}
