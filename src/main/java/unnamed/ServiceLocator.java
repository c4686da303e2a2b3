/*
 * Abstract singleton holder: getInstance returns whatever the static AtomicReference currently
 * holds, or null when it is unset, and features are queried through checkFeature.
 */
package unnamed;

import com.melveren.org.chromium.base.annotations.MainDex;

import java.util.concurrent.atomic.AtomicReference;

@MainDex
public abstract class ServiceLocator {
	private static final AtomicReference<ServiceLocator> instance = new AtomicReference<>();

	/**
	 * Returns the singleton instance of the ServiceLocator.
	 */
	public static ServiceLocator getInstance() {
		return instance.get();
	}

	private ServiceLocator() {}

	public abstract boolean checkFeature(String featureId);
}
