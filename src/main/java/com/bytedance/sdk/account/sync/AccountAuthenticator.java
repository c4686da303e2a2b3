/*
 * Account authenticator the system account framework calls for this app's account type. Only
 * addAccount and hasFeatures do real work; every other operation returns null. addAccount checks
 * whether the logged-in user already has a system account with the same name. If not, it returns
 * an intent for the app's own add-account screen, passing the framework response and the account
 * type through as extras.
 */
package com.bytedance.sdk.account.sync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import unnamed.FlaggedValue;
import unnamed.HeliosHookDispatcher;
import unnamed.OptionItem;
import unnamed.ClientFactory;
import unnamed.AccountService;

public class AccountAuthenticator extends AbstractAccountAuthenticator {

    private Context context;

    AccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
                             String authTokenType,
                             String[] requiredFeatures, Bundle options)
            throws NetworkErrorException {
        try {
            AccountService accountService = ClientFactory.get(context);
            String userName = accountService.getUserName();
            AccountManager am = AccountManager.get(context);
            // The existing accounts are checked only when logged in with a non-empty user name;
            // otherwise the add screen is always offered.
            if (accountService.isLogin() && !TextUtils.isEmpty(userName)) {
                Account[] accounts = queryAccounts(am, accountType);
                if (accounts != null) {
                    for (Account account : accounts) {
                        if (userName.equals(account.name)) {
                            // A system account named after the current user already exists, so no
                            // add screen is returned.
                            return null;
                        }
                    }
                }
            }

            // The action is the package name plus ".account.sync.add", e.g.
            // com.example.app.account.sync.add, so the intent resolves to an activity in the host
            // app that handles that action.
            Intent intent = new Intent(context.getPackageName() + ".account.sync.add");
            // The response is forwarded so the launched activity can report its result to the
            // framework; BaseAddAccountActivity.onCreate reads the accountType extra back.
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
            intent.putExtra("accountType", accountType);

            Bundle bundle = new Bundle();
            bundle.putParcelable(AccountManager.KEY_INTENT, intent);
            return bundle;
        } catch (Throwable e) {
            // Any failure, including one from the account service, yields null instead of
            // propagating to the framework.
            return null;
        }
    }

    /**
     * Runs the lookup through HeliosHookDispatcher first. When the returned FlaggedValue is
     * flagged, its value is the result and AccountManager is not queried; otherwise
     * getAccountsByType runs normally.
     */
    private static Account[] queryAccounts(AccountManager am, String accountType) throws NetworkErrorException {
        FlaggedValue heliosResult = new HeliosHookDispatcher().dispatchPreInvoke(102501,
                "android/accounts/AccountManager", "getAccountsByType",
                am, new Object[]{accountType}, "android.accounts.Account[]",
                new OptionItem(false, "(Ljava/lang/String;)[Landroid/accounts/Account;"));
        if (heliosResult.isFlag()) {
            return (Account[]) heliosResult.getValue();
        }
        return am.getAccountsByType(accountType);
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account,
                                     Bundle options) throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
                               String authTokenType,
                               Bundle options) throws NetworkErrorException {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
                              String[] features) throws NetworkErrorException {
        Bundle result = new Bundle();
        // Reports no support for the requested features, whatever features are asked for.
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
                                    String authTokenType, Bundle options) throws NetworkErrorException {
        return null;
    }
}
