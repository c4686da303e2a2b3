/*
 * Records how long init steps take into a static JSON object on the uptime clock, then logs the
 * total and reports the object as an event.
 */
package unnamed;

import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Time some init steps
 */
public final class StartupTimer {
  private static JSONObject timings;
  private static long startTime;
  private static long lastTime;

  public static void markStep(String step) {
    long now = SystemClock.uptimeMillis();
    // The first mark only starts the clock and records nothing under its own name. Later marks
    // store the time since the previous mark, so marks a, b and c at 100, 130 and 175 ms store
    // b=30 and c=45.
    if (timings == null) {
      timings = new JSONObject();
      startTime = now;
    } else {
      try {
        timings.put(step, now - lastTime);
      } catch (JSONException ignored) {
      }
    }
    lastTime = now;
  }

  /**
   * Expects markStep to have run first, since it writes into timings. The total is measured from
   * the first mark, which gives 75 in the example above.
   */
  public static void reportTotal() {
    long now = SystemClock.uptimeMillis();
    try {
      timings.put("total", (now - startTime));
      NpthLog.infoObject("npth init total cost : " + (now - startTime) + " ms");
    } catch (JSONException ignored) {
    }
  }

  public static void reportStart() {
    NpthInnerReporter.reportEvent2("npthStart", null, timings);
  }
}
