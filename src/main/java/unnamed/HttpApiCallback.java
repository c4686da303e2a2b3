package unnamed;

import java.util.HashMap;

/**
 * Both result callbacks are declared to throw Exception, so callers must handle failures.
 */
public interface HttpApiCallback {
    void onRawResponse(String str);

    void onSuccess(String str, HashMap<String, String> hashMap) throws Exception;

    void onError(int i, String str) throws Exception;
}
