package unnamed;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.account.sync.OooO0O0;
import com.draberen.applogdeviceid.AppLogHelper;
import com.ss.android.TTAccountExtraConfig;
import com.ss.android.account.TTAccountInit;
import com.ss.android.account.token.TTTokenInterceptor;
import com.ss.android.token.TTTokenConfig;
import com.ss.android.token.TTTokenManager;

import java.util.ArrayList;

public class AccountInitializer {
    private static AccountInitializer instance;
    private volatile boolean initialized = false;

    private void initTokenConfig(final Context context) {
        OooO0O0.OooOo00().OooO(context, 3600L);
        OooO0O0.OooOo00().OooOo0(new OooO0O0.OooO0OO() {
            @Override
            public boolean OooO00o() {
                return true;
            }

            @Override
            public String OooO0O0() {
                return AppLogHelper.getInstallId();
            }

            @Override
            public long OooO0OO() {
                return 3600L;
            }

            @Override
            public void execute(Runnable runnable) {
                ExecutorUtils.submitRunnable(runnable);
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
        if (this.initialized) {
            return;
        }
        TTAccountInit.init(new TTAccountConfigImpl(context));
        ArrayList arrayList = new ArrayList();
        arrayList.add("snssdk.com");
        arrayList.add("i.snssdk.com");
        arrayList.add(ServerUrls.accountHost);
        arrayList.add(ServerUrls.passportHost);
        String deviceBindHost = ServerUrls.deviceBindHost;
        if (!arrayList.contains(deviceBindHost)) {
            arrayList.add(deviceBindHost);
        }
        TTTokenManager.addConfigHost(arrayList);
        AccountService accountService = ClientFactory.getAccountService(context);
        try {
            accountService.setTicket("polling");
            TTAccountExtraConfig extraConfig = new TTAccountExtraConfig();
            extraConfig.setUpdateInfoInterval(600000L);
            TTAccountInit.setExtraConfig(extraConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TTTokenConfig config = new TTTokenConfig().setUpdateInterval(600000L).setLocalTest(() -> isLocalTest()).addHostList(arrayList);
        if (callback2 != null) {
            callback2.onComplete();
        }
        RetrofitUtils.registerInterceptor(new TTTokenInterceptor());
        TTTokenManager.initialize(context, config);
        TTAccountInit.initProjectMode(new MarkerImpl());
        this.initialized = true;
    }

    public void init(Context context, Callback2 callback2) {
        initAccount(context, callback2);
        initTokenConfig(context);
    }
}
