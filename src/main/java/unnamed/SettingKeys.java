/*
 * Holds string keys for report, general, network, fetch and compression settings; the fields are
 * public static without final, so any code can reassign them.
 */
package unnamed;

public class SettingKeys {

    public static String reportSetting = "report_setting";
    public static String general = "general";

    public static String enableReportInternalException = "enable_report_internal_exception";
    public static String customEventSettings = "custom_event_settings";
    public static String networkImageModules = "network_image_modules";
    public static String network = "network";
    public static String slardarApiSettings = "slardar_api_settings";
    public static String fetchSetting = "fetch_setting";
    public static String fetchSettingInterval = "fetch_setting_interval";
    public static String compressType = "compress_type";
}
