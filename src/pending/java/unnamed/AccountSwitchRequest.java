/*
 * Network call that switches accounts. create puts the target's secUid into the request
 * parameters, a successful reply is parsed into a stored LoginInfo, and buildResponse turns the
 * outcome into an AccountSwitchResponse that is also reported as an event. When forward is true,
 * buildResponse reads switchResult, so parseSuccessData has to have run first or loginInfo stays
 * null.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public class AccountSwitchRequest extends BaseAuthCall<AccountSwitchResponse>{

    LoginInfo switchResult;
    public AccountSwitchRequest(Context context, RequestParams params, CancellableCallback callback) {
        super(context, params, callback);
    }

    @Override
    protected void parseErrorData(JSONObject registParams, JSONObject authParams) {

    }

    @Override
    protected void parseSuccessData(JSONObject resultParams, JSONObject extra) throws Exception {
        switchResult = ResponseParser.Default.parse(resultParams, extra);
    }

    @Override
    protected AccountSwitchResponse buildResponse(boolean forward, ResponseInfo2 responseInfo2) {
        AccountSwitchResponse n = new AccountSwitchResponse(forward, 101);
        if (forward) {
            n.loginInfo = switchResult;
        } else {
            n.error = responseInfo2.error;
            n.errorMsg = responseInfo2.errorMsg;
        }
        return n;
    }

    public static AccountSwitchRequest create(Context context, String secUid, Map<String, String> params, final AccountSwitchCallback callback) {
        // The target account goes out as sec_to_user_id, together with the caller's extra
        // parameters, to the switch-account URL.
        RequestParams requestParams = new RequestParams.Builder().url(AccountApi.getSwitchAccountUrl()).parameter("sec_to_user_id", secUid).parameters(params).build();

        return new AccountSwitchRequest(context, requestParams, callback);
    }

    @Override
    public void onSendEvent(AccountSwitchResponse info) {
        // Logs a passport_account_switch event with the built response and the request parameters.
        RequestSender.onEvent("passport_account_switch", null, null, info, requestParams);
    }
}
