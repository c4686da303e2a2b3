/*
 * Loads a native library by name, trying the NativeLoaderBridge instance first, then a configured
 * LibraryLoadDelegate, and finally System.loadLibrary.
 */
package unnamed;

import android.content.Context;

public class NativeLibLoader {
    static volatile String loadedLibrary;
    static LibraryLoadDelegate loadDelegate;
    static Context appContext;
    private static final Object lock = new Object();

    public static void loadLibrary(String libName, Context context) {
        // The public entry always passes false as the bridge's flag and asks for the context to be
        // remembered.
        loadLibraryInternal(libName, false, true, context);
    }

    private static void loadLibraryInternal(String libName, boolean loadFlag, boolean rememberContext, Context context) {
        // Only the first context passed in is kept; later calls never replace it.
        if (rememberContext && appContext == null) {
            appContext = context;
        }
        NativeLoaderBridge nativeLoaderBridge = NativeLoaderBridge.instance;
        if (nativeLoaderBridge != null) {
            nativeLoaderBridge.loadLibrary(libName, loadFlag);
        } else {
            LibraryLoadDelegate libraryLoadDelegate = loadDelegate;
            if (libraryLoadDelegate != null) {
                libraryLoadDelegate.loadLibrary(libName);
            } else {
                System.loadLibrary(libName);
            }
        }
    }
}
