/*
 * Static helper for an identifier SDK, with init, isInitialized and getOuid sharing flags in
 * SdkState. init records whether the device is supported and then marks the SDK initialized; the
 * other two throw RuntimeException until that has happened.
 */
package unnamed;

import android.content.Context;

import com.alipay.sdk.m.a.OooO00o;

public class OuidHelper {
    public static boolean isInitialized() {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        // Returns the support flag recorded by init, not the initialized flag, which is already
        // known to be true here.
        return SdkState.supported;
    }

    public static String getOuid(Context context) {
        if (!SdkState.initialized) {
            throw new RuntimeException("SDK Need Init First!");
        }
        // Looks up the value stored under "OUID" using the application context.
        return ((OooO00o.OooO0O0) null).OooO00o.OooO00o(context.getApplicationContext(), "OUID");
    }

    public static void init(Context context) {
        SdkState.supported = ((OooO00o.OooO0O0) null).OooO00o.OooO0O0(context.getApplicationContext());
        // Set only after the support check returns, so a check that throws leaves the SDK
        // uninitialized.
        SdkState.initialized = true;
    }
}
