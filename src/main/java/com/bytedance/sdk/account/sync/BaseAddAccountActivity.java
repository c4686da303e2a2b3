/*
 * Activity opened by the authenticator's add-account intent. It reads the account type from the
 * intent; if the SDK user is logged in, it adds a system account named after the user or a
 * subclass-supplied name, enables its sync and finishes. When logged out, it hands control to the
 * subclass through onNotLoggedIn. When an activity started with request code 111 returns, it tries
 * the add again and reports the account name and type as the authenticator result before
 * finishing.
 */
package com.bytedance.sdk.account.sync;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.FlaggedValue;
import unnamed.HeliosHookDispatcher;
import unnamed.OptionItem;
import unnamed.ClientFactory;
import unnamed.AccountService;

public abstract class BaseAddAccountActivity extends AccountAuthenticatorActivity {

    private AccountService accountService;
    private String accountType;
    /**
     * Fixed in onCreate from shouldUseCustomUserName; both add paths use it to pick the name
     * source.
     */
    private boolean useCustomUserName;

    /**
     * Routes addAccountExplicitly through HeliosHookDispatcher; a flagged result replaces the real
     * call.
     */
    private static boolean addAccountExplicitly(AccountManager am, Account account, String password,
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
     * Same dispatcher check as addAccountExplicitly, used by the onCreate path.
     */
    private static boolean addAccountCompat(AccountManager am, Account account, String password,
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
     * Name used when shouldUseCustomUserName returns true; the default null makes both add paths
     * skip adding.
     */
    protected String getCustomUserName() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code goes straight to finish.
        if (requestCode == 111) {
            try {
                if (accountService.isLogin()) {
                    String userName;
                    if (useCustomUserName) {
                        userName = getCustomUserName();
                    } else {
                        userName = accountService.getUserName();
                    }

                    if (!TextUtils.isEmpty(userName)) {
                        Account account = new Account(userName, accountType);
                        addAccountExplicitly(AccountManager.get(this), account, null, null);
                        AccountSyncManager.getInstance().setupSync(account);

                        Bundle result = new Bundle();
                        result.putString(AccountManager.KEY_ACCOUNT_NAME, userName);
                        result.putString(AccountManager.KEY_ACCOUNT_TYPE, accountType);
                        // AccountAuthenticatorActivity sends this result to the stored response on
                        // finish; if it is never set, finish reports the request as canceled.
                        setAccountAuthenticatorResult(result);
                    }
                }
            } catch (Throwable ignored) {}
        }

        // Finishes whatever the outcome, so the add flow ends after a failure or while logged out
        // too.
        finish();
    }

    protected boolean shouldUseCustomUserName() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before either add path so both use the same name source.
        useCustomUserName = shouldUseCustomUserName();
        accountType = getIntent().getStringExtra("accountType");

        accountService = ClientFactory.get(this);
        // Unlike onActivityResult, this path finishes without setting an authenticator result.
        if (accountService.isLogin()) {
            try {
                String userName;
                if (useCustomUserName) {
                    userName = getCustomUserName();
                } else {
                    userName = accountService.getUserName();
                }

                if (!TextUtils.isEmpty(userName)) {
                    Account account = new Account(userName, accountType);
                    addAccountCompat(AccountManager.get(this), account, null, null);
                    AccountSyncManager.getInstance().setupSync(account);
                }
            } catch (Throwable ignored) {}

            finish();
        } else {
           onNotLoggedIn();
        }
    }

    /**
     * Called from onCreate when logged out; the activity is not finished on this path, so the
     * subclass decides what happens next.
     */
    public abstract void onNotLoggedIn();
}
