package unnamed;

import org.json.JSONObject;

public interface JsonCallback2 {
    /**
     * One result call carries two strings and a JSON object.
     */
    void onResult(String first, String second, JSONObject json);
}
