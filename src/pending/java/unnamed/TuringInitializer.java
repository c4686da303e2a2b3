/*
 * Initializes the settings manager with an SdkConfig and registers a callback for the settings
 * result. Each getter of the SdkConfig reads from the BdTuringManager configuration at the time it
 * is called, so that configuration has to exist by then. When the result code is 200, a boolean
 * "inited" is written to the "bd_turning_settings_init" shared preferences. Every result, success
 * or not, is also passed to OooO0O0.OooOOo0 with its duration and a status.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.bytedance.bdturing.OooO0O0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TuringInitializer {
    /**
     * One static object that every call to init registers.
     */
    private static SettingsFetcher.Callback statusListener = new SettingsFetcher.Callback() {
        @Override
        public void onResult(int code, String message, long duration) {
            if (code == 200) {
                TuringInitializer.onInitSuccess();
            }
            // Maps code 200 to 0 and any other code, for example 404 or 500, to 1.
            OooO0O0.OooOOo0(duration, code == 200 ? 0 : 1);
        }
    };

    static void onInitSuccess() {
        saveInitFlag();
    }

    public static void init(Context context) {
        SettingsManager settingsManager = SettingsManager.INSTANCE;
        settingsManager.init(context, new SdkConfig() {
            @Override
            @Nullable
            public String getAppKey() {
                return BdTuringManager.getInstance().getConfig().getAppKey();
            }

            @Override
            @NotNull
            public TuringTracker getTracker() {
                return BdTuringManager.getInstance().getConfig().getTracker();
            }

            @Override
            @NotNull
            public Looper getLooper() {
                return VerifyThread.getInstance().getLooper();
            }

            @Override
            @Nullable
            public String getAccessToken() {
                return BdTuringManager.getInstance().getConfig().getAccessToken();
            }

            @Override
            @NonNull
            public EnvironmentInfo getEnvironment() {
                // The configured environment is read but not passed on.
                BdTuringManager.getInstance().getConfig().getEnvironment();
                return null;
            }

            @Override
            @Nullable
            public String getAppId() {
                return BdTuringManager.getInstance().getConfig().getAppId();
            }

            @Override
            @Nullable
            public String getAppName() {
                return BdTuringManager.getInstance().getConfig().getAppName();
            }

            @Override
            @Nullable
            public String getAppVersion() {
                return BdTuringManager.getInstance().getConfig().getAppVersion();
            }

            @Override
            @Nullable
            public String getChannel() {
                return BdTuringManager.getInstance().getConfig().getChannel();
            }

            @Override
            @Nullable
            public String getDeviceId() {
                return BdTuringManager.getInstance().getConfig().getDeviceId();
            }

            @Override
            @NotNull
            public String getRegion() {
                // Returns the region's name, so the configuration must have a region set when this
                // is called.
                return BdTuringManager.getInstance().getConfig().getRegion().getName();
            }

            @Override
            @Nullable
            public String getSDKVersion() {
                // The SDK version is a fixed string, not read from the configuration.
                return "3.1.0.cn";
            }
        });
        settingsManager.addSuccessCallback(statusListener);
    }

    private static void saveInitFlag() {
        try {
            // Uses the context held by the BdTuringManager configuration, not the one passed to
            // init, with mode 0, which is private.
            SharedPreferences.Editor edit = BdTuringManager.getInstance().getConfig().getContext().getSharedPreferences("bd_turning_settings_init", 0).edit();
            edit.putBoolean("inited", true);
            // commit writes synchronously on the callback's thread. Any Exception, including one
            // from a missing context, is swallowed here.
            edit.commit();
        } catch (Exception e) {
        }
    }
}
