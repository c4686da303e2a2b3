/*
 * Provides a per-app cdid, a UUID string kept in memory and in shared preferences. getCdid serves
 * the in-memory map first. On a miss, the main process reads or creates the value through
 * generateCdid, caches it and broadcasts it through InstallInfoSync. Other processes request the
 * value and rely on a listener to fill the map. generateCdid copies a value from a legacy
 * preferences file into the install settings, and clearCdid removes the value from the map and
 * from both preference files.
 */
package com.bytedance.bdinstall;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.DeviceRegisterHelper;

public final class CdidCache {
    /**
     * Maps the app id string to its cdid. It is concurrent because getCdid reads it outside any
     * lock and the InstallInfoSync listener writes to it from its own callback.
     */
    private static Map<String, String> cdidCache = new ConcurrentHashMap<>(4);

    private CdidCache() {
    }

    static Map getCache() {
        return cdidCache;
    }

    /**
     * Null arguments make this a no-op. Afterwards both preference stores are empty, so the next
     * main-process getCdid creates a fresh UUID.
     */
    public static void clearCdid(Context context, InstallConfig options) {
        if (context == null || options == null) {
            return;
        }

        cdidCache.remove(options.getAppIdString());
        final SharedPreferences installSettings = DeviceRegisterHelper.getInstallSettings(context, options);
        installSettings.edit().remove("cdid").apply();

        // The legacy file name gets an underscore and the app id appended unless suffixing is
        // disabled. For example, app id 1234 gives getCdidClassName() followed by _1234, the same
        // name generateCdid reads.
        SharedPreferences prefs = context.getSharedPreferences(
                options.isNameSuffixDisabled() ? DeviceRegisterHelper.getCdidClassName() : DeviceRegisterHelper.getCdidClassName() + "_" + options.getAppId(),
                Context.MODE_PRIVATE
        );

        if (prefs.contains("cdid")) {
            prefs.edit().remove("cdid").apply();
        }
    }

    public static String getCdid(InstallConfig options) {
        if (options == null) {
            return null;
        }

        String appIdString = options.getAppIdString();
        String cdidStr = cdidCache.get(appIdString);
        if (cdidStr == null) {
            synchronized (CdidCache.class) {
                if (cdidStr == null) {
                    // Only the main process creates and persists the value; any other process asks
                    // for it over InstallInfoSync instead.
                    if (InstallCommonUtils.isMainProcess(options.getContext())) {
                        cdidStr = generateCdid(options);

                        cdidCache.put(appIdString, cdidStr);
                        // Broadcasting keyed by app id lets listeners registered through
                        // requestInstallInfo, as in fetchCdid, receive the value.
                        InstallInfoSync.getInstance(options.getContext()).saveAndBroadcastInstallInfo( options.getAppIdString(), "cdid", cdidStr);
                    } else {
                        // This can return null when no value has arrived yet; fetchCdid itself
                        // does not write to the map.
                        cdidStr = fetchCdid(options.getContext(), options);
                    }
                }
            }
        }
        return cdidStr;
    }

    private static String generateCdid(InstallConfig options) {
        if (options == null) {
            return null;
        }

        SharedPreferences prefs = DeviceRegisterHelper.getInstallSettings(options.getContext(), options);
        String cdid;

        // A non-empty stored value skips the whole block below, so an existing cdid is returned
        // with no writes at all.
        cdid = prefs.getString("cdid", null);
        // No cdid stored in the install settings yet.
        if (TextUtils.isEmpty(cdid)) {
            // Try to find from old config.
            String cdidClassName = options.isNameSuffixDisabled() ? DeviceRegisterHelper.getCdidClassName() : DeviceRegisterHelper.getCdidClassName() + "_" + options.getAppId();
            cdid = options.getContext().getSharedPreferences(
                    cdidClassName,
                    Context.MODE_PRIVATE
            ).getString("cdid", null);

            // If not found, just generate a new one.
            if (TextUtils.isEmpty(cdid)) {
                cdid = UUID.randomUUID().toString();
            }

            // Save into both preferences.
            options.getContext().getSharedPreferences(
                    cdidClassName,
                    Context.MODE_PRIVATE
            ).edit().putString("cdid", cdid).apply();

            // cdid_migrate is set together with the value, marking that the install settings were
            // filled by this path rather than by an earlier run.
            prefs.edit().putString("cdid", cdid).putBoolean("cdid_migrate", true).apply();
        }

        return cdid;
    }

    private static String fetchCdid(Context context, InstallConfig options) {

        if(context != null && options != null) {
            InstallInfoSync.getInstance(context).requestInstallInfo(options.getAppIdString(), "cdid", new InstallInfoSync.InstallInfoListener() {

                @Override
                public void onInstallInfo(String value, String key) {
                    // Stores under the key delivered with the value, not under the options' app id
                    // string.
                    CdidCache.getCache().put(key, value);
                }
            });

            // Reads the map right after registering, so a value is returned only if it was already
            // cached or the listener ran before this line.
            return cdidCache.get(options.getAppIdString());
        }
        return null;
    }

}
