/*
 * Lazy singleton ServiceFactory that builds one DefaultNetworkHelper and one DefaultCacheHelper,
 * both held in static fields. Each helper uses double-checked locking on the singleton. getConfig
 * builds the network helper from the context stored by createHelper, or otherwise from the
 * SdkManager scheduler's context. So calling createHelper first decides which context the network
 * helper gets.
 */
package unnamed;

import android.content.Context;

public class ServiceProvider4 implements ServiceFactory {

	private static volatile ServiceFactory instance;
	private static volatile CacheService cacheHelper;
	private static volatile NetworkService networkHelper;
	private Context context;

	private ServiceProvider4() {}

	public static ServiceFactory getInstance() {
		if (instance == null) {
			synchronized (ServiceProvider4.class) {
				if (instance == null) {
					instance = new ServiceProvider4();
				}
			}
		}
		return instance;
	}

	@Override
	public NetworkService getConfig() {
		if (networkHelper == null) {
			synchronized (this) {
				if (networkHelper == null) {
					// Only consulted on first creation; a context supplied later has no effect on
					// the existing helper.
					Context ctx = context;
					if (ctx == null) {
						ctx = SdkManager.getInstance().getPolicy().getScheduler().context;
					}
					networkHelper = new DefaultNetworkHelper(ctx);
				}
			}
		}
		return networkHelper;
	}

	@Override
	public CacheService createHelper(Context context) {
		// Stored on every call, but the cache helper is built only once, from the first context
		// passed.
		this.context = context;
		if (cacheHelper == null) {
			synchronized (this) {
				if (cacheHelper == null) {
					cacheHelper = new DefaultCacheHelper(context);
				}
			}
		}
		return cacheHelper;
	}

}
