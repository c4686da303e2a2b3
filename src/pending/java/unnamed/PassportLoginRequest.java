/*
 * Builds a POST login request to the mobile login URL around one shared UserAccount. That account
 * is created from create's arguments and encoded into the form parameters. When the response
 * arrives, onError or onSuccess fills it in. buildResult wraps that same object, and deliverResult
 * reports it under fixed event names through the inherited responseDispatcher.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PassportLoginRequest extends BaseAccountApi<ExtendedApiResult<UserAccount>> {
    private UserAccount loginParams;

    private PassportLoginRequest(Context context, RequestConfig config, UserAccount loginParams, BaseItemList itemList) {
        super(context, config, itemList);
        this.loginParams = loginParams;
    }

    /**
     * accountId and accountName both pass through StringUtilsCompat.xorEncrypt. The captcha entry
     * is sent only when accountToken is non-empty, and mix_mode is always 1. The request's own
     * extraParams are added separately in create.
     */
    protected static Map<String, String> buildParams(UserAccount account) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", StringUtilsCompat.xorEncrypt(account.accountId));
        if(!TextUtils.isEmpty(account.accountToken)) {
            params.put("captcha", account.accountToken);
        }

        params.put("password", StringUtilsCompat.xorEncrypt(account.accountName));
        params.put("mix_mode", "1");
        return params;
    }

    public static PassportLoginRequest create(
            Context context,
            String action,
            String password,
            String captcha,
            Map<String, String> extraParams,
            BaseItemList itemList) {
        UserAccount account = new UserAccount(action, password, captcha);
        RequestConfig config = new RequestConfig.Builder().setUrl(PassportUrls.getMobileLoginUrl())
                .setParams(PassportLoginRequest.buildParams(account), extraParams).setPost().build();
        return new PassportLoginRequest(context, config, account, itemList);
    }

    @Override
    protected void onError(JSONObject data, JSONObject response) {
        // Copies matching fields from data onto the shared account and keeps the whole response.
        JsonHelper.fillFields(this.loginParams, data);
        this.loginParams.responseJson = response;
    }

    @Override
    protected void onSuccess(JSONObject data, JSONObject response) throws Exception {
        // Unlike onError, responseJson here holds data rather than the whole response, while
        // userInfo gets the merge of both.
        this.loginParams.userInfo = JsonHelper.Merger.merge(data, response);
        this.loginParams.responseJson = data;
    }

    @Override
    protected ExtendedApiResult<UserAccount> buildResult(boolean success, ResponseData response) {
        // The success flag passes through and the response argument is not read; the code 1007 and
        // the shared account are fixed.
        return new ExtendedApiResult<UserAccount>(success, 1007, this.loginParams);
    }

    @Override
    public void deliverResult(ExtendedApiResult<UserAccount> result) {
        AccountApi.reportResult("passport_account_login", "mobile", null, result, this.responseDispatcher);
    }
}
