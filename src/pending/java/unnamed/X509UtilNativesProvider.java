/*
 * Supplies the X509Util native bridge. getInstance returns a registered mock while testing is
 * enabled and otherwise a new provider whose init calls JniBridge.nativeInit.
 */
package unnamed;

import com.melveren.org.chromium.base.annotations.CheckDiscard;
import com.melveren.org.chromium.base.annotations.MainDex;

@CheckDiscard("crbug.com/993421")
@MainDex
class X509UtilNativesProvider implements X509Util.Natives {

    private static X509Util.Natives mockInstance;
    public static final NativeTestHooks<X509Util.Natives> INTERFACE_TOKEN =
            new NativeTestHooks<X509Util.Natives>() {};

    public static X509Util.Natives getInstance() {
        if (JniBridge.testingEnabled) {
            if (mockInstance != null) {
                return mockInstance;
            }
            // With testing enabled and no mock registered, requireMock turns the missing mock into
            // an UnsupportedOperationException instead of falling back to the native
            // implementation.
            if (JniBridge.requireMock) {
                throw new UnsupportedOperationException(
                        "No mock found for the native implementation for com.melveren.org.chromium.net.X509Util.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        DebugFlags.checkDebugFlag(true);
        return new X509UtilNativesProvider();
    }

    @Override
    public void init() {
        JniBridge.nativeInit();
    }
}
