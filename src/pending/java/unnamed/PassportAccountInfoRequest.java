/*
 * Builds an account-info request that carries the scene parameter and an optional request-tag
 * header, then turns the response into a UserInfoHolder. onSuccess or onError fills the result
 * field; buildResult later reuses that holder, sets its success flag and, on failure, copies the
 * error details. sendAccountInfo reports the holder under "passport_account_info".
 */
package unnamed;

import android.content.Context;

import com.ss.android.TTHeader;
import com.ss.android.account.TTAccountInit;

import org.json.JSONObject;

public class PassportAccountInfoRequest extends BaseAccountApi<UserInfoHolder> {
	private UserInfoHolder result;
	private PassportAccountInfoRequest(Context context, RequestConfig config, TrafficObserverList observerList) {
		super(context, config, observerList);
	}

	public static PassportAccountInfoRequest create(Context context, String scene, TrafficObserverList observerList) {
		TTHeader ttHeader = null;
		// The header stays null when no provider is registered.
		if(TTAccountInit.getRequestTagHeaderProvider() != null) {
			ttHeader = TTAccountInit.getRequestTagHeaderProvider().getRequestTagHeader(true);
		}
		RequestConfig config = new RequestConfig.Builder()
				.addParam("scene",scene)
				.url(BasePassportUrls.getAccountInfoUrl())
				.header(ttHeader)
				.build();
		return new PassportAccountInfoRequest(context, config, observerList);

	}


	@Override
	protected void onError(JSONObject responseObj, JSONObject soureJsonObj) {
		// The error path keeps the source JSON, while the success path keeps the response object
		// and parses the info from both.
		result = new UserInfoHolder(false, 10017);
		result.responseJson = soureJsonObj;
		// "name" takes priority over "error_name"; if neither is present, nickname is left unset.
		if(responseObj.has("name")) {
			result.nickname = responseObj.optString("name");
		} else if(responseObj.has("error_name")) {
			result.nickname = responseObj.optString("error_name");
		}
	}

	@Override
	protected void onSuccess(JSONObject responseObj, JSONObject soureJsonObj) throws Exception {
		result = new UserInfoHolder(true, 10017);
		result.responseJson = responseObj;
		result.info = JsonHelper.instance.parse(responseObj, soureJsonObj);
	}


	@Override
	public void sendAccountInfo(UserInfoHolder data) {
		AccountApi.reportResult("passport_account_info", null, null, data, responseDispatcher);
	}

	@Override
	protected UserInfoHolder buildResult(boolean success, ResponseData data) {
		UserInfoHolder holder = result;
		// If neither callback ran, a new holder is made. On failure, the error and message from
		// the response data replace any earlier ones.
		if(holder == null){
			holder = new UserInfoHolder(success, 10017);
		} else {
			holder.success = success;
		}
		if(!success) {
			holder.error = data.error;
			holder.errorMsg = data.errorMsg;
		}
		return holder;
	}
}
