/*
 * Returns the list produced by NativeTools.OooOO0O().OooOOO() without changing it.
 */
package unnamed;

import com.bytedance.crash.util.NativeTools;

import java.util.List;

public final class NativeStackHelper {
    public static List<String> getStackFrames() {
        return NativeTools.OooOO0O().OooOOO();
    }
}
