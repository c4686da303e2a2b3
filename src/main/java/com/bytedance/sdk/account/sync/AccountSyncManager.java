/*
 * Keeps the device's system accounts of the package's account type in step with the SDK login
 * state, and turns on periodic sync for them. init binds a SyncConfig, records the login state and
 * registers for logout events. Eight seconds later it runs work through the config's executor:
 * when logged in, it removes old accounts once and adds an account named after the user; otherwise
 * it adds a default account named by the app label. Login changes reported to
 * onReceiveAccountEvent clear all accounts and make the same choice again. While logged in,
 * session and token values can also be encrypted into JSON and stored as account user data.
 */
package com.bytedance.sdk.account.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.frameworks.core.encrypt.TTEncryptUtils;
import com.ss.android.account.TTAccountInit;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoginMonitor;
import unnamed.AppBuildInfo;
import unnamed.FlaggedValue;
import unnamed.HeliosHookDispatcher;
import unnamed.OptionItem;
import unnamed.ClientFactory;
import unnamed.LogoutParams;
import unnamed.AccountEventListener;
import unnamed.AccountService;

public class AccountSyncManager implements AccountEventListener {

    /**
     * Single shared instance returned by getInstance. Most members read context, accountService
     * and syncConfig, which only init sets.
     */
    private static final AccountSyncManager INSTANCE = new AccountSyncManager();
    /**
     * User-data key under which shareAccountInfo stores the JSON on the account.
     */
    private static final String KEY_ACCOUNT_SYNC_SHARE_ACCOUNT_INFO = "account_sync_share_account_info";

    private Context context;
    /**
     * Login state seen at init or at the last handled event; onReceiveAccountEvent compares
     * against it to skip events that do not change the login state.
     */
    private boolean wasLoggedIn;
    private AccountService accountService;
    private volatile SyncConfig syncConfig;
    /**
     * Set at the end of init so later init calls return at once.
     */
    private volatile boolean initialized;
    private Handler handler;

    /**
     * Listeners notified when init completes; notifyListeners iterates over a copy of this list.
     */
    private final List<SyncListener> listeners = new ArrayList<>();
    /**
     * When true, syncCurrentAccount does nothing and share info is not stored; init's task and
     * onReceiveAccountEvent also check it.
     */
    private boolean syncDisabled;

    private AccountSyncManager() {
    }

    /**
     * Syncs an account named after the current SDK user unless sync is disabled.
     */
    private void syncCurrentAccount() {
        if (syncDisabled) {
            return;
        }

        String userName = accountService.getUserName();
        syncAccount(userName);
    }

    /**
     * Adds the app-label account with the configured interval; addAppAccount itself leaves
     * accounts unchanged while logged in.
     */
    private void addDefaultAccount() {
        addAppAccount(context, syncConfig.getSyncInterval());
    }

    /**
     * A positive interval makes the account syncable, enables automatic sync and adds a periodic
     * sync of that many seconds with empty extras, e.g. 3600 for hourly. Zero or a negative value
     * marks the account not syncable under the authority. ContentResolver errors are swallowed.
     */
    private void configurePeriodicSync(Account account, Context context, long intervalInSeconds) {
        try {
            if (intervalInSeconds > 0L) {
                ContentResolver.setIsSyncable(account, getSyncAuthority(context), 1);
                ContentResolver.setSyncAutomatically(account, getSyncAuthority(context), true);
                ContentResolver.addPeriodicSync(account, getSyncAuthority(context), new Bundle(), intervalInSeconds);
                return;
            }

            ContentResolver.setIsSyncable(account, getSyncAuthority(context), 0);

        } catch (Throwable ignore) {
        }
    }

    /**
     * Routes the add through HeliosHookDispatcher; a flagged result is returned in place of the
     * AccountManager call.
     */
    private static boolean addAccountExplicitly(AccountManager am, Account account, String password,
                                                Bundle bundle) {
        FlaggedValue heliosResult = new HeliosHookDispatcher().dispatchPreInvoke(102504,
                "android/accounts/AccountManager", "addAccountExplicitly",
                am, new Object[]{account, password, bundle}, "boolean",
                new OptionItem(false, "(Landroid/accounts/Account;Ljava/lang/String;Landroid/os/Bundle;)Z"));
        if (heliosResult.isFlag()) {
            return (Boolean) heliosResult.getValue();
        }
        return am.addAccountExplicitly(account, password, bundle);
    }

