/*
 * Holds mutable state for one account session: the bound account and its ticket, a session key, a
 * preferences store, an o00O0O value, and flags for caching, a pending login and debug mode. Every
 * field is set and read on its own through plain accessors with no checks, so callers decide the
 * order of writes.
 */
package unnamed;

import android.accounts.Account;
import android.content.SharedPreferences;

import com.bytedance.bdinstall.o00O0O;

public class AccountSession {
    private String sessionKey;
    private boolean cacheEnabled;
    private SharedPreferences preferences;
    private Account account;
    private o00O0O config;
    private String ticket;
    private boolean pendingLogin;
    /**
     * Starts false until setDebugMode is called; the other flags start at Java's default of false.
     */
    private boolean debugMode = false;

    /**
     * Sets account and ticket together, so a later call replaces both, and either may be null.
     */
    public void bindAccount(final Account account, final String ticket) {
        this.account = account;
        this.ticket = ticket;
    }

    public Account getAccount() {
        return account;
    }

    String getSessionKey() {
        return sessionKey;
    }

    public o00O0O getConfig() {
        return config;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    String getTicket() {
        return ticket;
    }

    boolean isPendingLogin() {
        return pendingLogin;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    void setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
    }

    public void setSessionKey(final String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setPendingLogin(boolean pendingLogin) {
        this.pendingLogin = pendingLogin;
    }

    public void setConfig(final o00O0O config) {
        this.config = config;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setPreferences(final SharedPreferences preferences) {
        this.preferences = preferences;
    }
}
