/*
 * Static helpers that delete a file tree, read the app's debuggable flag, report heap use as a
 * percentage of the maximum heap, and enable or disable a manifest component. The only shared
 * state is the lazily cached maximum heap size.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;
import android.content.pm.PackageManager;

import java.io.File;
import java.math.BigDecimal;

public class SystemUtils {

	/**
	 * Deletes plain files inside a directory and recurses into the other entries, then deletes
	 * root itself, because a directory can only be removed once it is empty.
	 */
	public static void deleteRecursively(@NonNull File root) {
		if (root == null) return;
		if (!root.exists()) return;
		if (root.isDirectory()) {
			for (File child : root.listFiles()) {
				if (child.isFile())
					child.delete();
				else if (root.isDirectory())
					SystemUtils.deleteRecursively(child);
			}
		}
		root.delete();
	}

	/**
	 * 判断应用是否在调试状态
	 */
	public static boolean isDebuggable(final Context context) {
		boolean debuggable;
		try {
			// Any exception, such as a null context, is treated as not debuggable.
			debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
		} catch (final Exception e) {
			debuggable = false;
		}
		return debuggable;
	}

    /**
     * -1 means not yet read. After the first read, later calls reuse the cached value.
     */
    private static long cachedMaxMemory = -1;

    private static long getMaxMemory() {
        if (cachedMaxMemory != -1) {
            return cachedMaxMemory;
        } else {
            cachedMaxMemory = Runtime.getRuntime().maxMemory();
            return cachedMaxMemory;
        }
    }

    public static float getMemoryUsageRate() {
        // Used heap is the allocated heap minus its free part.
        BigDecimal remain = new BigDecimal(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
        // Rounded half-up to 4 decimals and then scaled to a percentage. For example, 64 MiB used
        // of a 256 MiB maximum gives 0.2500, which becomes 25.0.
        BigDecimal rate = remain.divide(new BigDecimal(getMaxMemory()), 4, BigDecimal.ROUND_HALF_UP);
        float currentRate = (float) rate.doubleValue() * 100;
        MemoryLog.debug("currentRate %f", currentRate);
        return currentRate;
    }

	public static void setComponentEnabled(Context context, Class<?> cls, boolean enabled) {
		if (cls != null) {
			ComponentName componentName = new ComponentName(context, cls);
			// DONT_KILL_APP keeps the app process running after the change. A null cls does
			// nothing.
			context.getPackageManager().setComponentEnabledSetting(componentName, enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
		}
	}
}
