/*
 * Contract for a component that reports CPU core count, per-core-class CPU time shares, process
 * count, load and process info, and can be started, reset and queried for whether it runs. The
 * nested ProcessInfo and CpuTimePercent classes are plain holders with public mutable fields and
 * no validation.
 */
package unnamed;

import java.util.List;

public interface MonitorService {

    int getCpuCount();

    CpuTimePercent getCpuTimePercent();

    int getProcessCount();

    float getLoad();

    boolean isOverThreshold(float threshold);

    MonitorService.ProcessInfo getProcessInfo();

    void reset();

    boolean isRunning();

    PushConfig getConfig();

    MonitorService start();


    /**
     * All fields are public and default to 0, false or null; groups is a list of integer lists and
     * stays null until someone assigns it.
     */
    class ProcessInfo {
        public float ratio;

        public int count;

        public int interval;

        public int level;

        public String name;

        public boolean enabled;

        public List<List<Integer>> groups;

    }

    /**
     * Fifteen float shares in three groups of five (small, middle and big cores), each group
     * holding low, mid-low, mid-high, high and sum values.
     */
    class CpuTimePercent {

        public float smallCoreSum;

        public float smallCoreHigh;

        public float smallCoreLow;

        public float smallCoreMidHigh;

        public float smallCoreMidLow;

        public float middleCoreHigh;

        public float middleCoreLow;

        public float middleCoreMidLow;

        public float middleCoreMidHigh;

        public float middleCoreSum;

        public float bigCoreLow;

        public float bigCoreMidLow;

        public float bigCoreHigh;

        public float bigCoreMidHigh;

        public float bigCoreSum;

        @Override
        public String toString() {
            // Prints each group in the order low, mid-low, mid-high, high, sum, which differs from
            // the declaration order above; the output format does not depend on how the fields are
            // declared.
            return "CpuTimePercent{" +
                    "smallCoreLow=" + smallCoreLow +
                    ", smallCoreMidLow=" + smallCoreMidLow +
                    ", smallCoreMidHigh=" + smallCoreMidHigh +
                    ", smallCoreHigh=" + smallCoreHigh +
                    ", smallCoreSum=" + smallCoreSum +
                    ", middleCoreLow=" + middleCoreLow +
                    ", middleCoreMidLow=" + middleCoreMidLow +
                    ", middleCoreMidHigh=" + middleCoreMidHigh +
                    ", middleCoreHigh=" + middleCoreHigh +
                    ", middleCoreSum=" + middleCoreSum +
                    ", bigCoreLow=" + bigCoreLow +
                    ", bigCoreMidLow=" + bigCoreMidLow +
                    ", bigCoreMidHigh=" + bigCoreMidHigh +
                    ", bigCoreHigh=" + bigCoreHigh +
                    ", bigCoreSum=" + bigCoreSum +
                    '}';
        }
    }

}
