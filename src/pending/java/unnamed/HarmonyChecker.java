/*
 * Reports whether the OS brand, read by reflection from a vendor system class, equals "harmony".
 * The answer is computed once through CachedValue, and any failure, such as a missing class,
 * counts as false.
 */
package unnamed;

public class HarmonyChecker {
	/**
	 * Caches whether this device runs Harmony OS.
	 */
	private static final CachedValue<Boolean> cache = new CachedValue<Boolean>() {
		@Override
		protected Boolean compute(Object... objects) {
			try {
				Class buildEx = Class.forName("com.huawei.system.BuildEx");
				return "harmony".equals(buildEx.getMethod("getOsBrand").invoke(buildEx));
			} catch (Throwable throwable) {
				return Boolean.FALSE;
			}
		}
	};

	public static boolean isHarmonyOs() {
		return cache.get().booleanValue();
	}
}
