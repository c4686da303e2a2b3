/*
 * Account request sent to the logout-others URL. create builds it with that URL. onSuccess
 * collects the response's logout_user_ids into a list, buildResult puts that list, or the error
 * fields on failure, into a PassportLogoutData, and dispatch sends the result as the
 * passport_logout_others event.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PassportLogoutRequest extends BaseAccountApi<PassportLogoutData> {
    /**
     * Filled only by onSuccess and read by buildResult. The list is never cleared, so reusing one
     * instance would add IDs to those already collected.
     */
    List<String> logoutUserIds = new ArrayList<>();

    public PassportLogoutRequest(Context context, RequestConfig config, Key2<PassportLogoutData> callback) {
        super(context, config, callback);
    }

    public static PassportLogoutRequest create(Context context, Key2<PassportLogoutData> callback) {
        RequestConfig config = new RequestConfig.Builder().url(ParamUtils.getLogoutOthersUrl()).build();
        return new PassportLogoutRequest(context, config, callback);
    }

    /**
     * Failure details reach the caller only through the responseData passed to buildResult.
     */
    @Override
    protected void onError(JSONObject jSONObject, JSONObject jSONObject2) {
    }

    @Override
    protected void onSuccess(JSONObject jSONObject, JSONObject jSONObject2) throws Exception {
        // A missing array leaves the list empty, so a successful result then carries no IDs.
        JSONArray optJSONArray = jSONObject2.optJSONArray("logout_user_ids");
        if (optJSONArray != null) {
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                String userId = optJSONArray.getString(i);
                logoutUserIds.add(userId);
            }
        }
    }

    @Override
    public void dispatch(PassportLogoutData passportLogoutData) {
        AccountApi.sendEvent("passport_logout_others", null, null, passportLogoutData, responseDispatcher);
    }

    @Override
    protected PassportLogoutData buildResult(boolean success, ResponseData responseData) {
        // The success flag and the fixed code 10027 go to the constructor in both branches.
        PassportLogoutData result = new PassportLogoutData(success, 10027);
        if (success) {
            result.setLogoutUserIds(logoutUserIds);
        } else {
            result.error = responseData.error;
            result.errorMsg = responseData.errorMsg;
        }
        return result;
    }
}
