package unnamed;

import java.util.Map;

/**
 * Whether the crash reporter's remote config must be fetched again: a module (by app id) whose
 * config was never fetched, or was fetched over an hour ago, is outdated; a null id asks about all.
 */
final class ConfigUpdateChecker {
    private static final long MAX_AGE_MS = 60 * 60 * 1000L;

    static boolean isOutdated(Map<String, String> updateTimes, String aid) {
        if (updateTimes == null || updateTimes.isEmpty()) {
            return true;
        }
        if (aid == null) {
            for (String time : updateTimes.values()) {
                if (isStale(time)) {
                    return true;
                }
            }
            return false;
        }
        return isStale(updateTimes.get(aid));
    }

    private static boolean isStale(String time) {
        try {
            return time == null || System.currentTimeMillis() - Long.parseLong(time) > MAX_AGE_MS;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
