/*
 * Starts a verification SDK with a provider whose getters read app, user, device and network data
 * from VerifyManager's config. It then registers a listener that records a successful init in
 * shared preferences. The listener's result path runs through markInitialized to persistInitFlag.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.bytedance.bdturing.OooO0O0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BdTuringInitializer {

    /**
     * On code 200, the flag is persisted and OooO0O0.OooOOo0 gets status 0. Any other code sends
     * status 1. The time value is forwarded unchanged in both cases.
     */
    private static NetworkClient.ResponseCallback initListener = new NetworkClient.ResponseCallback() {
        @Override
        public void onResponse(int code, String message, long time) {
            if (code == 200) {
                BdTuringInitializer.markInitialized();
            }
            OooO0O0.OooOOo0(time, (code == 200) ? 0 : 1);
        }
    };

    static void markInitialized() {
        persistInitFlag();
    }

    public static void init(Context context) {
        // None of the getters caches anything: each reads VerifyManager's config at the moment it
        // is called, so config changes made after init are seen.
        VerifyManager2.INSTANCE.init(context, new SettingsProvider() {

            @Nullable
            @Override
            public String getSessionToken() {
                return VerifyManager.getInstance().getConfig().getSessionId();
            }

            @NotNull
            @Override
            public Looper getLooper() {
                return VerifyThreadManager.getInstance().getLooper();
            }

            @NonNull
            @Override
            public NetworkProfile getNetworkProfile() {
                VerifyManager.getInstance().getConfig().prefetch();
                return null;
            }

            @Nullable
            @Override
            public String getUserId() {
                return VerifyManager.getInstance().getConfig().getUserId();
            }

            @NotNull
            @Override
            public TTHttpClient getHttpClient() {
                return VerifyManager.getInstance().getConfig().getHttpClient();
            }

            @Nullable
            @Override
            public String getAppId() {
                return VerifyManager.getInstance().getConfig().getAppId();
            }

            @Nullable
            @Override
            public String getAppName() {
                return VerifyManager.getInstance().getConfig().getAppName();
            }

            @Nullable
            @Override
            public String getAppVersion() {
                return VerifyManager.getInstance().getConfig().getAppVersion();
            }

            @Nullable
            @Override
            public String getChannel() {
                return VerifyManager.getInstance().getConfig().getChannel();
            }

            @Nullable
            @Override
            public String getDeviceId() {
                return VerifyManager.getInstance().getConfig().getDeviceId();
            }

            @NotNull
            @Override
            public String getRegion() {
                // The region info is dereferenced directly, so the config must have region info
                // set when this is called.
                RegionInfo regionInfo = VerifyManager.getInstance().getConfig().getRegionInfo();
                return regionInfo.getName();
            }

            @Nullable
            @Override
            public String getSDKVersion() {
                return "3.1.0.cn";
            }
        });
        // The listener is attached only after init has been handed the provider.
        VerifyManager2.INSTANCE.setInitListener(initListener);
    }

    /**
     * Writes inited=true into the private (mode 0) preferences file. commit writes synchronously
     * on the calling thread.
     */
    private static void persistInitFlag() {
        try {
            Context context = VerifyManager.getInstance().getConfig().getContext();
            SharedPreferences prefs = context.getSharedPreferences("bd_turning_settings_init", 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("inited", true);
            // Any exception, such as a missing config or context, is swallowed, so a failure just
            // leaves the flag unset.
            editor.commit();
        } catch (Exception ignore) {
        }
    }
}
