/*
 * Process-wide holder that creates one instance of itself, plus one FrontierReporter as its
 * DataStore2 and one DefaultSettingsStore as its ComponentInitializer, each on first request.
 * Every getter uses double-checked locking on a volatile field: the unlocked check skips the lock
 * once set, and the locked re-check stops racing threads from creating two objects.
 */
package unnamed;

public class ServiceHolder3 {
    private static volatile ServiceHolder3 sInstance = null;
    private volatile ComponentInitializer settingsStore;

    private volatile DataStore2 sDataStore;

    private ServiceHolder3() {
    }

    public static ServiceHolder3 getInstance() {
        if (sInstance == null) {
            // The class object is the lock here, while the store getters lock the singleton
            // instance.
            synchronized (ServiceHolder3.class) {
                if (sInstance == null) {
                    sInstance = new ServiceHolder3();
                }
            }
        }
        return sInstance;
    }


    public DataStore2 getDataStore() {
        if (sDataStore == null) {
            synchronized (this) {
                if (sDataStore == null) {
                    sDataStore = new FrontierReporter();
                }
            }
        }
        return sDataStore;
    }



    public ComponentInitializer getSettingsStore() {
        if (settingsStore == null) {
            synchronized (this) {
                if (settingsStore == null) {
                    settingsStore = new DefaultSettingsStore();
                }
            }
        }
        return settingsStore;
    }

}