    /**
     * Same dispatcher check as the other lookup; the package name is passed as the account type.
     */
    private static Account[] getAccountsByType(AccountManager am, String packageName) {
        FlaggedValue heliosResult = new HeliosHookDispatcher().dispatchPreInvoke(102501,
                "android/accounts/AccountManager", "getAccountsByType",
                am, new Object[]{packageName}, "android.accounts.Account[]",
                new OptionItem(false, "(Ljava/lang/String;)[Landroid/accounts/Account;"));
        if (heliosResult.isFlag()) {
            return (Account[]) heliosResult.getValue();
        }
        return am.getAccountsByType(packageName);
    }

    /**
     * Dispatcher check before getAccountsByType; a flagged value replaces the real query.
     */
    private static Account[] queryAccountsByType(AccountManager am, String accountType) {
        FlaggedValue heliosResult = new HeliosHookDispatcher().dispatchPreInvoke(102501,
                "android/accounts/AccountManager", "getAccountsByType",
                am, new Object[]{accountType}, "android.accounts.Account[]",
                new OptionItem(false, "(Ljava/lang/String;)[Landroid/accounts/Account;"));
        if (heliosResult.isFlag()) {
            return (Account[]) heliosResult.getValue();
        }
        return am.getAccountsByType(accountType);
    }

    /**
     * Same dispatcher check before addAccountExplicitly as addAccountExplicitly above.
     */
    private static boolean addAccountExplicitlyCompat(AccountManager am, Account account, String password,
                                              Bundle extra) {
        FlaggedValue heliosResult = new HeliosHookDispatcher().dispatchPreInvoke(102504,
                "android/accounts/AccountManager", "addAccountExplicitly",
                am, new Object[]{account, password, extra}, "boolean",
                new OptionItem(false, "(Landroid/accounts/Account;Ljava/lang/String;Landroid/os/Bundle;)Z"));
        if (heliosResult.isFlag()) {
            return (Boolean) heliosResult.getValue();
        }
        return am.addAccountExplicitly(account, password, extra);
    }

    /**
     * Authority is the package name plus ".AccountSyncProvider", e.g.
     * com.example.app.AccountSyncProvider; every ContentResolver sync call here uses it.
     */
    private String getSyncAuthority(Context context) {
        return TextUtils.concat(context.getPackageName(), ".AccountSyncProvider").toString();
    }

    /**
     * Removes every account whose type is the package name without waiting for the results, since
     * the callback and handler are null. Any failure ends the loop silently.
     */
    private void removeAllAccounts() {
        try {
            AccountManager am = AccountManager.get(context);
            Account[] accounts = getAccountsByType(am, context.getPackageName());
            for (Account account : accounts) {
                am.removeAccount(account, null, null);
            }
        } catch (Throwable ignore) {
        }
    }

    public static AccountSyncManager getInstance() {
        return INSTANCE;
    }

    /**
     * Iterating over a copy keeps a listener that changes the list during its callback from
     * breaking the loop.
     */
    private void notifyListeners() {
        if (listeners != null && listeners.size() > 0) {
            List<SyncListener> copied = new ArrayList<>(listeners);
            for (SyncListener listener : copied) {
                listener.onSyncRequested();
            }
        }
    }

