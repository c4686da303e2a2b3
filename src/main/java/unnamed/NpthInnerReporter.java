/*
 * Sends internal events and errors to a crash-monitor instance that is created on first use. Each
 * entry point returns at once until CrashRuntime has a context. Events get the shared common
 * parameters merged into their categories, with fallback values for aid, version code, channel and
 * app version. Errors are capped by a counter checked against a limit read once from
 * CrashSettings.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

import com.bytedance.crash.MonitorCrash;

import org.json.JSONObject;

public class NpthInnerReporter {
  private static MonitorCrash monitor;

  /**
   * -1 means the limit has not been loaded yet; the first allowReport call replaces it.
   */
  private static int sampleLimit = -1;

  /**
   * Only allowReport changes this, and only by incrementing it, so once it reaches the limit no
   * further errors are sent.
   */
  private static int sampleCount = 0;

  private static void addCommonParams(JSONObject... objects) {
    if (objects != null) {
      int length = objects.length;
      int i = 0;
      while (i < length) {
        JSONObject object = objects[i];
        if (object != null) {
          // The same merged common-parameter map is put into each non-null object; null entries
          // are skipped.
          JsonUtils.putAll(object, CrashChecks.withDefaults(CrashRuntime.getReporter().getCommonParams().getCommonParams(), "aid", "4444", "update_version_code", "000000", "channel", "unknown", "app_version", "0.0.0"));
        }
        i++;
      }
    }
  }

  private static boolean allowReport() {
    if (sampleLimit == -1) {
      sampleLimit = 5;
      sampleLimit = CrashSettings.getCrashInnerLimit(5);
    }
    int count = sampleCount;
    if (count >= sampleLimit) {
      return false;
    }
    sampleCount = count + 1;
    return true;
  }

  private static MonitorCrash getMonitor() {
    if (monitor == null) {
      // Built once and kept in the static field, so later reports reuse it.
      monitor = MonitorCrash.initSDK(CrashRuntime.getContext(), "2010", 3010690L, "3.1.6", "");
      monitor.config().setChannel("release");
    }
    return monitor;
  }

  public static void reportCategories(String eventName, String... pairs) {
    if (CrashRuntime.getContext() == null) {
      return;
    }
    // Arguments must alternate key and value, so an empty or odd-length list is rejected. For
    // example, ("k1","v1","k2") logs an error and sends nothing.
    if (pairs == null || pairs.length % 2 != 0 || pairs.length == 0) {
      NpthLog.error("Event", "Err use of reportCategories!!!!!");
      return;
    }
    JSONObject categories = new JSONObject();
    int i = 0;
    while (i < pairs.length) {
      JsonUtils.putIfNotNull(categories, pairs[i], pairs[i + 1]);
      i += 2;
    }
    reportEvent2(eventName, categories, null);
  }

  public static void reportEvent2(String eventName, JSONObject categories, JSONObject metrics) {
    if (CrashRuntime.getContext() == null) {
      return;
    }
    if (categories == null) {
      categories = new JSONObject();
    }
    addCommonParams(categories);
    getMonitor().reportEvent(eventName, 1, categories, metrics, null);
  }

  public static void reportError(Throwable throwable, String message) {
    if (CrashRuntime.getContext() == null) {
      return;
    }
    // Errors past the cap are dropped silently.
    if (allowReport()) {
      getMonitor().reportCustomErr(message, "INNER", throwable);
    }
  }
}
