/*
 * Keeps the account id and account ticket in the app's default SharedPreferences. The ticket is
 * AES-encrypted with a Base64 key taken from the keystore singleton. The same key fetch happens on
 * every read and write. A missing preferences object turns each operation into a no-op or a
 * default return.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.draberen.keystore.SmartisanKeystore;
import com.mitara.notes.utils.NotesUtil;

public class AccountStore {
    private SharedPreferences prefs = NotesUtil.getDefaultSharedPreferences();

    public String getAccountTicket() {
        // A missing or empty stored value means no ticket, and null is returned.
        String cipherText = prefs != null ? prefs.getString("account_ticket", "") : null;
        if (TextUtils.isEmpty(cipherText)) {
            return null;
        }
        try {
            String key = SmartisanKeystore.OooO00o().OooO0O0();
            byte[] keyBytes = AesCrypto.base64Decode(key);
            return AesCrypto.decrypt(keyBytes, cipherText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setAccountTicket(String ticket) {
        String encrypted = "";
        try {
            String key = SmartisanKeystore.OooO00o().OooO0O0();
            byte[] keyBytes = AesCrypto.base64Decode(key);
            encrypted = AesCrypto.encrypt(keyBytes, ticket);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (prefs != null) {
            // commit writes synchronously, so the ticket is on disk when this returns.
            // clearAccountTicket uses the asynchronous apply instead.
            prefs.edit().putString("account_ticket", encrypted).commit();
        }
    }

    public void setAccountId(String accountId) {
        if (prefs != null) {
            prefs.edit().putString("account_id", accountId).commit();
        }
    }

    public void clearAccountTicket() {
        if (prefs != null) {
            prefs.edit().remove("account_ticket").apply();
        }
    }

    public String getAccountId() {
        // An empty string, not null, means no account id.
        return prefs != null ? prefs.getString("account_id", "") : "";
    }

    /**
     * Decrypts with a constant embedded key rather than the keystore key. Any failure yields null.
     */
    public String decryptWithFixedKey(String cipherText) {
        try {
            byte[] fixedKey = AesCrypto.base64Decode("U01BUlRJU0FOV0lMTEZPVU5EWU9VJCNAIyRAISMjQCEhQEBAIQ==");
            return AesCrypto.decrypt(fixedKey, cipherText);
        } catch (Exception e) {
            return null;
        }
    }
}
