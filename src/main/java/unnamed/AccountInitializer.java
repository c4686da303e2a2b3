/*
 * Sets up the account and token libraries once per process. initAccount registers the account
 * config, builds the host list the token manager should cover and applies ten-minute refresh
 * intervals. It then notifies the caller, registers the token interceptor and starts the token
 * manager, and only then marks itself initialized. init runs initAccount and then registers an
 * account-sync config that always reports a logged-in user, names that user by the install id and
 * hands sync work to ScheduledTasks.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.account.sync.AccountSyncManager;
import com.draberen.applogdeviceid.AppLogHelper;
import com.ss.android.TTAccountExtraConfig;
import com.ss.android.account.TTAccountInit;
import com.ss.android.account.token.TTTokenInterceptor;
import com.ss.android.token.TTTokenConfig;
import com.ss.android.token.TTTokenManager;

import java.util.ArrayList;

public class AccountInitializer {
    private static AccountInitializer instance;
    /**
     * Set only at the end of initAccount, after every setup step has run; volatile so a call on
     * another thread sees the finished state.
     */
    private volatile boolean initialized = false;

    private void initTokenConfig(final Context context) {
        // Registers the app account before init receives the config below; the same 3600 figure is
        // returned as the sync interval.
        AccountSyncManager.getInstance().addAppAccount(context, 3600L);
        AccountSyncManager.getInstance().init(new AccountSyncManager.SyncConfig() {
            @Override
            public boolean isLoggedIn() {
                return true;
            }

            @Override
            public String getUserName() {
                return AppLogHelper.getInstallId();
            }

            @Override
            public long getSyncInterval() {
                return 3600L;
            }

            @Override
            public void execute(Runnable runnable) {
                // Sync work is handed to ScheduledTasks rather than run here.
                ScheduledTasks.submit(runnable);
            }
        });
    }

    private AccountInitializer() {
    }

    public static AccountInitializer getInstance() {
        if (instance == null) {
            instance = new AccountInitializer();
        }
        return instance;
    }

    private static boolean isLocalTest() {
        return false;
    }

    public void initAccount(Context context, Callback2 callback2) {
        Log.d("Account", "initAccount,isInit:" + this.initialized);
        // A repeated call returns without touching the callback, so callback2 is notified only by
        // the first call that runs setup.
        if (this.initialized) {
            return;
        }
        TTAccountInit.init(new TTAccountConfigImpl(context));
        ArrayList hosts = new ArrayList();
        hosts.add("snssdk.com");
        hosts.add("i.snssdk.com");
        hosts.add(ServerUrls.accountHost);
        hosts.add(ServerUrls.passportHost);
        String deviceBindHost = ServerUrls.deviceBindHost;
        // Only the device-bind host gets a duplicate check, since it may equal one of the entries
        // already added.
        if (!hosts.contains(deviceBindHost)) {
            hosts.add(deviceBindHost);
        }
        TTTokenManager.addConfigHost(hosts);
        AccountService accountService = ClientFactory.getAccountService(context);
        try {
            accountService.setTicket("polling");
            TTAccountExtraConfig extraConfig = new TTAccountExtraConfig();
            // 600000 ms is ten minutes, the same interval the token config below uses; any
            // exception here is printed and setup continues.
            extraConfig.setUpdateInfoInterval(600000L);
            TTAccountInit.setExtraConfig(extraConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TTTokenConfig config = new TTTokenConfig().setUpdateInterval(600000L).setLocalTest(() -> isLocalTest()).addHostList(hosts);
        // The callback fires before the interceptor is registered and the token manager is
        // initialized, so work it starts cannot assume tokens are ready yet.
        if (callback2 != null) {
            callback2.onComplete();
        }
        NetworkServiceLocator.registerInterceptor(new TTTokenInterceptor());
        TTTokenManager.initialize(context, config);
        TTAccountInit.initProjectMode(new MarkerImpl());
        this.initialized = true;
    }

    public void init(Context context, Callback2 callback2) {
        // initTokenConfig runs on every call to init, even when initAccount returned early because
        // setup was already done.
        initAccount(context, callback2);
        initTokenConfig(context);
    }
}
