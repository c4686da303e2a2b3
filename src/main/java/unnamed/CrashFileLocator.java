/*
 * getCrashFiles ignores its argument and returns null for every type.
 */
package unnamed;

import com.bytedance.crash.CrashType;

import java.io.File;

public class CrashFileLocator {
    public File[] getCrashFiles(CrashType type) {
        return null;
    }
}
