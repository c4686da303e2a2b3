/*
 * Contract of the CPU monitor. Besides start(), it offers sample(), getSampleCount(), a config and
 * the time shares per core group. CpuSampleChecker reads getConfig(), getCoreCount() and
 * getCpuUsage() to decide whether sampling goes on. CpuConfig and CpuTimePercent are plain holders
 * with public mutable fields and no checks of their own.
 */
package unnamed;

import java.util.List;

/**
 * start() returns a CpuUsageSampler, so calls can be chained.
 */
public interface CpuUsageSampler {
    CpuUsageSampler start();

    /**
     * coreGroups nests integer lists, one inner list per group; nothing here checks that count,
     * level, threshold or limit lie in any range.
     */
    class CpuConfig {
        public String name;
        public boolean enabled;
        public int count;
        public List<List<Integer>> coreGroups;
        public int level;
        public float threshold;
        public int limit;
    }

    /**
     * Holds fifteen floats: for each of small, middle and big cores, four bands and a Sum. Nothing
     * here keeps the Sum equal to its bands, and every field starts at 0.
     */
    class CpuTimePercent {
        public float smallCoreLow;
        public float smallCoreMidLow;
        public float smallCoreMidHigh;
        public float smallCoreHigh;
        public float smallCoreSum;

        public float middleCoreLow;
        public float middleCoreMidLow2;
        public float middleCoreMidHigh;
        public float middleCoreHigh;
        public float middleCoreSum;

        public float bigCoreLow;
        public float bigCoreMidLow;
        public float bigCoreHigh;
        public float bigCoreMidHigh;
        public float bigCoreSum;

        /**
         * middleCoreMidLow2 is printed under the label middleCoreMidLow. The big-core values print
         * MidHigh before High, unlike their declaration order.
         */
        @Override
        public String toString() {
            return "CpuTimePercent{" +
                    "smallCoreLow=" + smallCoreLow +
                    ", smallCoreMidLow=" + smallCoreMidLow +
                    ", smallCoreMidHigh=" + smallCoreMidHigh +
                    ", smallCoreHigh=" + smallCoreHigh +
                    ", smallCoreSum=" + smallCoreSum +
                    ", middleCoreLow=" + middleCoreLow +
                    ", middleCoreMidLow=" + middleCoreMidLow2 +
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

    /**
     * CpuSampleChecker.isSampling requires this value to be at most AssistConfig's sample battery
     * temperature.
     */
    float getCpuUsage();

    /**
     * CpuSampleChecker.isSampling requires this value to be at least AssistConfig's sample battery
     * level.
     */
    int getCoreCount();

    CpuConfig getCpuTimeConfig();

    boolean isOverThreshold(float upperValue);

    void sample();

    int getSampleCount();

    CpuTimePercent getCpuTimePercent();

    AssistConfig getConfig();

    boolean isSampling();
}
