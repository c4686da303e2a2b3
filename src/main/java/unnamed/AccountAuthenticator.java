/*
 * Account authenticator whose only working path is adding an account. addAccount hands the account
 * manager a Bundle holding an Intent that opens the sign-up and login screen of this same app.
 * Every other callback returns null.
 */
package unnamed;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class AccountAuthenticator extends AbstractAccountAuthenticator {
    /**
     * Kept only so addAccount can pin its intent to this app's own package name.
     */
    private Context mContext;

    public AccountAuthenticator(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        // Editing account properties is not supported, so no result Bundle is given.
        return null;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {
        Bundle result = new Bundle();
        // The action string selects the screen. The extra tag marks where the request came from
        // and is read by the receiving screen.
        Intent intent = new Intent("com.draberen.account.action.NEW_ACCOUNT");
        intent.putExtra("smartisan_origin_app_tag", "register_login");
        // FLAG_ACTIVITY_NEW_DOCUMENT makes the screen open as its own document task rather than
        // inside the caller's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // The account screen is resolved inside this app only
        intent.setPackage(this.mContext.getPackageName());
        // The account manager looks for the intent under the "intent" key and starts that
        // activity, so the key must stay as is.
        result.putParcelable("intent", intent);
        return result;
    }

    @Override // android.accounts.AbstractAccountAuthenticator
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) throws NetworkErrorException {
        // confirmCredentials, getAuthToken, getAuthTokenLabel, hasFeatures and updateCredentials
        // all return null, so callers get no token, label or feature result.
        return null;
    }

    @Override // android.accounts.AbstractAccountAuthenticator
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        return null;
    }

    @Override // android.accounts.AbstractAccountAuthenticator
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override // android.accounts.AbstractAccountAuthenticator
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) throws NetworkErrorException {
        return null;
    }

    @Override // android.accounts.AbstractAccountAuthenticator
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) throws NetworkErrorException {
        return null;
    }
}
