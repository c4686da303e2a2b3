/*
 * Keeps one static cached string loaded from ExperimentStore and decides whether a measured value
 * exceeds an event's threshold for the keys currently in the store. The cache is shared by all
 * callers and changes only through refreshCachedValue or setCachedValue.
 */
package unnamed;

public class ExperimentHelper {
    private static String cachedValue;
    public static String getCachedValue() {
        return cachedValue;
    }

    public static void setCachedValue(String cached) {
        cachedValue = cached;
    }

    public static boolean refreshCachedValue() {
        return loadCachedValue();
    }

    private static boolean loadCachedValue() {
        cachedValue = ExperimentStore.getInstance().getCurrentValue();
        // The result is false whatever value was loaded.
        return false;
    }

    /**
     * Takes the largest non-negative threshold among store keys present in the chosen map and
     * falls back to the default when none is above zero. For example, keys [a, b] with {a:0.3,
     * b:0.7, c:0.9} give t=0.7, so a value of 0.7 returns false and 0.71 returns true. Map values
     * must be Double, or the cast throws.
     */
    public static boolean isThresholdMet(ServiceEvent event, double value, boolean lowQuality) {
        double t = 0.0;
        if (lowQuality) {
            if (!event.getLowQualityThresholds().isEmpty()) {
                for (String key : ExperimentStore.getInstance().getKeys()) {
                    if (!event.getLowQualityThresholds().containsKey(key)) {
                        continue;
                    }
                    double temp = (Double) event.getLowQualityThresholds().get(key);
                    if (temp < 0 || t > temp) {
                        continue;
                    }
                    t = temp;
                }
            }

            if (!(t > 0.0)) {
                t = event.getDefaultLowQualityThreshold();
            }
        } else {
            if (!event.getThresholds().isEmpty()) {
                for (String key : ExperimentStore.getInstance().getKeys()) {
                    if (!event.getThresholds().containsKey(key)) {
                        continue;
                    }
                    double temp = (Double) event.getThresholds().get(key);
                    if (temp < 0 || t > temp) {
                        continue;
                    }
                    t = temp;
                }
            }

            if (!(t > 0.0)) {
                t = event.getDefaultThreshold();
            }
        }
        return value > t;
    }
}
