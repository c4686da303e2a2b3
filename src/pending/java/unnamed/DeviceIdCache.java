package unnamed;

import com.bytedance.crash.CrashRuntime;

import android.content.Context;
import android.text.TextUtils;

/**
 * Keeps a device id in memory, treating empty or "0" as no id. It refills from the crash reporter
 * first, then from IdStore.
 */
public final class DeviceIdCache {
    private String cachedId;

    private final int invalidId;

    public DeviceIdCache(Context context) {
        this.invalidId = -1;
    }

    public String getId() {
        // A cached value counts only when non-empty and not "0"; anything else forces a fresh
        // lookup on every call.
        if (!TextUtils.isEmpty(this.cachedId) && !"0".equals(this.cachedId)) {
            return this.cachedId;
        }
        String didFromCrashSDK = CrashRuntime.getReporter().getDeviceId();
        this.cachedId = didFromCrashSDK;
        // A valid reporter id is also saved to IdStore through setId.
        if (!TextUtils.isEmpty(didFromCrashSDK) && !"0".equals(this.cachedId)) {
            setId(this.cachedId);
        } else {
            // The stored fallback may itself be empty or "0", and is returned as is.
            String storedId = IdStore.getInstance().getDeviceId();
            this.cachedId = storedId;
        }
        return this.cachedId;
    }

    /**
     * Looks only at the cache and never triggers a lookup.
     */
    public boolean hasId() {
        return (TextUtils.isEmpty(this.cachedId) || "0".equals(this.cachedId)) ? false : true;
    }

    public void setId(String id) {
        this.cachedId = id;
        // Persists whatever is passed, including empty or "0".
        IdStore.getInstance().saveDeviceId(id);
    }
}
