/*
 * Declares a reporter that is started, given headers, asked for typed settings, checked for
 * readiness and sent JSON reports.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public interface PerformanceReporter {

    boolean isReady();

    void report(JSONObject jsonObject);

    <T> T getSetting(Class<T> clazz, T t);

    void setHeaders(Map<String, String> map);

    void start();
}
