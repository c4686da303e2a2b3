package unnamed;

/**
 * Reports each exposure of an experiment value, with the summary of all exposed values it belongs
 * to; an empty value is not reported.
 */
public class ExposureMonitor {
    public static void onExposure(String value, String exposedValues) {
        if (value == null || value.isEmpty()) {
            return;
        }
        AbTestEvents.send("abtest_exposure", "vid", value, "vids", exposedValues);
    }
}
