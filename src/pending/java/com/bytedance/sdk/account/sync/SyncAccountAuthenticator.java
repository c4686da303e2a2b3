/*
 * Lets the Android account system add this app's account. addAccount asks the app's account
 * service whether a user is logged in and whether a system account with that user's name already
 * exists. If not, it returns a Bundle holding an intent for the app's add-account screen; if so,
 * it returns null. The context passed to the constructor is the only shared state, and addAccount
 * uses it for the account service, AccountManager and the package name.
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

import unnamed.AccountUser;
import unnamed.AppServices;
import unnamed.FlaggedValue;
import unnamed.OptionItem;
import unnamed.HeliosHookDispatcher;

/**
 * Only addAccount and hasFeatures do real work. Every other callback returns null.
 */
public class SyncAccountAuthenticator extends AbstractAccountAuthenticator {

	/**
	 * Set once by the constructor and only read by addAccount.
	 */
	private Context context;

	/**
	 * Package-private, so only code in this package can build the authenticator.
	 */
	SyncAccountAuthenticator(Context context) {
		super(context);
		this.context = context;
	}

    /**
     * The intercepted result wins; otherwise the real getAccountsByType runs.
     */
    private static Account[] getAccountsByTypeHooked(AccountManager owner, String type) throws NetworkErrorException {
        // The dispatcher receives the owner, the type argument and the method signature. A flagged
        // result is cast straight to Account[] without a check.
        final FlaggedValue hookResult = new HeliosHookDispatcher()
                .dispatchPreInvoke(102501, "android/accounts/AccountManager", "getAccountsByType", owner, new Object[]{ type }, "android.accounts.Account[]", new OptionItem(false, "(Ljava/lang/String;)[Landroid/accounts/Account;"));
        if (hookResult.isFlag()) {
            return (Account[]) hookResult.getValue();
        } else {
            return owner.getAccountsByType(type);
        }
    }

	@Override
	public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
        try {
            AccountUser user = AppServices.getAccountServiceForContext(context);
            String userId = user.getUserName();
            AccountManager am = AccountManager.get(context);
            // Starting at true means a logged-out user, or one with an empty name, always gets the
            // add screen. Only the logged-in branch can turn it off.
            boolean shouldStart = true;
            if (user.isLogin() && !TextUtils.isEmpty(userId)) {
                shouldStart = true;
                Account[] accounts = getAccountsByTypeHooked(am, accountType);
                // A null list counts as no accounts, so the screen is started.
                if (accounts != null) {
                    for (Account account : accounts) {
                        // Accounts match by name against getUserName(), the same name
                        // BaseAddAccountActivity registers by default.
                        if (userId.equals(account.name)) {
                            shouldStart = false;
                            break;
                        }
                    }
                }
            }

            if (shouldStart) {
                // The action is package name plus ".account.sync.add", e.g.
                // com.example.app.account.sync.add.
                Intent intent = new Intent(context.getPackageName() + ".account.sync.add");
                // The response travels with the intent, so the opened activity can report back
                // through it.
                intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
                intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, accountType);
                Bundle bundle = new Bundle();
                // The result Bundle holds only the intent, which tells the account system to open
                // the screen rather than treat the account as added.
                bundle.putParcelable(AccountManager.KEY_INTENT, intent);
                return bundle;
            } else {
                // Null here means the user's account is already registered, so no screen opens.
                return null;
            }
        } catch (Throwable t) {
            // Any failure gives the same null as a found account, so no screen opens. This
            // includes an exception from the lookup and a null account service.
            return null;
        }
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
        return null;
    }

	@Override
	public Bundle editProperties(AccountAuthenticatorResponse arg0, String arg1) {
		return null;
	}

	@Override
	public Bundle getAuthToken(AccountAuthenticatorResponse arg0, Account arg1, String arg2, Bundle arg3) throws NetworkErrorException {
		return null;
	}

	@Override
	public String getAuthTokenLabel(String arg0) {
		return null;
	}

	@Override
	public Bundle hasFeatures(AccountAuthenticatorResponse arg0, Account arg1, String[] arg2) throws NetworkErrorException {
		// Unlike the null-returning callbacks, this always returns a Bundle.
		final Bundle result = new Bundle();
		// No feature is ever reported as supported.
		result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
		return result;
	}

	@Override
	public Bundle updateCredentials(AccountAuthenticatorResponse arg0, Account arg1, String arg2, Bundle arg3) throws NetworkErrorException {
		return null;
	}
}
