// Stand-in for the crash SDK's native info writer (JNI into its .so): it adds native state to a
// crash's log file and reads the native side's test flags and fault injections. Without the native
// side no flag is set, no fault is injected and nothing is added.
package unnamed;

import java.io.File;

import org.json.JSONObject;

public final class NativeInfoWriter {
    public static boolean hasFlag(int flag) {
        return false;
    }

    public static boolean shouldInjectFault(int fault) {
        return false;
    }

    public static void write(JSONObject content, File logFile) {
    }
}
