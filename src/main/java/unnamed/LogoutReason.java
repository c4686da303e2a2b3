/*
 * Carries a logout reason code with mutable pending, retry and extras state, and maps reason names
 * to numeric codes.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public class LogoutReason {

    public final int code;

    public boolean pending;

    public int retryCount;

    public Map<String, String> extras;

    public LogoutReason(int code) {
        this.code = code;
    }

    /**
     * Null or empty names and "user_logout" both give 0; the three other listed names give 1, 2
     * and 4; any other non-empty name falls through to 3.
     */
    public static int codeFromName(String codeName) {
        // Checking for null here keeps the string switch below from throwing on a null name.
        if (TextUtils.isEmpty(codeName)) {
            return 0;
        }
        switch (codeName) {
            case "sdk_expired_logout":
                return 1;
            case "cancel_account_logout":
                return 2;
            case "user_logout":
                return 0;
            case "frontier":
                return 4;
        }
        return 3;
    }
}
