/*
 * Listener for account updates and removals, and for errors reported with a code and message.
 */
package unnamed;

import android.accounts.Account;

public interface AccountCallback {
    void onAccountUpdated(Account account, boolean flag);

    void onAccountError(int code, String message);

    void onAccountRemoved(Account account);
}
