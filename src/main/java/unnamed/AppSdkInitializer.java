package unnamed;

import android.app.Application;

import com.bytedance.ug.sdk.pangolin.PangolinSDK;

/**
 * Sets up, in Application.onCreate after Hilt injection, the SDK the app asks right after for its
 * install channel.
 */
public class AppSdkInitializer {
    public static void init(Application application) {
        PangolinSDK.init(application);
    }
}
