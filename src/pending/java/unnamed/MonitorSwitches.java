/*
 * Holds nine on/off monitoring switches and converts them to and from a JSON object keyed by fixed
 * names. toString writes each flag under its key through the inherited add helper. The String
 * constructor reads each key back with optBoolean, defaulting to false when the key is absent or
 * can't be read as a boolean. A parse failure is printed and then init runs; because org.json
 * parsing fails before any field is assigned, every flag stays false.
 */
package unnamed;

import org.json.JSONObject;

public class MonitorSwitches extends PushRecord {
    /**
     * Each key is shared by toString and the String constructor, so a flag round-trips only while
     * both sides use the same constant.
     */
    private final String messageShowMonitorKey = "enable_message_show_monitor";
    private final String badgeApplyMonitorKey = "enable_badge_apply_monitor";
    private final String realBadgeSetMonitorKey = "enable_real_badge_set_monitor";
    private final String dauMonitorKey = "enable_dau_monitor";
    private final String networkRequestMonitorKey = "enable_network_request_monitor";
    private final String contentShowMonitorKey = "enable_content_show_monitor";
    private final String contentRequestMonitorKey = "enable_content_request_monitor";
    private final String keepAliveFromMonitorKey = "enable_keep_alive_from_monitor";
    private final String transmitStrategyRequestMonitorKey = "enable_transmit_strategy_request_monitor";
    /**
     * Public, mutable flags; each starts false unless the String constructor finds its key set to
     * true.
     */
    public boolean messageShowMonitor;
    public boolean badgeApplyMonitor;
    public boolean realBadgeSetMonitor;
    public boolean dauMonitor;
    public boolean networkRequestMonitor;
    public boolean contentShowMonitor;
    public boolean contentRequestMonitor;
    public boolean keepAliveFromMonitor;
    public boolean transmitStrategyRequestMonitor;

    /**
     * Every flag is already false here; init only restates that for badgeApplyMonitor.
     */
    public MonitorSwitches() {
        init();
    }

    /**
     * Resets badgeApplyMonitor alone; the other eight flags keep whatever value they hold.
     */
    private void init() {
        badgeApplyMonitor = false;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        add(jsonObject, messageShowMonitorKey, messageShowMonitor);
        add(jsonObject, badgeApplyMonitorKey, badgeApplyMonitor);
        add(jsonObject, realBadgeSetMonitorKey, realBadgeSetMonitor);
        add(jsonObject, dauMonitorKey, dauMonitor);
        add(jsonObject, networkRequestMonitorKey, networkRequestMonitor);
        add(jsonObject, contentShowMonitorKey, contentShowMonitor);
        add(jsonObject, contentRequestMonitorKey, contentRequestMonitor);
        add(jsonObject, keepAliveFromMonitorKey, keepAliveFromMonitor);
        add(jsonObject, transmitStrategyRequestMonitorKey, transmitStrategyRequestMonitor);
        return jsonObject.toString();
    }

    public MonitorSwitches(String str) {
        try {
            // Example: "{\"enable_dau_monitor\":true}" sets dauMonitor to true and leaves the
            // other eight flags false.
            JSONObject jsonObject = new JSONObject(str);
            messageShowMonitor = jsonObject.optBoolean(messageShowMonitorKey, false);
            badgeApplyMonitor = jsonObject.optBoolean(badgeApplyMonitorKey, false);
            realBadgeSetMonitor = jsonObject.optBoolean(realBadgeSetMonitorKey, false);
            dauMonitor = jsonObject.optBoolean(dauMonitorKey, false);
            networkRequestMonitor = jsonObject.optBoolean(networkRequestMonitorKey, false);
            contentShowMonitor = jsonObject.optBoolean(contentShowMonitorKey, false);
            contentRequestMonitor = jsonObject.optBoolean(contentRequestMonitorKey, false);
            keepAliveFromMonitor = jsonObject.optBoolean(keepAliveFromMonitorKey, false);
            transmitStrategyRequestMonitor = jsonObject.optBoolean(transmitStrategyRequestMonitorKey, false);
        } catch (Throwable th) {
            th.printStackTrace();
            init();
        }
    }
}
