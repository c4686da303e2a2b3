package unnamed;

import android.text.TextUtils;

import java.util.Map;

/**
 * CPU speed limits of the current scenes: setAliases gives the scene aliases ("#"-joined); a
 * speed is over the limit when it passes the process limit or the limit of any current scene.
 * With no scene, checks are skipped.
 */
public class ThresholdChecker {
    private static volatile String aliases = "";

    public static void setAliases(String joined) {
        aliases = joined == null ? "" : joined;
    }

    public static String getThreadKeys() {
        return aliases;
    }

    public static boolean isSkipped() {
        return TextUtils.isEmpty(aliases);
    }

    public static boolean checkThreshold(CpuExceptionConfig config, double cpuSpeed, boolean background) {
        if (config == null) {
            return false;
        }
        double processLimit = background ? config.getMaxProcessBackCpuSpeed() : config.getMaxProcessForeCpuSpeed();
        if (cpuSpeed > processLimit) {
            return true;
        }
        Map<String, Double> sceneLimits = background ? config.getBackSceneMaxSpeedMap() : config.getForeSceneMaxSpeedMap();
        for (String key : aliases.split("#")) {
            Double limit = sceneLimits.get(key);
            if (limit != null && limit >= 0 && cpuSpeed > limit) {
                return true;
            }
        }
        return false;
    }
}
