/*
 * Reads total device memory from an ActivityManager.MemoryInfo through a fixed JellyBeanImpl
 * delegate, which returns the totalMem field.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.ActivityManager;

public class MemoryCompat {
    private static class BaseImpl {
        BaseImpl() {
        }

        long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
            throw null;
        }
    }

    @TargetApi(16)
    private static class JellyBeanImpl extends MemoryCompat.BaseImpl {
        private JellyBeanImpl() {
        }

        @Override
        public long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
            return memoryInfo.totalMem;
        }

    }
    /**
     * The delegate is always JellyBeanImpl, so calls reach its override rather than the base
     * method.
     */
    private static final MemoryCompat.BaseImpl impl = new MemoryCompat.JellyBeanImpl();
    public static long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
        return impl.getTotalMemory(memoryInfo);
    }




}
