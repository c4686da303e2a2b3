/*
 * Stores string values as user data on an Android account. Each key is the given name plus a
 * suffix and, depending on the config, one more part. Writes made before setAccount supplies an
 * account are buffered in pendingData and flushed by a runnable once it does. Reads check the
 * buffer first and then the account. String arrays are stored joined by newlines.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.bdinstall.Oooo000;
import com.bytedance.bdinstall.o00O0O;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressLint({"MissingPermission"})
public class AccountUserDataStore extends ThirdPartyIdProvider {

    // Keys here are already built by buildKey. The map holds writes made while no account is set.
    private final ConcurrentHashMap<String, String> pendingData = new ConcurrentHashMap<>();
    private final AccountManager accountManager;
    private Account account;
    private final String suffix;
    private o00O0O config;

    AccountUserDataStore(Context context, String str, o00O0O installConfig) {
        this.accountManager = AccountManager.get(context);
        this.suffix = str;
        this.config = installConfig;
    }

    // The key is name plus suffix. When the config's flag check returns false, "_" and a config
    // value are appended as well.
    private String buildKey(String str) {
        StringBuffer stringBuffer = new StringBuffer(str);
        stringBuffer.append(this.suffix);
        if (!this.config.OoooOoO()) {
            stringBuffer.append("_");
            stringBuffer.append(this.config.OooOO0());
        }
        return stringBuffer.toString();
    }

    @Override
    public void put(String str, String str2) {
        String buildKey = buildKey(str);
        Account account2 = this.account;
        // Without an account, the value is buffered. ConcurrentHashMap rejects null values, so a
        // null value throws here.
        if (account2 == null) {
            this.pendingData.put(buildKey, str2);
            return;
        }
        // With an account, a null value is skipped rather than clearing the stored entry.
        if (str2 == null) {
            return;
        }
        try {
            this.accountManager.setUserData(account2, buildKey, str2);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public String remove(String str) {
        // Deletes nothing. It returns the buffered value if that is non-empty, otherwise the
        // account's user data. It returns null when there is no account or the lookup throws.
        String buildKey = buildKey(str);
        String str2 = this.pendingData.get(buildKey);
        if (!TextUtils.isEmpty(str2)) {
            return str2;
        }
        Account account2 = this.account;
        if (account2 == null) {
            return null;
        }
        try {
            return this.accountManager.getUserData(account2, buildKey);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    @Override
    protected void putStrings(String str, String[] strArr) {
        if (str != null && strArr != null) {
            put(str, TextUtils.join("\n", strArr));
        }
    }

    @Override
    protected String[] getStrings(String str) {
        // Reverses putStrings: ["a","b"] is stored as "a\nb" and comes back as ["a","b"]. An empty
        // or missing value yields null.
        String remove = remove(str);
        if (TextUtils.isEmpty(remove)) {
            return null;
        }
        return remove.split("\n");
    }

    @Override
    public void fillIds(List<String> list) {
        // Clears each named key from both the buffer and the account, then passes the list on to
        // the superclass.
        if (list != null) {
            for (String buildKey : list) {
                String buildKey2 = buildKey(buildKey);
                this.pendingData.remove(buildKey2);
                try {
                    if (!(this.account == null || this.accountManager == null)) {
                        this.accountManager.setUserData(this.account, buildKey2, null);
                    }
                } catch (Exception unused) {
                }
            }
            super.fillIds(list);
        }
    }

    void setAccount(String str, final Account account2) {
        if (account2 != null) {
            this.account = account2;
            if (this.pendingData.size() > 0) {
                // Flush values stored before the account was known
                Oooo000.OooOO0(str, new Runnable() {
                    @Override
                    @SuppressLint({"MissingPermission"})
                    public void run() {
                        try {
                            // Checked again inside the runnable, because the buffer may already be
                            // empty by the time it runs.
                            if (AccountUserDataStore.this.pendingData.size() > 0 && AccountUserDataStore.this.accountManager != null) {
                                for (Map.Entry entry : AccountUserDataStore.this.pendingData.entrySet()) {
                                    if (entry != null) {
                                        AccountUserDataStore.this.accountManager.setUserData(account2, (String) entry.getKey(), (String) entry.getValue());
                                    }
                                }
                                AccountUserDataStore.this.pendingData.clear();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }
}
