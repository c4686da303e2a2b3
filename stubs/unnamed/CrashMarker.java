// Stand-in for the crash SDK's native crash marker (JNI into its .so), which tags a common log file
// with the kind of crash it belongs to; without the native side nothing is tagged.
package unnamed;

import com.bytedance.crash.CrashType;

import java.io.File;

public final class CrashMarker {
    public static void markFile(File file, CrashType type) {
    }
}
