/*
 * Polls the crash reporter for a device id until a usable one appears, then saves it. It stops at
 * once if storage already holds an id.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.crash.CrashRuntime;

public class DeviceIdTask extends DelayedTask {

  public DeviceIdTask(Handler handler, long delayMills, long periodMills) {
    super(handler, delayMills, periodMills);
  }

  @Override
  public void run() {
    if (CrashRuntime.getStorage().hasId()) {
      return;
    }

    String deviceId = CrashRuntime.getReporter().getDeviceId();
    // An empty id or "0" counts as not yet assigned and triggers another check after one period.
    if (TextUtils.isEmpty(deviceId) || "0".equals(deviceId)) {
      scheduleDelayed(getPeriod());
      NpthLog.infoObject("[DeviceIdTask] did is null, continue check.");
      return;
    }

    CrashRuntime.getStorage().saveId(deviceId);
    NpthLog.infoObject("[DeviceIdTask] did is " + deviceId);
  }
}
