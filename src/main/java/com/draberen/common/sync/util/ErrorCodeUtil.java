/*
 * Turns server error codes into localized notice strings and answers yes/no questions about them.
 * getErrorNoticeStr needs an instance only for its Context and returns null when a code has no
 * message. The static checks need no instance and group the codes meaning the account is invalid,
 * server data was cleared, or the ticket no longer matches.
 */
package com.draberen.common.sync.util;

import android.content.Context;

import com.draberen.common.sync.R;

public class ErrorCodeUtil {
    /**
     * Used only to resolve string resources in getErrorNoticeStr.
     */
    private Context mContext;

    public ErrorCodeUtil(Context context) {
        mContext = context;
    }

    /**
     * Many labels share one body, so falling through grouped cases is intended here.
     */
    @SuppressWarnings("fallthrough")
    public String getErrorNoticeStr(int errorCode) {
        // -1 is the "no message" sentinel; any case that leaves it unchanged makes the method
        // return null.
        int id = -1;
        switch (errorCode) {
        case ErrorCode.REQUEST_ERROR_DATA_FORMAT:
        case ErrorCode.REQUEST_ERROR_PARAMETER:
        case ErrorCode.REQUEST_ERROR_METHOD_URL:
        case ErrorCode.FORMAT_ERROR_UID:
        case ErrorCode.FORMAT_ERROR_ALIAS:
        case ErrorCode.FORMAT_ERROR_NICKNAME:
        case ErrorCode.FORMAT_ERROR_PASSWORD:
        case ErrorCode.HTTP_OK:
            case ErrorCode.CERTIFICATE_NOT_YET:
            case ErrorCode.CERTIFICATE_NOT_FOUND:
            // Success, request and format errors and both certificate states produce no notice, so
            // the caller gets null for them.
            break;
        case ErrorCode.SERVER_SAFEGUARD:
        case ErrorCode.SERVER_SAFEGUARD_FOR_ACCOUNT: {
            id = R.string.serverError;
            break;
        }
        case ErrorCode.FORMAT_ERROR_PHONE: {
            id = R.string.phoneNumFormatError;
            break;
        }
        case ErrorCode.NOT_FOUND_PHONE: {
            id = R.string.unregisteredPhone;
            break;
        }
        case ErrorCode.REGISTED_PHONE: {
            id = R.string.duplicatePhone;
            break;
        }
        case ErrorCode.REGISTED_NICKNAME: // not implemented in ui
        case ErrorCode.REGISTED_ALIAS: // not implemented in ui
            break;
        case ErrorCode.FORMAT_ERROR_EMAIL: {
            id = R.string.emailFormatError;
            break;
        }
        case ErrorCode.NOT_FOUND_EMAIL: {
            id = R.string.unregisteredEmail;
            break;
        }
        case ErrorCode.REGISTED_EMAIL: {
            id = R.string.duplicateEmail;
            break;
        }
        case ErrorCode.NOT_FOUND_UID: {
            id = R.string.no_account;
            break;
        }
        case ErrorCode.NOT_FOUND_ALIAS: // not implemented in ui
        case ErrorCode.NOT_FOUND_NICKNAME: // not implemented in ui
            break;
        case ErrorCode.CLIENT_VERSION_LOW:
        case ErrorCode.CLIENT_VERSION_LOW_FOR_ACCOUNT: {
            id = R.string.versionlow;
            break;
        }
        case ErrorCode.ERROR_PASSWORD: {
            id = R.string.passwordError;
            break;
        }
        case ErrorCode.FORMAT_ERROR_VERIFYCODE:
        case ErrorCode.ERROR_VERIFYCODE:
        case ErrorCode.NEED_REFRESH_VERIFYCODE: {
            id = R.string.erroVerificationCode;
            break;
        }
        case ErrorCode.FREQUENT_VERIFYCODE: {
            id = R.string.verificationCodeMoreTimes;
            break;
        }
        case ErrorCode.NEED_ALIAS: // not implemented in ui
            break;
        case ErrorCode.FREQUENT_LOGIN_FAIL:
        case ErrorCode.NEED_VERIFYCODE: {
            id = R.string.inputVerificationCode;
            break;
        }
        case ErrorCode.FORMAT_ERROR_AVATAR: // not implemented in ui
            break;
        case ErrorCode.FORMAT_ERROR_QUESTION: // not implemented in ui
            break;
        case ErrorCode.FORMAT_ERROR_ANSWER: // not implemented in ui
            break;
        // An invalid token reuses the verification code message rather than having its own.
        case ErrorCode.ERROR_TOKEN:
            id = R.string.erroVerificationCode;
            break;
        case ErrorCode.ERROR_TICKET: {
            id = R.string.ticket_not_yet;
            break;
        }
        // Codes not listed above get the server error message only when they are at most 900.
        // HTTP_TIMEOUT (-1) and HTTP_BAD_REQUEST (400) therefore get it, while an unlisted code
        // such as FORMAT_ERROR_TICKET (1601) returns null.
        default: {
            if (errorCode <= 900) {
                id = R.string.serverError;
            }
            break;
        }
        }

        // getString is only reached with a real resource id; the sentinel maps straight to null.
        return id == -1 ? null : mContext.getString(id);
    }

    /**
     * FORMAT_ERROR_TICKET counts here but ERROR_TICKET does not. ERROR_TICKET is reported by
     * isPasswdChanged instead.
     */
    public static boolean isAccountInvalid(int errorCode) {
        return errorCode == ErrorCode.NOT_FOUND_UID
                || (errorCode == ErrorCode.FORMAT_ERROR_TICKET)
                || (errorCode == ErrorCode.LOGGED_OUT_FOR_CLEAR_DATA)
                || errorCode == ErrorCode.ERROR_PROTOCAL_TIME;
    }

    /**
     * Both codes accepted here also make isAccountInvalid true, so a data-clearing code is always
     * treated as an invalid account as well.
     */
    public static boolean isClearServerData(int errorCode) {
        return errorCode == ErrorCode.LOGGED_OUT_FOR_CLEAR_DATA
                || errorCode == ErrorCode.ERROR_PROTOCAL_TIME;
    }

    /**
     * Covers both the account ticket and the sync ticket being rejected.
     */
    public static boolean isPasswdChanged(int errorCode) {
        return errorCode == ErrorCode.ERROR_TICKET
                || errorCode == ErrorCode.ERROR_SYNC_TICKET;
    }
}
