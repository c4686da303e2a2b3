/*
 * Public, mutable string tags for the setting, battery, perf, net and flow categories.
 */
package unnamed;

public class MonitorTags {
    public static String SETTING_TAG = "<monitor><setting>";

    public static String BATTERY_TAG = "<monitor><battery>";

    public static String PERF_TAG = "<monitor><perf>";

    public static String NET_TAG = "<monitor><net>";

    public static String FLOW_TAG = "<monitor><flow>";
}
