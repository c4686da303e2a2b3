/*
 * Holds a launch-info report and a list of allowed integer codes that is built in the constructor.
 * toJson passes serialisation through to the report.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppInfoCollector {
  private int failCount = 0;
  private boolean enabled = true;
  private final CollectorCallback listener;
  private boolean running = false;
  private String message = "";
  private Context context;
  private LaunchInfo report = new LaunchInfo();
  private List<Integer> allowedCodes = new ArrayList<>();
  private boolean paused = false;
  private final Object lock = new Object();

  AppInfoCollector(Context context, CollectorCallback callback) {
    this.context = context;
    listener = callback;

    // Five codes are always present. A sixth is added only on API level 28 (P) or later, so the
    // list holds five or six entries.
    allowedCodes.add(100);
    allowedCodes.add(113);
    allowedCodes.add(114);
    allowedCodes.add(115);
    allowedCodes.add(121);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      allowedCodes.add(159);
    }
  }

  public JSONObject toJson() {
    // The report starts non-null. This check makes toJson return null instead of throwing if it is
    // ever cleared.
    if (report == null) {
      return null;
    }
    return report.toJson();
  }
}
