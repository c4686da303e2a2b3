// Stand-in for the crash SDK's native library extractor (it copies a .so out of the APK). The app
// ships no native crash library, so extraction always reports the library as missing.
package unnamed;

import android.content.Context;

import java.io.File;

public final class NativeLibExtractor {
    /** Null on success, else what went wrong. */
    public static String extractLibrary(Context context, String libName, File target) {
        return "no native library " + libName + " in this app";
    }
}
