/*
 * Lazily created singleton; init publishes AppVersion.INSTANCE under the service name
 * account_sdk_info and adds an AccountSdkInterceptor to the shared registry.
 */
package unnamed;

public class AccountSdk {

    private static volatile AccountSdk instance;

    public static AccountSdk getInstance() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the inner
        // check stops two racing threads from both constructing an instance.
        if (instance == null) {
            synchronized (AccountSdk.class) {
                if (instance == null) {
                    instance = new AccountSdk();
                }
            }
        }

        return instance;
    }

    private AccountSdk() { }

    public void init() {
        registerProvider("account_sdk_info", AppVersion.INSTANCE);
        InterceptorRegistry.register(new AccountSdkInterceptor());
    }

    public void registerProvider(String name, InfoProvider provider) {
        ServiceLocator3.INSTANCE.registerService(name, provider);
    }
}
