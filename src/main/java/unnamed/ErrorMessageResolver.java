/*
 * Turns numeric server result codes into localized messages and sorts codes into account,
 * locked-account and ticket groups. The static predicates need no instance. getErrorMessage loads
 * a string resource through the context given to the constructor, and returns null when a code has
 * no message.
 */
package unnamed;

import android.content.Context;

import com.draberen.common.sync.R;

public class ErrorMessageResolver {
    private Context context;

    public ErrorMessageResolver(Context context) {
        this.context = context;
    }

    /**
     * Matches 1106, 1601, 401001 and 1223, so every code accepted by isLockedAccountCode is also
     * an account error.
     */
    public static boolean isAccountErrorCode(int i) {
        if (i == 1106) {
            return true;
        }
        if (i == 1601) {
            return true;
        }
        if (i == 401001) {
            return true;
        }
        if (i == 1223) {
            return true;
        }
        return false;
    }

    public static boolean isLockedAccountCode(int i) {
        if (i == 401001) {
            return true;
        }
        if (i == 1223) {
            return true;
        }
        return false;
    }


    /**
     * Matches 1602 and 1225; only 1602 also has a message in getErrorMessage.
     */
    public static boolean isTicketErrorCode(int i) {
        if (i == 1602) {
            return true;
        }
        if (i == 1225) {
            return true;
        }
        return false;
    }

    public String getErrorMessage(int code) {
        // -1 marks "no message" and makes the method return null without touching the context.
        int errorMsgResId = -1;
        switch (code) {
            // These codes return null. Listing 0 here keeps it out of the default branch, which
            // would otherwise map it to serverError because 0 is at most 900.
            case 0:
            case 1102:
            case 1212:
            case 1001:
            case 1002:
            case 1003:
            case 1210:
            case 9001:
            case 9002:
                break;
            case 1602:
                errorMsgResId = R.string.ticket_not_yet;
                break;
            // Two unrelated codes, one large and one small, share the version-too-low message;
            // 503999 and 901 pair up the same way below.
            case 400999:
            case 902:
                errorMsgResId = R.string.versionlow;
                break;
            case 503999:
            case 901:
                errorMsgResId = R.string.serverError;
                break;
            case 1106:
                errorMsgResId = R.string.no_account;
                break;
            case 1107:
                errorMsgResId = R.string.passwordError;
                break;
            case 1501:
            case 1502:
                errorMsgResId = R.string.inputVerificationCode;
                break;
            case 1402:
            case 1301:
            case 1302:
            case 1303:
                errorMsgResId = R.string.erroVerificationCode;
                break;
            case 1204:
                errorMsgResId = R.string.phoneNumFormatError;
                break;
            case 1205:
                errorMsgResId = R.string.unregisteredPhone;
                break;
            case 1206:
                errorMsgResId = R.string.duplicatePhone;
                break;
            case 1207:
                errorMsgResId = R.string.emailFormatError;
                break;
            case 1208:
                errorMsgResId = R.string.unregisteredEmail;
                break;
            case 1209:
                errorMsgResId = R.string.duplicateEmail;
                break;
            case 1304:
                errorMsgResId = R.string.verificationCodeMoreTimes;
                break;
            default:
                // any other code up to 900 is reported as a server error
                if (code <= 900) {
                    errorMsgResId = R.string.serverError;
                }
                break;
        }
        // The context must be non-null whenever a resource was chosen.
        return errorMsgResId == -1 ? null : context.getString(errorMsgResId);
    }
}
