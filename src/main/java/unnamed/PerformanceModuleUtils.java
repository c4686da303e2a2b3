/*
 * Gets the scenario's object inside "performance_modules" of a JSON config, or null when the
 * config, the section or the entry is absent.
 */
package unnamed;

import org.json.JSONObject;

public class PerformanceModuleUtils {
	
	public static JSONObject getPerformanceModule(JSONObject config, String scenario) {
		if (config == null) {
			return null;
		}
		try {
			return config.optJSONObject("performance_modules").optJSONObject(scenario);
		} catch (Throwable e) {
		}
		return null;
	}
}
