/*
 * Reads two settings from a JSON string: whether an importance category is enabled, and an integer
 * intercept strategy. The defaults false and 0 stay when a key is missing or parsing fails.
 */
package unnamed;

import org.json.JSONObject;

public class ImportanceConfig {

    public boolean importanceCategoryEnabled = false;
    public int interceptStrategy = 0;

    ImportanceConfig() {
    }

    ImportanceConfig(String extraInfo) {
        try {
            JSONObject json = new JSONObject(extraInfo);
            importanceCategoryEnabled = json.optBoolean("enable_harmony_os4_importance_category", false);
            interceptStrategy = json.optInt("harmony_os4_importance_category_intercept_strategy", 0);
        } catch (Throwable ignore) {}
    }
}
