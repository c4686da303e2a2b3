/*
 * Static accessors for the account, platform and account-user services, each delegating to its
 * implementation's getInstance. The app-level account-user accessor takes its Context from the
 * TTAccountInit config rather than from the caller.
 */
package unnamed;

import android.content.Context;

import com.ss.android.account.TTAccountInit;

public class AppServices {
    public static RequestClient getAccountService() {
        return AccountApiImpl.getInstance();
    }
    public static PlatformApi getPlatformService(Context context) {
        return PlatformApiImpl.getInstance(context);
    }

    public static AccountUser getAccountServiceForApp() {
        return AccountUserImpl.getInstance(TTAccountInit.getConfig().getApplicationContext());
    }

    public static AccountUser getAccountServiceForContext(Context context) {
        return AccountUserImpl.getInstance(context);
    }
}
