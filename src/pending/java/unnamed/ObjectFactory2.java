/*
 * Builds SignalReportConfig objects, either default-constructed or parsed from JSON through
 * GsonUtils2.
 */
package unnamed;

public class ObjectFactory2 {
    public SignalReportConfig createDefault() {
        return new SignalReportConfig();
    }

    public SignalReportConfig fromJson(String json) {
        return GsonUtils2.fromJson(json, SignalReportConfig.class);
    }
}
