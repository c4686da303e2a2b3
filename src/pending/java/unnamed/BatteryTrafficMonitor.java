/*
 * Samples traffic counters on each monitor tick and records the change since the previous sample,
 * tagged with the current scene. The first sample only sets the baseline. Sampling errors are
 * caught, optionally logged, and passed to Ensure.
 */
package unnamed;

/**
 * 电池流量监控器类
 * <p>
 * 继承自BaseMonitor2，采集流量数据并记录相邻两次采样之间的流量差值
 */
public class BatteryTrafficMonitor extends BaseMonitor2 {

    /**
     * 流量统计管理器，用于获取流量数据
     */
    private DeviceStatsManager stats;
    /**
     * 上一次采样的接收字节数
     * 用于计算两次采样之间的流量差值，初始值为-1表示尚未采样
     */
    private volatile long lastRxBytes = -1L;
    /**
     * 上一次采样的发送字节数
     * 用于计算两次采样之间的流量差值，初始值为-1表示尚未采样
     */
    private volatile long lastTxBytes = -1L;

    /**
     * 构造函数
     * 创建电池流量监控器实例并初始化流量统计管理器
     * 指定监控类型为"traffic"
     */
    public BatteryTrafficMonitor() {
        super("traffic");
        this.stats = DeviceStatsManager.getInstance();
    }

    /**
     * 根据事件标记把事件的值交给对应的方法
     *
     * @param monitorDuration 接收事件值的对象
     * @param LogEntry        事件
     */
    @Override
    public void reportEvent(AlarmEventListener monitorDuration, AlarmEvent LogEntry) {
        if (LogEntry.isMarked()) {
            monitorDuration.addMarkedValue(LogEntry.getValue());
        } else {
            monitorDuration.addValue(LogEntry.getValue());
        }
    }

    /**
     * 处理流量监控数据采样
     *
     * @param isBackground 是否为后台场景
     * @param shouldSave   是否需要记录流量差值
     */
    @Override
    protected void monitorTraffic(boolean isBackground, boolean shouldSave) {
        // 检查监控是否启用
        if (!isEnabled()) {
            return;
        }
        try {
            // 更新流量数据
            updateTraffic(shouldSave);
        } catch (Throwable throwable) {
            if (AppRuntime.isDebugEnabled()) {
                MonitorLogHelper.logInfo(MonitorTags.BATTERY_TAG, "handleTrafficMonitor error: " + throwable.getCause());
            }
            Ensure.ensureThrowableWithMessage(throwable, "BatteryTrafficStatsImpl");
        }
    }

    /**
     * 获取当前采样数据并与上一次采样进行比对，计算流量差值
     *
     * @param shouldSave 是否需要记录流量差值
     */
    private void updateTraffic(boolean shouldSave) {
        long rxBytes = stats.getRxBytes();
        long usedMemory = stats.getUsedMemory();

        // Both baselines start at -1, so nothing is recorded until one full sample has been
        // stored. For example, a previous rx of 1000 and a current 1500 records 500.
        if (lastTxBytes > -1 && lastRxBytes > -1 && shouldSave) {
            String scene = AppState.getInstance().getScene();
            // 记录接收流量差值
            recordTraffic(true, rxBytes - lastRxBytes, scene);
            // 记录发送流量差值
            recordTraffic(false, usedMemory - lastTxBytes,scene);
        }
        // The baseline is updated even when shouldSave is false, so the next recorded delta covers
        // only the span since this sample. If a read throws first, the old baseline is kept.
        lastRxBytes = rxBytes;
        lastTxBytes = usedMemory;
    }

}
