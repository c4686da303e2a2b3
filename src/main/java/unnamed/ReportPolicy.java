/*
 * Decides whether reporting may happen and at what interval; DefaultPolicy reports unless the
 * RomUtils2 device check returns true, and always uses 100 milliseconds.
 */
package unnamed;

/**
 * 上报时机策略
 */
public interface ReportPolicy {
    /**
     * 是否可以上报数据 子类需要重新实现
     */
    boolean shouldReport();

    /**
     * 获取定时时间
     */
    long getIntervalMillis();

    /**
     * 默认的实现策略
     */
    class DefaultPolicy implements ReportPolicy {

        @Override
        public boolean shouldReport() {
            return !RomUtils2.isMeizu();
        }

        @Override
        public long getIntervalMillis() {
            return 100;
        }
    }

}
