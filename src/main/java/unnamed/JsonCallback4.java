package unnamed;

import org.json.JSONObject;

/**
 * Functional interface for callback methods.
 */
public interface JsonCallback4 {
    /**
     * Called with the request url and the response as a JSONObject.
     */
    void onResponse(String url, JSONObject jsonObject);
}
