/*
 * Returns the named module object inside the source's "performance_modules" object. It gives null
 * for a null source, a missing module, or any throwable, including a missing "performance_modules"
 * object.
 */
package unnamed;

import org.json.JSONObject;

public class PerformanceJson {
    public static JSONObject getPerformanceModule(JSONObject source, String moduleName) {
        if (source == null) {
            return null;
        }
        try {
            JSONObject performanceModules = source.optJSONObject("performance_modules");
            JSONObject moduleData = performanceModules.optJSONObject(moduleName);
            return moduleData;
        } catch (Throwable t) {
            return null;
        }
    }
}