    /**
     * Converts the bundle to JSON and passes it to the configured monitor; a null bundle sends the
     * event with null data. Null values are dropped, and each non-null bundle also gets
     * passport-sdk-version 2 and params_for_special uc_login. Exceptions are printed and
     * swallowed.
     */
    private void reportEvent(String eventName, Bundle bundle) {
        try {
            LoginMonitor monitor = TTAccountInit.getConfig().getMonitor();
            if (monitor != null) {
                JSONObject jsonObject = null;
                if (bundle != null) {
                    jsonObject = new JSONObject();
                    Set<String> keys = bundle.keySet();
                    if (keys != null && keys.size() > 0) {
                        for (String key: keys) {
                            Object object = bundle.get(key);
                            if (object != null) {
                                jsonObject.put(key, object);
                            }
                        }
                    }
                    jsonObject.put("passport-sdk-version", 2);
                    jsonObject.put("params_for_special", "uc_login");
                }
                monitor.onEvent(eventName, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when channel is empty, when encryption returns null, or when JSON building
     * fails. The channel bytes are encrypted and Base64-encoded without line breaks. The other
     * AppBuildInfo fields are copied under the keys shown.
     */
    private String buildShareJson(AppBuildInfo appInfo2) {
        try {
            byte[] encryptData = null;
            if (null != appInfo2) {
                String token = appInfo2.channel;
                // encrypt token
                if (!TextUtils.isEmpty(token)) {
                    byte[] tokenBytes = token.getBytes();
                    // The byte length is passed explicitly to encrypt; getBytes uses the platform
                    // default charset.
                    encryptData = TTEncryptUtils.encrypt(tokenBytes, tokenBytes.length);
                }
                if (encryptData != null) {
                    JSONObject obj = new JSONObject();

                    obj.put("user_session", Base64.encodeToString(encryptData, Base64.NO_WRAP));
                    obj.put("sec_user_id", appInfo2.packageName);
                    obj.put("user_name", appInfo2.versionName);
                    obj.put("user_avatar", appInfo2.deviceId);
                    obj.put("account_online", appInfo2.versionCode);
                    obj.put("account_extra", appInfo2.buildTime);
                    obj.put("account_type", appInfo2.platform);
                    obj.put("from_install_id", appInfo2.buildId);
                    return obj.toString();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Packs the SDK state into AppBuildInfo fields that buildShareJson maps to share keys. For
     * example, the access token placed in channel becomes the encrypted user_session, the session
     * token in packageName becomes sec_user_id, a login flag of 1 or 0 becomes account_online, and
     * the config user name in buildId becomes from_install_id.
     */
    private void shareAccountInfo(Account account) {
        String errorInfo = null;
        boolean isSuccess = false;
        try {
            AppBuildInfo appInfo2 = new AppBuildInfo();
            appInfo2.versionCode = accountService.isLogin() ? 1 : 0;
            appInfo2.packageName = accountService.getSessionToken();
            appInfo2.versionName = accountService.getUserName();
            appInfo2.channel = accountService.getAccessToken();
            appInfo2.deviceId = accountService.getRefreshToken();
            appInfo2.buildId = syncConfig.getUserName();

            String info = buildShareJson(appInfo2);
            if (!TextUtils.isEmpty(info)) {
                AccountManager accountManager = AccountManager.get(context);
                accountManager.setUserData(account, KEY_ACCOUNT_SYNC_SHARE_ACCOUNT_INFO, info);
                isSuccess = true;
            } else {
                errorInfo = "generate share account info error";
            }
        } catch (Throwable throwable) {
            isSuccess = false;
            errorInfo = throwable.getMessage();
        }

        // Reports result 1 on success, or result 0 with error_msg set to the exception message or
        // the fixed text used when the JSON was empty.
        Bundle bundle = new Bundle();
        if (isSuccess) {
            bundle.putInt("result", 1);
        } else {
            bundle.putInt("result", 0);
            bundle.putString("error_msg", errorInfo);
        }
        reportEvent("account_sync_set_share_account_info", bundle);
    }

    /**
     * 添加一个默认账户
     */
    public void addAppAccount(Context context, long intervalInSeconds) {
        // Uses the package name as the account type. A null context, an empty label or an empty
        // package name leaves accounts untouched.
        if (context == null) {
            return;
        }

        try {
            String packageName = context.getPackageName();
            ApplicationInfo appInfo = context.getApplicationInfo();

            String name;
            int nameRes = appInfo.labelRes;

            // The label comes from the string resource when labelRes is non-zero, otherwise from
            // nonLocalizedLabel. For example, labelRes 0 and nonLocalizedLabel "Demo" give the
            // name Demo.
            name = nameRes == 0 ? appInfo.nonLocalizedLabel.toString() : context.getString(nameRes);
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(packageName)) {
                return;
            }

            // 仅在未登录时添加默认账户
            if (ClientFactory.get(context).isLogin()) {
                return;
            }

            // The boolean from the add is ignored, so sync is configured even when the account
            // already existed.
            Account account = new Account(name, packageName);
            addAccountExplicitly(AccountManager.get(context), account, null, null);
            configurePeriodicSync(account, context, intervalInSeconds);
        } catch (Throwable e) {
           e.printStackTrace();
        }
    }

    /**
     * Makes the named user the only account of the package type. Every other account is removed;
     * if none matched, a new account is added, sync is set up when the add succeeds, and share
     * info is stored when the config reports logged in. For example, accounts Alice and Bob with
     * userName Bob remove Alice and return. Nothing happens unless logged in with a non-empty
     * name, and all errors are swallowed.
     */
    public void syncAccount(String userName) {
        try {
            if (accountService != null && accountService.isLogin()) {
                if (!TextUtils.isEmpty(userName)) {
                    AccountManager am = AccountManager.get(context);
                    Account[] accounts = queryAccountsByType(am, context.getPackageName());

                    boolean sameAccount = false;
                    if (accounts != null) {
                        for (Account account : accounts) {
                            if (!userName.equals(account.name)) {
                                am.removeAccount(account, null, null);
                            } else {
                                sameAccount = true;
                            }
                        }
                    }

                    // An existing match leaves that account and its share info as they are.
                    if (sameAccount) {
                        return;
                    }

                    Account newAccount = new Account(userName, context.getPackageName());
                    if (addAccountExplicitlyCompat(AccountManager.get(context), newAccount, null, null)) {
                        this.setupSync(newAccount);
                    }

                    // 设置分享信息
                    if (syncConfig.isLoggedIn() && !syncDisabled) {
                        shareAccountInfo(newAccount);
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Package-private so BaseAddAccountActivity can apply the configured interval to accounts it
     * adds; it reads syncConfig, so init must have run.
     */
    void setupSync(Account account) {
        configurePeriodicSync(account, context, syncConfig.getSyncInterval());
    }

    /**
     * 绑定 config，开始初始化相关。
     */
    public void init(SyncConfig config) {
        // A second call returns early even with a different config, so the first config stays
        // bound.
        if (initialized) {
            return;
        }

        if (config == null) {
            throw new IllegalArgumentException("config invalid");
        }

        this.syncConfig = config;
        // Context, service and starting login state are captured here; addLogoutListener makes
        // this object receive onReceiveAccountEvent.
        context = TTAccountInit.getConfig().getApplicationContext();
        accountService = ClientFactory.get(context);
        wasLoggedIn = accountService.isLogin();
        accountService.addLogoutListener(this);

        // The first sync runs eight seconds after init. The delay is timed on the main looper,
        // then syncConfig.execute runs the work and decides the thread.
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                syncConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (accountService.isLogin()) {

                            if (syncDisabled) {
                                return;
                            }

                            SharedPreferences sharedPreferences = context.getSharedPreferences("account_sdk_settings_sp",
                                    Context.MODE_PRIVATE);
                            // The one-time flag in account_sdk_settings_sp makes only the first
                            // logged-in run clear all existing accounts; later runs skip this
                            // step.
                            if (!sharedPreferences.getBoolean("account_sync_remove_account", false)) {
                                removeAllAccounts();
                                sharedPreferences.edit().putBoolean("account_sync_remove_account", true).apply();
                                try {
                                    // Removals are asynchronous; the one-second pause comes before
                                    // syncCurrentAccount queries and adds accounts.
                                    Thread.sleep(1000L);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            syncCurrentAccount();
                        } else {
                            addDefaultAccount();
                        }
                    }
                });
            }
        }, TimeUnit.SECONDS.toMillis(8L));

        // The flag is set and listeners are notified right away, before the delayed task has run.
        initialized = true;
        notifyListeners();
    }

    @Override
    public void onReceiveAccountEvent(LogoutParams params) {
        // Only a change in login state acts. For example, wasLoggedIn true and isLogin false
        // clears all accounts and adds the default account, while a repeated logout event is
        // ignored. Events before init, when there is no service yet, are ignored.
        if (accountService != null) {
            if (wasLoggedIn == accountService.isLogin()) {
                return;
            }

            wasLoggedIn = accountService.isLogin();
            // Without a config nothing is scheduled, though wasLoggedIn is already updated.
            if (syncConfig != null) {
                syncConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        removeAllAccounts();
                        if (accountService.isLogin()) {
                            syncCurrentAccount();
                            if (syncDisabled) {
                                return;
                            }
                        } else {
                            addDefaultAccount();
                        }

                    }
                });
            }

        }
    }

    /**
     * Callback each registered listener gets when init finishes.
     */
    public static interface SyncListener {

        public void onSyncRequested();

    }

    public static interface SyncMarker {
    }

    /**
     * Supplied by the host to init. isLoggedIn gates storing share info, getUserName fills
     * from_install_id, getSyncInterval sets the periodic sync seconds, and execute runs the sync
     * work.
     */
    public static interface SyncConfig {

        boolean isLoggedIn();

        String getUserName();

        long getSyncInterval();

        void execute(Runnable runnable);
    }
}
