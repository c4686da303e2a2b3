/*
 * Decides whether the current device model needs the fixed-transparency handling by matching
 * Build.MODEL against one built-in model name and a list cached in a static field. The list is
 * read from a settings key holding a JSON array of strings.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class DeviceModelChecker {
    private static final List<String> fixedTransparentIssueModels = new ArrayList<>();

    // Loaded lazily from settings on first use.
    private static List<String> getFixedTransparentIssueModels() {
        // An empty cache triggers a load, so when the setting is missing, unparsable or yields no
        // models, the settings are read again on every call.
        if (fixedTransparentIssueModels.isEmpty()) {
            fixedTransparentIssueModels.addAll(loadFixedTransparentIssueModels());
        }
        return fixedTransparentIssueModels;
    }

    private static List<String> loadFixedTransparentIssueModels() {
        List<String> list = new ArrayList<>();
        String modelsJson = CJPaySettingsManager.getInstance().getSettingString("cjpay_fixed_transparent_issue_model");
        if (modelsJson == null || modelsJson.isEmpty()) {
            return list;
        }
        try {
            // A parse failure at any element returns the models collected so far rather than
            // throwing.
            JSONArray modelsArray = new JSONArray(modelsJson);
            for (int i = 0; i < modelsArray.length(); i++) {
                list.add(modelsArray.getString(i));
            }
            return list;
        } catch (Exception e) {
            return list;
        }
    }

    public static boolean isFixedTransparentIssueDevice() {
        String model = Build.MODEL;
        return "V1821A".equals(model) || getFixedTransparentIssueModels().contains(model);
    }
}
