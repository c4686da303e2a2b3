/*
 * Loads a native library by name through System.loadLibrary, falling back to NativeLibLoader with
 * the crash runtime's context. It returns false only when both attempts throw.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

public class NativeLibLoader2 {
    public static boolean loadLibrary(String libName) {
        try {
            System.loadLibrary(libName);
        } catch (Throwable ignored) {
            try {
                NativeLibLoader.loadLibrary(libName, CrashRuntime.getContext());
            } catch (Throwable ignored2) {
                return false;
            }
        }
        return true;
    }
}
