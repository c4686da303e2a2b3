// Stand-in for the JS-bridge SDK's monitor record, handed to BridgeMonitorCallback.
package unnamed;

public class MonitorInfo {
}
