// Stand-in for the JS-bridge SDK's monitor callback: told of each bridge call.
package unnamed;

public interface BridgeMonitorCallback {
    void onBridgeCall(BridgeCallSource source, String name, String extra);

    void onMonitorInfo(MonitorInfo info);
}
