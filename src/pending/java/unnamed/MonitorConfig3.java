/*
 * Holds nine boolean monitor switches that round-trip through JSON. The String constructor reads
 * each switch from its enable_ key, defaulting to false, and toString writes the same keys through
 * the inherited add helper. The fields are public and can be changed after construction.
 */
package unnamed;

import org.json.JSONObject;

/*
 * Monitor 配置
 */
public class MonitorConfig3 extends BaseComponentInfo {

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
     * The String constructor and toString both use these keys, so renaming one changes both the
     * accepted input and the output.
     */
    private final String messageShowKey = "enable_message_show_monitor";
    private final String badgeApplyKey = "enable_badge_apply_monitor";
    private final String realBadgeSetKey = "enable_real_badge_set_monitor";
    private final String dauKey = "enable_dau_monitor";
    private final String networkRequestKey = "enable_network_request_monitor";
    private final String contentShowKey = "enable_content_show_monitor";
    private final String contentRequestKey = "enable_content_request_monitor";
    private final String keepAliveFromKey = "enable_keep_alive_from_monitor";
    private final String transmitStrategyRequestKey = "enable_transmit_strategy_request_monitor";

    /**
     * Only badgeApplyMonitor is reset; every other switch keeps its current value, which is false
     * for a fresh object.
     */
    private void init() {
        // 默认监控不启动
        this.badgeApplyMonitor = false;
    }

    public MonitorConfig3() {
        super();
        this.init();
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        add(json, this.messageShowKey, this.messageShowMonitor);
        add(json, this.badgeApplyKey, this.badgeApplyMonitor);
        add(json, this.realBadgeSetKey, this.realBadgeSetMonitor);
        add(json, this.dauKey, this.dauMonitor);
        add(json, this.networkRequestKey, this.networkRequestMonitor);
        add(json, this.contentShowKey, this.contentShowMonitor);
        add(json, this.contentRequestKey, this.contentRequestMonitor);
        add(json, this.keepAliveFromKey, this.keepAliveFromMonitor);
        add(json, this.transmitStrategyRequestKey, this.transmitStrategyRequestMonitor);
        return json.toString();
    }

    /**
     * A missing key yields false through the optBoolean default. For example,
     * {"enable_dau_monitor":true} turns on only dauMonitor.
     */
    public MonitorConfig3(String monitorJson) {
        super();
        try {
            JSONObject json = new JSONObject(monitorJson);
            this.messageShowMonitor = json.optBoolean(this.messageShowKey, false);
            this.badgeApplyMonitor = json.optBoolean(this.badgeApplyKey, false);
            this.realBadgeSetMonitor = json.optBoolean(this.realBadgeSetKey, false);
            this.dauMonitor = json.optBoolean(this.dauKey, false);
            this.networkRequestMonitor = json.optBoolean(this.networkRequestKey, false);
            this.contentShowMonitor = json.optBoolean(this.contentShowKey, false);
            this.contentRequestMonitor = json.optBoolean(this.contentRequestKey, false);
            this.keepAliveFromMonitor = json.optBoolean(this.keepAliveFromKey, false);
            this.transmitStrategyRequestMonitor = json.optBoolean(this.transmitStrategyRequestKey, false);
        } catch (Throwable tr) {
            // Parsing fails before any field is assigned, so every switch stays false; init then
            // clears badgeApplyMonitor again.
            tr.printStackTrace();
            this.init();
        }
    }
}
