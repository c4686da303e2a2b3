/*
 * Reads the total shared-clean, private-clean and swappable-PSS figures from a Debug.MemoryInfo
 * through one static accessor chosen in the static initializer. The base accessor throws
 * NullPointerException from every getter, but the initializer always installs the subclass that
 * forwards to the MemoryInfo totals.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Debug;

/**
 * Help to get memory info properties.
 */
@SuppressWarnings("deprecation")
public class MemoryInfoHelper {

    private static final MemoryAccessor ACCESSOR;

    /**
     * Fallback accessor whose getters all throw; this class never creates a plain instance of it.
     */
    private static class MemoryAccessor {
        int getSharedClean(Debug.MemoryInfo memInfo) {
            throw new NullPointerException();
        }

        int getPrivateClean(Debug.MemoryInfo memInfo) {
            throw new NullPointerException();
        }

        int getSwappablePss(Debug.MemoryInfo memInfo) {
            throw new NullPointerException();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static class KitKatMemoryAccessor extends MemoryAccessor {
        @Override
        int getSharedClean(Debug.MemoryInfo memInfo) {
            return memInfo.getTotalSharedClean();
        }

        @Override
        int getPrivateClean(Debug.MemoryInfo memInfo) {
            return memInfo.getTotalPrivateClean();
        }

        @Override
        int getSwappablePss(Debug.MemoryInfo memInfo) {
            return memInfo.getTotalSwappablePss();
        }
    }


    static {
        // Assigned with no API level check.
        ACCESSOR = new KitKatMemoryAccessor();
    }

    public static int getSharedClean(Debug.MemoryInfo memInfo) {
        return ACCESSOR.getSharedClean(memInfo);
    }

    public static int getPrivateClean(Debug.MemoryInfo memInfo) {
        return ACCESSOR.getPrivateClean(memInfo);
    }

    public static int getSwappablePss(Debug.MemoryInfo memInfo) {
        return ACCESSOR.getSwappablePss(memInfo);
    }
}
