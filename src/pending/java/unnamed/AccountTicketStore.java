/*
 * Keeps the account ticket encrypted in the shared preferences under account_ticket, using a key
 * string obtained from SmartisanKeystore through CipherUtils. The account id is kept beside it in
 * plain form. Every read and write first checks that NoteUtils.getPreferences returned a store.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.draberen.keystore.SmartisanKeystore;

/**
 * AccountTicketStore：account_ticket 加解密存储
 * 使用 SmartisanKeystore 提供的 key 对 account ticket 加解密后保存到 SharedPreferences。
 */
public class AccountTicketStore {

    private final String KEY = "account_ticket";

    private SharedPreferences preferences = NoteUtils.getPreferences();

    public String getAccountTicket() {
        // A missing store, a missing entry or an empty entry all yield null; a failed decryption
        // is printed and also yields null.
        String encrypted = preferences != null ? preferences.getString(KEY, "") : null;
        if (TextUtils.isEmpty(encrypted)) {
            return null;
        }
        try {
            String logicKey = SmartisanKeystore.OooO00o().OooO0O0();
            return CipherUtils.decrypt(CipherUtils.createKey(logicKey), encrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveAccountTicket(String plainText) {
        // If encryption fails, the empty string is committed, which getAccountTicket then reports
        // as null.
        String encrypted = "";
        try {
            String logicKey = SmartisanKeystore.OooO00o().OooO0O0();
            encrypted = CipherUtils.encrypt(CipherUtils.createKey(logicKey), plainText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (preferences != null) {
            preferences.edit().putString(KEY, encrypted).commit();
        }
    }

    public void clearAccountTicket() {
        if (preferences != null) {
            // apply writes asynchronously, unlike the synchronous commit used by the save methods.
            preferences.edit().remove(KEY).apply();
        }
    }

    public void saveAccountId(String accountId) {
        if (preferences != null) {
            preferences.edit().putString("account_id", accountId).commit();
        }
    }

    public String getAccountId() {
        if (preferences != null) {
            return preferences.getString("account_id", "");
        }

        return "";
    }

    // 用内置的固定 key 解密
    public String decryptWithFixedKey(String encryptedTicket) {
        // Uses the built-in constant in place of the keystore key; any failure returns null
        // without printing.
        try {
            String FIXED_LOGIC_KEY_B64 = "U01BUlRJU0FOV0lMTEZPVU5EWU9VJCNAIyRAISMjQCEhQEBAIQ==";
            return CipherUtils.decrypt(CipherUtils.createKey(FIXED_LOGIC_KEY_B64), encryptedTicket);
        } catch (Exception e) {
            return null;
        }
    }
}
