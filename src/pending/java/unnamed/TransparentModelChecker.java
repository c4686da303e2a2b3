/*
 * Tells whether the current device model is flagged, matching Build.MODEL against one fixed model
 * and a JSON array of model strings read from a settings key. The array is parsed on first use and
 * kept in a static list; an empty result is parsed again on each call.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TransparentModelChecker {

    private static final List<String> models = new ArrayList<String>();

    private static List<String> getModels() {
        if (models.isEmpty()) {
            models.addAll(loadModels());
        }
        return models;
    }

    private static  List<String> loadModels() {
        final String modelJson = SettingsStore.getInstance().getString ("cjpay_fixed_transparent_issue_model");
        List list = new ArrayList(); 
        if ((modelJson == null || modelJson.isEmpty()) ) {
            return list;
        }
        try {
            // A parse error ends the loop but keeps the models read before it.
            JSONArray arr = new JSONArray(modelJson);
            int len = arr.length();
            for (int i = 0; i < len; i++) {
                list.add(arr.getString(i));
            }
        } catch (Exception e) {
        }
        return list;
    }

    public static boolean isBlacklistedModel() {
        String model = Build.MODEL;
        if ("V1821A".equals(model)) {
            return true;
        }
        List list = getModels();
        return list.contains(model);
    }
}
