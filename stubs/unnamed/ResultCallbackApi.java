// Stands for the sign-in SDK's request API that sends a page's fetch through the account
// session (its common parameters and cookies); StandInAccountApi answers it.
package unnamed;

import java.util.Map;

public interface ResultCallbackApi {
    void sendRequest(String url, Map<String, String> params, ObservableBase<JsonBundle> callback);

    void sendGetRequest(String url, Map<String, String> params, ObservableBase<JsonBundle> callback);

    void sendPutRequest(String url, Map<String, String> headers, Map<String, String> params, ObservableBase<JsonBundle> callback);

    void sendPostRequest(String url, Map<String, String> headers, Map<String, String> params, ObservableBase<JsonBundle> callback);
}
