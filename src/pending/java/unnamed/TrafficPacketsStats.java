/*
 * Tracks packet counts between monitor calls. When the stats are enabled, handleTrafficMonitor
 * reads the cumulative received and sent counters. From the second reading on, it emits two
 * events: one with the received delta and one with the sent delta, each tagged with the top
 * activity. mergeEvent then adds each event's value to either the foreground or the background
 * total of a record.
 */
package unnamed;

public class TrafficPacketsStats extends BaseStats {
    /**
     * A value of -1 marks that no reading has been taken, so the first call only records a
     * baseline.
     */
    private volatile long lastRecvPackets = -1;
    private volatile long lastSendPackets = -1;

    private TrafficStatsReader packetStats = TrafficStatsReader.getInstance();

    public TrafficPacketsStats() {
        super("traffic_packets");
    }

    private void updateTraffic(boolean enabled) {
        long recvPackets = packetStats.getRxPackets();
        long sendPackets = packetStats.getTxPackets();
        // When enabled is false the deltas are skipped but the baseline still moves, so that
        // interval is never reported; for example, a previous count of 100 received and a new
        // count of 130 gives an event of 30.
        if (lastSendPackets > -1 && lastRecvPackets > -1 && enabled) {
            String topActivity = AppConfig2.getInstance().getTopActivity();
            long recvIncrement = recvPackets - lastRecvPackets;
            long sendIncrement = sendPackets - lastSendPackets;
            createBatteryEvent(true, recvIncrement, topActivity);
            createBatteryEvent(false, sendIncrement, topActivity);
        }
        lastRecvPackets = recvPackets;
        lastSendPackets = sendPackets;
    }

    @Override
    public void mergeEvent(StatsRecord statsRecord, BatteryEvent batteryEvent) {
        if (batteryEvent.isForeground()) {
            statsRecord.addForegroundValue(batteryEvent.getValue());
        } else {
            statsRecord.addBackgroundValue(batteryEvent.getValue());
        }
    }

    @Override
    protected void handleTrafficMonitor(boolean foreground, boolean enabled) {
        if (isEnabled()) {
            try {
                updateTraffic(enabled);
            } catch (Throwable th) {
                if (AppContext3.isDebug()) {
                    ReportLogger.logDebug(MonitorTags.BATTERY_TAG, "handleTrafficMonitor error: " + th.getCause());
                }
                CrashReporter.reportException(th, "BatteryPacketsStatsImpl");
            }
        }
    }
}
