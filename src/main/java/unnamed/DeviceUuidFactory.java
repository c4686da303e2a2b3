/*
 * Produces one device UUID per process and keeps it in CrashContextStore so it stays the same
 * across launches. getDeviceId is the only entry point. It builds a throwaway instance, whose
 * constructor fills the shared static deviceUuid, and then caches the UUID's string form. On first
 * use the stored value is read. If there is none, a UUID is derived from the Android ID, which is
 * read through a hook dispatcher, or a random UUID is chosen. The result is then written back.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUuidFactory {
    /**
     * This is volatile because the constructor checks it outside the lock. The value is shared by
     * every instance.
     */
    private volatile static UUID deviceUuid;
    private static String cachedDeviceId = "";

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private DeviceUuidFactory(final Context context) {
        if (deviceUuid == null) {
            // Double-checked locking. The second null test stops two threads that both passed the
            // first test from each creating and persisting a different UUID.
            synchronized (DeviceUuidFactory.class) {
                if (deviceUuid == null) {
                    CrashContextStore store = CrashContextStore.getInstance();
                    // A previously persisted UUID always wins, so a stored value survives a later
                    // change in the Android ID.
                    String id = store.readDeviceUuid(null);
                    if (id != null) {
                        deviceUuid = UUID.fromString(id);
                    } else {
                        String androidId = null;
                        try {
                            // Any failure here leaves androidId null, which leads to a random
                            // UUID.
                            androidId = getSecureSetting(context.getContentResolver(), "android_id");
                        } catch (Throwable e) {

                        }

                        try {
                            if (androidId != null) {
                                // A name-based UUID from the ID's bytes, so the same Android ID
                                // always yields the same UUID.
                                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else {
                                deviceUuid = UUID.randomUUID();
                            }
                        } catch (Throwable e) {
                            deviceUuid = UUID.randomUUID();
                        }
                        String s = String.valueOf(deviceUuid);

                        CrashContextStore.getInstance().writeDeviceUuid(s);
                    }
                }
            }
        }
    }

    private static String getSecureSetting(ContentResolver contentResolver, String name) {
        HeliosHookDispatcher dispatcher = new HeliosHookDispatcher();
        Class<Settings.Secure> cls = Settings.Secure.class;
        Object[] args = {contentResolver, name};
        OptionItem option = new OptionItem(false, "(Landroid/content/ContentResolver;Ljava/lang/String;)Ljava/lang/String;");
        // The dispatcher sees the call before it happens. When it returns a flagged value, that
        // value is returned and the real Settings.Secure.getString is skipped.
        FlaggedValue flagged = dispatcher.dispatchPreInvoke(102004, "android/provider/Settings$Secure", "getString", cls, args, "java.lang.String", option);
        if (flagged.isFlag()) {
            dispatcher.notifyPostInvoke(102004, "android/provider/Settings$Secure", "getString", Settings.Secure.class, args, null, option, false);
            return (String) flagged.getValue();
        }
        Class<Settings.Secure> cls2 = Settings.Secure.class;
        String originResult = Settings.Secure.getString(contentResolver, name);
        dispatcher.notifyPostInvoke(102004, "android/provider/Settings$Secure", "getString", cls2, args, originResult, option, true);
        return originResult;
    }

    public static synchronized String getDeviceId(Context context) {
        // An empty cache, either on first call or after a null UUID, triggers a fresh lookup.
        // Because the method is synchronized, concurrent callers see a single result.
        if (TextUtils.isEmpty(cachedDeviceId)) {
            UUID uuid = new DeviceUuidFactory(context).getUuid();
            if (uuid != null) {
                cachedDeviceId = uuid.toString();
            }
        }
        return cachedDeviceId;
    }

    private UUID getUuid() {
        return deviceUuid;
    }
}
