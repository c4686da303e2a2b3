/*
 * Carries a logout code with mutable retry state and extras, and maps reason strings to codes.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public class LogoutParams {
    public final int code;
    public boolean pending;
    public int attempts;
    public Map<String, String> extras;

    public LogoutParams(int code) {
        this.code = code;
    }

    /**
     * Null, empty and "user_logout" all give 0, and any unknown reason gives 3, so "timeout" maps
     * to 3.
     */
    public static int reasonToCode(String reason) {
        if (TextUtils.isEmpty(reason)) {
            return 0;
        } else {
            switch (reason) {
                case "user_logout":
                    return 0;
                case "sdk_expired_logout":
                    return 1;
                case "cancel_account_logout":
                    return 2;
                case "frontier":
                    return 4;
                default:
                    return 3;
            }
        }
    }
}
