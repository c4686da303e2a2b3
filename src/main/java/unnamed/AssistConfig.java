/*
 * Holds switches and thresholds for CPU usage sampling, with one shared instance built when the
 * class loads. Five public boolean flags start false and can be read directly or through their
 * is-getters. The two battery thresholds and the nested CpuAbnormalConfig are private and have
 * only getters here, so within this class they keep their defaults. toString joins every field
 * into one line and brings in the nested config through that config's own toString.
 */
package unnamed;

public class AssistConfig {
    /**
     * Built eagerly when the class loads; code that reads this field gets the same object unless
     * the field is reassigned.
     */
    public static AssistConfig instance = new AssistConfig();
    public boolean enableProcessCpuUsageStat = false;
    public boolean enableThreadCpuUsageStat = false;
    public boolean enableSystemCpuUsageStat = false;
    public boolean enableProcessTimeFreqPercent = false;
    public boolean enableSystemCpuTimeFreqPercent = false;
    /**
     * Default values are 37 for the battery temperature threshold and 30 for the battery level
     * threshold; no unit or comparison appears in this class.
     */
    private int cpuSampleBatteryTemp = 37;
    private int cpuSampleBatteryLevel = 30;
    /**
     * Set once in the constructor and never reassigned here, so getCpuAbnormalConfig returns a
     * non-null object.
     */
    private CpuAbnormalConfig cpuAbnormalConfig;

    /**
     * The float fields start at 0 and the strings at fixed labels; only cpuSpeed and
     * bigCpuCoreTimePercent have getters, and the other fields show up only in toString.
     */
    public static class CpuAbnormalConfig {

        private String cpuHardWare = "unknown";
        private String scene = "default";
        private float cpuSpeed = 0;
        private float smallCpuCoreTimePercent = 0;
        private float middleCpuCoreTimePercent = 0;
        private float bigCpuCoreTimePercent = 0;

        public float getBigCpuCoreTimePercent() {
            return bigCpuCoreTimePercent;
        }

        public float getCpuSpeed() {
            return cpuSpeed;
        }

        @Override
        public String toString() {
            return "CpuAbnormalConfig{" +
                    "cpuHardWare='" + cpuHardWare + '\'' +
                    ", scene='" + scene + '\'' +
                    ", cpuSpeed=" + cpuSpeed +
                    ", smallCpuCoreTimePercent=" + smallCpuCoreTimePercent +
                    ", middleCpuCoreTimePercent=" + middleCpuCoreTimePercent +
                    ", BigCpuCoreTimePercent=" + bigCpuCoreTimePercent +
                    '}';
        }
    }

    public AssistConfig() {
        this.cpuAbnormalConfig = new CpuAbnormalConfig();
    }

    public CpuAbnormalConfig getCpuAbnormalConfig() {
        return cpuAbnormalConfig;
    }

    public int getCpuSampleBatteryLevel() {
        return cpuSampleBatteryLevel;
    }

    public int getCpuSampleBatteryTemp() {
        return cpuSampleBatteryTemp;
    }

    public boolean isEnableProcessCpuUsageStat() {
        return enableProcessCpuUsageStat;
    }

    public boolean isEnableSystemCpuTimeFreqPercent() {
        return enableSystemCpuTimeFreqPercent;
    }

    public boolean isEnableProcessTimeFreqPercent() {
        return enableProcessTimeFreqPercent;
    }

    public boolean isEnableSystemCpuUsageStat() {
        return enableSystemCpuUsageStat;
    }

    public boolean isEnableThreadCpuUsageStat() {
        return enableThreadCpuUsageStat;
    }

    @Override
    public String toString() {
        // Includes cpuAbnormalConfig through string concatenation, which calls that object's
        // toString.
        return "AssistConfig{enableProcessCpuUsageStat=" + enableProcessCpuUsageStat + ", enableThreadCpuUsageStat=" +
                enableThreadCpuUsageStat + ", enableSystemCpuUsageStat=" + enableSystemCpuUsageStat +
                ", enableProcessTimeFreqPercent=" + enableProcessTimeFreqPercent + ", enableSystemCpuTimeFreqPercent=" +
                enableSystemCpuTimeFreqPercent + ", cpuSampleBatteryTemp=" + cpuSampleBatteryTemp +
                ", cpuSampleBatteryLevel=" + cpuSampleBatteryLevel + ", cpuAbnormalConfig=" + cpuAbnormalConfig + '}';
    }
}
