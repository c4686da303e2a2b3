// Stands for the sign-in SDK's account API (log in, register, verification codes, logout
// requests, a web page's fetch through the account session): no sign-in service exists, so every request is answered as failed (error 1, not
// signed in) through its callback, and nothing is sent.
package unnamed;

import java.util.Map;

public class SignedOutAccountApi implements AnalyticsReporter, RequestCallback, ResultCallbackApi {
    static final SignedOutAccountApi INSTANCE = new SignedOutAccountApi();

    private static <T extends ApiResponse> T failed(T response) {
        response.error = 1;
        response.errorMsg = "not signed in";
        return response;
    }

    public void onEvent(String event, PlainRequestCallback params) {
        params.onError(failed(new FlagSpec(false, 0)), 1);
    }

    public void onUserEvent(String eventName, String paramName, String paramValue, LoadItemLoader params) {
        params.onError(failed(new ExtendedApiResult<>(false, 0, new UserInfoResponse(null, null, 1, "not signed in"))), 1);
    }

    public void onStructuredEvent(String eventName, String eventType, String eventAction, BaseItemList params) {
        params.onError(failed(new ExtendedApiResult<>(false, 0, new UserAccount(null, eventName, null))), 1);
    }

    public void requestVerificationCode(String target, int type, Map<String, String> extras, TaskListBase callback) {
        callback.onError(failed(new ExtendedApiResult<>(false, 0,
                new RequestConfig3(null, null, 0, 0, null, 0, 0, null, null))), 1);
    }

    public void onRequestResult(String url, int code, Map<String, String> rawMap, ObservableBase handler) {
        handler.onError(failed(new JsonBundle(false, 0)), 1);
    }

    public void onLegacyEvent(String eventName, String eventDetail, String eventLabel, int eventValue, BaseSkinTask params) {
        params.onError(failed(new ExtendedApiResult<>(false, 0,
                new PassportData(null, null, eventName, null, null, null, eventLabel, 0))), 1);
    }

    public void onRequest(String url, TrafficObserverList observers) {
        if (observers != null) {
            observers.onError(new UserInfoHolder(), 1);
        }
    }

    public void onRequestWithParams(String url, Map params, Key2<LabeledEntry> callback) {
        callback.onResponse(failed(new LabeledEntry(false, 0)));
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
