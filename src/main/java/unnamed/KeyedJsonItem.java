package unnamed;

import org.json.JSONObject;

public interface KeyedJsonItem {
    /**
     * Serialize class members to {@link JSONObject}
     */
    JSONObject toJson();
    /**
     * Returns the current item's key value
     */
    String getKey();
    /**
     * Determine if the current field is available
     */
    boolean isValid();
}
