package unnamed;

import android.content.Context;

/**
 * Supplies the client configuration and creates a ProcessMonitor for a context. Its static
 * accessors hand out the account service and the account API (the sign-in SDK's; signed-out
 * stand-ins here).
 */
public interface ClientFactory {
    static AccountService get(Context context) {
        return StandInAccountService.INSTANCE;
    }

    static AccountService getClient(Context context) {
        return get(context);
    }

    static AccountService getAccountClient(Context context) {
        return get(context);
    }

    static AccountService getInstance(Context context) {
        return get(context);
    }

    static AccountService getAccountState(Context context) {
        return get(context);
    }

    static AccountService getAccountService(Context context) {
        return get(context);
    }

    static AccountService getAccountService() {
        return get(null);
    }

    static AccountService getInstance() {
        return get(null);
    }

    static AnalyticsReporter getAccountApi() {
        return StandInAccountApi.INSTANCE;
    }

    static RequestCallback getAccountRequests() {
        return StandInAccountApi.INSTANCE;
    }

    static ResultCallbackApi getAccountSdk() {
        return StandInAccountApi.INSTANCE;
    }

    ClientConfig getConfig();

    ProcessMonitor createClient(Context context);
}
