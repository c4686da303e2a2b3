/*
 * Reports a device ID once per process by storing it through DeviceModelInfo.setBuildTag,
 * preferring the ID the caller passes and falling back to the AppLogDeviceIdAgent ID.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.draberen.applogdeviceid.AppLogDeviceIdAgent;
import com.mitara.notes.AnalyticsTracker;

@Deprecated
public class DeviceIdReporter extends AnalyticsTracker {
    private static DeviceIdReporter instance;

    private boolean reported = false;

    private DeviceIdReporter() {
    }

    public static DeviceIdReporter getInstance() {
        if (instance == null) {
            instance = new DeviceIdReporter();
        }
        return instance;
    }

    /**
     * Only a non-empty ID counts: an empty one is ignored and leaves reported false, so a later
     * call tries again.
     */
    private void saveDeviceId(Context context, String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            DeviceModelInfo.setBuildTag(deviceId);
            reported = true;
        }
    }

    @Override
    public void reportDeviceId(Context context, String deviceId) {
        // After one successful save, every further call is ignored, even one that passes a
        // different ID.
        if (reported) {
            return;
        }
        // 如果是调用方传了，直接使用调用方的didiid
        if (!TextUtils.isEmpty(deviceId)) {
            saveDeviceId(context, deviceId);
        } else {
            // didiid为空就是用applog默认的
            saveDeviceId(context, AppLogDeviceIdAgent.getInstance().getDid());
        }
    }

    @Override
    public boolean isReported() {
        return reported;
    }
}
