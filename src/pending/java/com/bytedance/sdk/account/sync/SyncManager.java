/*
 * Keeps one Android system account, typed by this app's package name, in step with the logged-in
 * user, and registers a placeholder account named after the app label while nobody is logged in.
 * Periodic sync for these accounts goes through a ContentResolver authority built from the package
 * name. init stores the SyncConfig, captures the context and the user service, and listens for
 * account events. After an 8-second delay on the main looper, it hands the login-or-register work
 * to the config's executor. Login-state changes later clear the accounts and run the same branch
 * again. When sync is enabled, the user's encrypted session is stored as account user data, and
 * each attempt is reported to the monitor.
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

import unnamed.AccountEventListener;
import unnamed.AccountUser;
import unnamed.AppServices;
import unnamed.EventMonitor;
import unnamed.FlaggedValue;
import unnamed.LogoutReason;
import unnamed.OptionItem;
import unnamed.HeliosHookDispatcher;
import unnamed.UserSessionInfo;

public class SyncManager implements AccountEventListener {

	/**
	 * One eagerly created instance; every field below is shared by callers of getInstance and by
	 * the runnables posted from init and onReceiveAccountEvent.
	 */
	private static final SyncManager instance = new SyncManager();

	private Context context;
	private AccountUser user;
	/**
	 * Set only at the end of init; volatile so other threads read the latest value.
	 */
	private volatile boolean started;
	/**
	 * Login state last seen, compared in onReceiveAccountEvent so that only real login/logout
	 * transitions trigger work.
	 */
	private boolean wasLoggedIn;
	/**
	 * When true, syncCurrentUser, the post-login branch in init and the share-info save in
	 * syncUserAccount are all skipped.
	 */
	private boolean syncDisabled;

	private volatile SyncConfig config;
	private Handler handler;
	/**
	 * Listeners run by notifyCallbacks once init has scheduled its work.
	 */
	private final List<SyncCallback> callbacks = new ArrayList<SyncCallback>();

	private SyncManager() {
	}

	public static SyncManager getInstance() {
		return instance;
	}

    /**
     * A positive interval makes the account syncable, turns on automatic sync and adds a periodic
     * sync converted to seconds (3,600,000 ms becomes 3600 s). Zero or a negative interval marks
     * the account not syncable. Any failure is swallowed, so a sync setup error never aborts
     * account registration.
     */
    private void configurePeriodicSync(Account account, Context context, long interval) {
	    try {
	        if (interval > 0) {
                ContentResolver.setIsSyncable(account, getAccountSyncAuthority(context), 1);
                ContentResolver.setSyncAutomatically(account, getAccountSyncAuthority(context), true);
                ContentResolver.addPeriodicSync(account, getAccountSyncAuthority(context), new Bundle(), TimeUnit.MILLISECONDS.toSeconds(interval));
            } else {
                ContentResolver.setIsSyncable(account, getAccountSyncAuthority(context), 0);
            }
        } catch (Throwable t) {
	        // ignored
        }
    }

	/**
	 * Asks the hook dispatcher first: if it returns a flagged value, that Boolean is the result
	 * and AccountManager is never called; otherwise the real addAccountExplicitly runs.
	 */
	private static boolean addAccountExplicitlyHooked(final AccountManager owner, final Account account, final String password, final Bundle extras) {
        final FlaggedValue hookResult = new HeliosHookDispatcher()
                .dispatchPreInvoke(102504, "android/accounts/AccountManager", "addAccountExplicitly", owner, new Object[]{ account, password, extras }, "boolean", new OptionItem(false, "(Landroid/accounts/Account;Ljava/lang/String;Landroid/os/Bundle;)Z"));
        if (hookResult.isFlag()) {
            return (Boolean) hookResult.getValue();
        } else {
            return owner.addAccountExplicitly(account, password, extras);
        }
    }

    /**
     * Same dispatch pattern for getAccountsByType: a flagged value is cast to Account[] and
     * replaces the real lookup; used by removeAllAccounts.
     */
    private static Account[] getAccountsByTypeHooked(AccountManager owner, String type) {
        final FlaggedValue hookResult = new HeliosHookDispatcher()
                .dispatchPreInvoke(102501, "android/accounts/AccountManager", "getAccountsByType", owner, new Object[]{ type }, "android.accounts.Account[]", new OptionItem(false, "(Ljava/lang/String;)[Landroid/accounts/Account;"));
        if (hookResult.isFlag()) {
            return (Account[]) hookResult.getValue();
        } else {
            return owner.getAccountsByType(type);
        }
    }

	/**
	 * Same dispatch as addAccountExplicitlyHooked with identical arguments; syncUserAccount adds
	 * accounts through this one.
	 */
	private static boolean addAccountExplicitlyAlt(final AccountManager owner, final Account account, final String password, final Bundle extras) {
		final FlaggedValue hookResult = new HeliosHookDispatcher()
				.dispatchPreInvoke(102504, "android/accounts/AccountManager", "addAccountExplicitly", owner, new Object[]{ account, password, extras }, "boolean", new OptionItem(false, "(Landroid/accounts/Account;Ljava/lang/String;Landroid/os/Bundle;)Z"));
		if (hookResult.isFlag()) {
			return (Boolean) hookResult.getValue();
		} else {
			return owner.addAccountExplicitly(account, password, extras);
		}
	}

	/**
	 * Flagged dispatcher value or the real account list; syncUserAccount reads accounts through
	 * this one.
	 */
	private static Account[] getAccountsByTypeChecked(AccountManager owner, String type) {
		final FlaggedValue hookResult = new HeliosHookDispatcher()
				.dispatchPreInvoke(102501, "android/accounts/AccountManager", "getAccountsByType", owner, new Object[]{ type }, "android.accounts.Account[]", new OptionItem(false, "(Ljava/lang/String;)[Landroid/accounts/Account;"));
		if (hookResult.isFlag()) {
			return (Account[]) hookResult.getValue();
		} else {
			return owner.getAccountsByType(type);
		}
	}

	/**
	 * The authority is the package name plus a fixed suffix, e.g. package "com.example.app" gives
	 * "com.example.app.AccountSyncProvider".
	 */
	private String getAccountSyncAuthority(Context context) {
        return TextUtils.concat(context.getPackageName(), ".AccountSyncProvider").toString();
    }

    /**
     * Because the account type is the package name, this removes every account this app
     * registered, placeholder or user, whatever its name. Removals are started without callbacks,
     * and errors are swallowed.
     */
    private void removeAllAccounts() {
        try {
            final AccountManager am = AccountManager.get(context);
            Account[] accounts = getAccountsByTypeHooked(am, context.getPackageName());
            for (Account account : accounts) {
                am.removeAccount(account, null, null);
            }
        } catch (Throwable t) {
            // ignored
        }
    }

	private void syncCurrentUser() {
	    if (syncDisabled) {
	        return;
        }
        // The user name is what syncUserAccount receives as userId, so account names end up
        // matching user names.
        syncUserAccount(user.getUserName());
	}

	private void registerAppAccount() {
		// Reads config, so this is only usable after init has set it.
		registerAppAccount(context, config.getSyncIntervalMillis());
	}

	public interface SyncCallback {
		public void onSync();
	}

	private void notifyCallbacks() {
        if (callbacks != null && callbacks.size() > 0) {
            // The copy lets a callback add or remove listeners without breaking the iteration over
            // the live list.
            List<SyncCallback> callbacks = new ArrayList<SyncCallback>(this.callbacks);
            for (SyncCallback callback : callbacks) {
                callback.onSync();
            }
        }
    }

    /**
     * Every Bundle entry is copied into JSON, and two fixed fields are added. A null bundle sends
     * null data. With no monitor configured nothing is reported, and exceptions are printed rather
     * than thrown.
     */
    private void reportMonitorEvent(String serviceName, Bundle result) {
        try {
            EventMonitor monitor = TTAccountInit.getConfig().getMonitor();
            if (monitor == null) {
                return;
            }
            JSONObject dataObj = null;
            if (result != null) {
                dataObj = new JSONObject();
                Set<String> set = result.keySet();
                if (set != null && set.size() > 0) {
                    for (String key : set) {
                        dataObj.put(key, result.get(key));
                    }
                }
                dataObj.put("passport-sdk-version", 2);
                dataObj.put("params_for_special","uc_login");
            }
            monitor.onEvent(serviceName, dataObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the info is null, the session is empty, encryption yields null or JSON
     * building fails; the caller treats null as failure.
     */
    private String buildShareAccountInfoJson(UserSessionInfo userSessionInfo) {
	    if (userSessionInfo != null) {
            byte[] userSessionBytes = null;
            String userSession = userSessionInfo.userSession;
            if (!TextUtils.isEmpty(userSession)) {
                // The session is converted with the platform default charset and encrypted as a
                // whole, and the ciphertext is Base64-encoded with NO_WRAP so the stored string
                // has no line breaks.
                userSessionBytes = TTEncryptUtils.encrypt(userSession.getBytes(), userSession.getBytes().length);
            }
            if (userSessionBytes != null) {
                try {
                    JSONObject result = new JSONObject();
                    result.put("user_session", Base64.encodeToString(userSessionBytes, Base64.NO_WRAP));
                    result.put("sec_user_id", userSessionInfo.secUserId);
                    result.put("user_name", userSessionInfo.userName);
                    result.put("user_avatar", userSessionInfo.userAvatar);
                    result.put("account_online", userSessionInfo.accountOnline);
                    result.put("account_extra", userSessionInfo.accountExtra);
                    result.put("account_type", userSessionInfo.accountType);
                    result.put("from_install_id", userSessionInfo.fromInstallId);
                    return result.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

	private void saveShareAccountInfo(Account account) {
	    boolean success = false;
	    String errorMsg = null;
        try {
            UserSessionInfo userSessionInfo = new UserSessionInfo();

            // accountOnline is 1 when logged in and 0 otherwise. accountExtra and accountType keep
            // whatever defaults UserSessionInfo has.
            userSessionInfo.accountOnline = user.isLogin() ? 1 : 0;
            userSessionInfo.secUserId = user.getUserId();
            userSessionInfo.userName = user.getUserName();
            userSessionInfo.userSession = user.getUserSession();
            userSessionInfo.userAvatar = user.getUserAvatar();
            userSessionInfo.fromInstallId = config.getInstallId();

            String userSessionStr = buildShareAccountInfoJson(userSessionInfo);
            if (!TextUtils.isEmpty(userSessionStr)) {
                AccountManager accountManager = AccountManager.get(context);
                // The JSON is stored under a fixed key on the given account, where other readers
                // of this account type can fetch it.
                accountManager.setUserData(account, "account_sync_share_account_info", userSessionStr);
                success = true;
            } else {
                errorMsg = "generate share account info error";
            }
        } catch (Throwable t) {
            errorMsg = t.getMessage();
        }
        // A report is sent whether the save succeeded or not: result 1, or result 0 with
        // error_msg, for example an exception message.
        Bundle result = new Bundle();
        if (success) {
            result.putInt("result", 1);
        } else {
            result.putInt("result", 0);
            result.putString("error_msg", errorMsg);
        }
        reportMonitorEvent("account_sync_set_share_account_info", result);
    }

    /**
     * 注册零帐号，如果已经有帐号登录则不注册，同时会设置定时同步
     */
    public void registerAppAccount(Context context, long syncIntervalMillis) {
        // A null context does nothing. Any other failure is printed and swallowed.
        if (context == null) {
            return;
        }
        try {
            String accountType = context.getPackageName();
            ApplicationInfo ai = context.getApplicationInfo();
            int nameResId = ai.labelRes;
            // With labelRes 0 the non-localized label is used; otherwise the label string resource
            // is resolved.
            String appLabel = nameResId == 0 ? ai.nonLocalizedLabel.toString() : context.getString(nameResId);
            if (TextUtils.isEmpty(appLabel) || TextUtils.isEmpty(accountType)) {
                return;
            }
            AccountUser user = AppServices.getAccountServiceForContext(context);
            // Only registers the placeholder when nobody is logged in: name is the app label, type
            // is the package name. The add result is ignored, so periodic sync is configured even
            // if the account already existed.
            if (!user.isLogin()) {
                Account account = new Account(appLabel, accountType);
                AccountManager am = AccountManager.get(context);
                addAccountExplicitlyHooked(am, account, null, null);
                configurePeriodicSync(account, context, syncIntervalMillis);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

	/**
	 * 同步帐户，一般不需要手动调用
	 * @param userId 帐户id
	 */
	public void syncUserAccount(String userId) {
		try {
			// Needs init to have set user, a logged-in user and a non-empty id; otherwise it
			// returns without touching accounts.
			if (user == null || !user.isLogin() || TextUtils.isEmpty(userId)) {
				return;
			}
			AccountManager am = AccountManager.get(context);
			Account[] accounts = getAccountsByTypeChecked(am, context.getPackageName());
			if (accounts != null) {
				boolean hasCurrent = false;
				// Accounts with any other name are removed, and a matching one is kept. Example:
				// accounts "MyApp" and "alice" with userId "alice" removes "MyApp" and returns
				// early, without re-adding or saving share info.
				for (Account account : accounts) {
					if (!userId.equals(account.name)) {
						am.removeAccount(account, null, null);
					} else {
						hasCurrent = true;
					}
				}
				if (hasCurrent) {
					return;
				}
			}
			Account account = new Account(userId, context.getPackageName());
			boolean added = addAccountExplicitlyAlt(AccountManager.get(context), account, null, null);
			// Periodic sync is only enabled when the add reports success, but share info is still
			// saved whenever the config allows it.
			if (added) {
				enablePeriodicSync(account);
			}
			if (config.isAccountSyncEnabled()) {
				if (!syncDisabled) {
					saveShareAccountInfo(account);
				}
			}
		} catch (Throwable t) {
			// ignored
		}
	}

	void enablePeriodicSync(Account account) {
        // Package-private wrapper that applies the configured interval to one account.
        configurePeriodicSync(account, context, config.getSyncIntervalMillis());
    }

	/**
	 * init!!!
	 */
	public void init(SyncConfig syncConfig) {
		// Calls after a completed init return early. A null config throws IllegalArgumentException
		// before any state changes.
		if (started) {
			return;
		}
		if (syncConfig == null) {
		    throw new IllegalArgumentException("config invalid");
        }

		config = syncConfig;
        // The context comes from TTAccountInit, so that must be configured before init runs.
        context = TTAccountInit.getConfig().getApplicationContext();
		user = AppServices.getAccountServiceForContext(context);
		wasLoggedIn = user.isLogin();
		user.addAccountEventListener(this);
		handler = new Handler(Looper.getMainLooper());

		// The main-looper post only adds the 8-second delay; the actual work runs wherever
		// config.execute places it.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				config.execute(new Runnable() {
					@Override
					public void run() {
						if (user.isLogin()) {
						    if (syncDisabled) {
                                return;
                            }
                            //如果登陆，删除零帐号
                            final SharedPreferences sp = context.getSharedPreferences("account_sdk_settings_sp", Context.MODE_PRIVATE);
                            // The stored flag makes the remove-all pass run once per preferences
                            // file, not on every start.
                            boolean removeAccount = sp.getBoolean("account_sync_remove_account", false);
                            if (!removeAccount) {
								removeAllAccounts();
                                sp.edit().putBoolean("account_sync_remove_account", true).apply();
                                try {
									// removeAccount returns before removal finishes, and this
									// one-second pause on the executor's thread comes before
									// syncCurrentUser lists the accounts again.
									Thread.sleep(1 * 1000);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							syncCurrentUser();
						} else {
							registerAppAccount();
						}
					}
				});
			}
		}, TimeUnit.SECONDS.toMillis(8));
		// started is set and callbacks fire right after scheduling, before the delayed work has
		// run.
		started = true;
		notifyCallbacks();
	}

    @Override
    public void onReceiveAccountEvent(LogoutReason reason) {
        // Events before init, or events that leave the login state unchanged, are ignored.
        if (user == null || wasLoggedIn == user.isLogin()) {
            return;
        }
        wasLoggedIn = user.isLogin();
        if (config != null) {
            // On each transition all accounts are cleared first, then either the user account is
            // synced or the placeholder is registered.
            config.execute(new Runnable() {
                @Override
                public void run() {
                    removeAllAccounts();
                    if (user.isLogin()) {
                        syncCurrentUser();
                    } else {
                        registerAppAccount();
                    }
                }
            });
        }
    }

	/**
	 * Supplied to init: the interval is in milliseconds (zero or less disables periodic sync),
	 * execute decides the thread for background work, the install id is stored in share info, and
	 * the enabled flag gates saving it.
	 */
	public interface SyncConfig {
		public long getSyncIntervalMillis();
		public void execute(Runnable runnable);
		String getInstallId();
		boolean isAccountSyncEnabled();
	}

	public interface SyncObserver {
    }
}
