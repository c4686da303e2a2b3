// Stands for the sign-in SDK's account API (log in, register, verification codes, logout
// requests, a web page's fetch through the account session), kept plain: no user store and no
// real codes. A verification code is answered as sent (none is sent); a registration or a login by
// code or password that the app's own checks let through is answered as signed in, as the account
// entered (StandInAccountService); "user_logout" signs out. The other requests (cancelling an
// account, a web page's fetch) are answered as failed (error 1) through their callback.
package unnamed;

import java.util.Map;

public class StandInAccountApi implements AnalyticsReporter, RequestCallback, ResultCallbackApi {
    static final StandInAccountApi INSTANCE = new StandInAccountApi();

    private static <T extends ApiResponse> T failed(T response) {
        response.error = 1;
        response.errorMsg = "not signed in";
        return response;
    }

    public void onEvent(String event, PlainRequestCallback params) {
        params.onError(failed(new FlagSpec(false, 0)), 1);
    }

    /** Registration or login with a phone number and its verification code. */
    public void onUserEvent(String eventName, String paramName, String paramValue, LoadItemLoader params) {
        StandInAccountService.INSTANCE.signIn(eventName);
        params.onSuccess(new ExtendedApiResult<>(true, 0, new UserInfoResponse(null, null, 0, null)));
    }

    /** Login with a phone number and a password. */
    public void onStructuredEvent(String eventName, String eventType, String eventAction, BaseItemList params) {
        StandInAccountService.INSTANCE.signIn(eventName);
        params.onSuccess(new ExtendedApiResult<>(true, 0, new UserAccount(null, eventName, null)));
    }

    public void requestVerificationCode(String target, int type, Map<String, String> extras, TaskListBase callback) {
        callback.onSuccess(new ExtendedApiResult<>(true, 0, new RequestConfig3(null, null, 0, 0, null, 0, 0, null, null)));
    }

    public void onRequestResult(String url, int code, Map<String, String> rawMap, ObservableBase handler) {
        handler.onError(failed(new JsonBundle(false, 0)), 1);
    }

    /** Login with an email and a password. */
    public void onLegacyEvent(String eventName, String eventDetail, String eventLabel, int eventValue, BaseSkinTask params) {
        StandInAccountService.INSTANCE.signIn(eventName);
        params.onSuccess(new ExtendedApiResult<>(true, 0, new PassportData(null, null, eventName, null, null, null, eventLabel, 0)));
    }

    public void onRequest(String url, TrafficObserverList observers) {
        if (observers != null) {
            observers.onError(new UserInfoHolder(), 1);
        }
    }

    /** "user_logout", the one request its callers send. */
    public void onRequestWithParams(String url, Map params, Key2<LabeledEntry> callback) {
        StandInAccountService.INSTANCE.signOut();
        callback.onResponse(new LabeledEntry(true, 0));
    }

    public void sendRequest(String url, Map<String, String> params, ObservableBase<JsonBundle> callback) {
        callback.onError(failed(new JsonBundle(false, 0)), 1);
    }

    public void sendGetRequest(String url, Map<String, String> params, ObservableBase<JsonBundle> callback) {
        callback.onError(failed(new JsonBundle(false, 0)), 1);
    }

    public void sendPutRequest(String url, Map<String, String> headers, Map<String, String> params, ObservableBase<JsonBundle> callback) {
        callback.onError(failed(new JsonBundle(false, 0)), 1);
    }

    public void sendPostRequest(String url, Map<String, String> headers, Map<String, String> params, ObservableBase<JsonBundle> callback) {
        callback.onError(failed(new JsonBundle(false, 0)), 1);
    }
}
