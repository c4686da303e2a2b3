/*
 * Integer codes for the outcomes of server requests, grouped as client-side results (0 for
 * success, -1 for a timeout), HTTP status codes, server return codes and certificate status codes.
 * ErrorCodeUtil switches on these values to pick a user-facing message. It also uses them to sort
 * out account, data-clearing and ticket failures.
 */
package com.draberen.common.sync.util;

/**
 * Error codes returned by the server.
 */
public class ErrorCode {
    /**
     * Unlike the constants below, these two are not HTTP status values. 0 marks success and -1 a
     * timeout; ErrorCodeUtil's default branch gives -1 the server error message because it is at
     * most 900.
     */
    public static final int HTTP_OK = 0;
    public static final int HTTP_TIMEOUT = -1;
    // response code
    public static final int HTTP_BAD_REQUEST = 400;
    public static final int HTTP_NOT_AUTHENTICATE = 401;
    public static final int HTTP_FORBIDDEN_REQUEST = 403;
    public static final int HTTP_RESOURCE_NOT_FOUND = 404;
    public static final int HTTP_PARAM_ERROR = 405;

    // return code
    public static final int REQUEST_ERROR_DATA_FORMAT = 1001;
    public static final int REQUEST_ERROR_PARAMETER = 1002;
    public static final int REQUEST_ERROR_METHOD_URL = 1003;
    /**
     * 901 and 902 sit just above the 900 threshold in ErrorCodeUtil, so they only get a message
     * through their own case labels there.
     */
    public static final int SERVER_SAFEGUARD = 901;
    public static final int CLIENT_VERSION_LOW = 902;
    public static final int FORBIDDEN = 1010;
    public static final int FORMAT_ERROR_UID = 1101;
    public static final int FORMAT_ERROR_PASSWORD = 1102;
    public static final int FORMAT_ERROR_AVATAR = 1103;
    public static final int FORMAT_ERROR_QUESTION = 1104;
    public static final int FORMAT_ERROR_ANSWER = 1105;
    public static final int NOT_FOUND_UID = 1106;
    public static final int ERROR_PASSWORD = 1107;
    public static final int ERROR_ANSWER = 1108;
    public static final int NEED_ALIAS = 1109;
    public static final int FORMAT_ERROR_ALIAS = 1201;
    public static final int NOT_FOUND_ALIAS = 1202;
    public static final int REGISTED_ALIAS = 1203;
    public static final int FORMAT_ERROR_PHONE = 1204;
    public static final int NOT_FOUND_PHONE = 1205;
    public static final int REGISTED_PHONE = 1206;
    public static final int FORMAT_ERROR_EMAIL = 1207;
    public static final int NOT_FOUND_EMAIL = 1208;
    public static final int REGISTED_EMAIL = 1209;
    public static final int FORMAT_ERROR_NICKNAME = 1210;
    public static final int NOT_FOUND_NICKNAME = 1211;
    public static final int REGISTED_NICKNAME = 1212;
    public static final int ERROR_PROTOCAL_TIME = 1223;
    public static final int ERROR_SYNC_TICKET = 1225;
    public static final int ERROR_VERIFYCODE = 1302;
    public static final int NEED_REFRESH_VERIFYCODE = 1303;
    public static final int FREQUENT_VERIFYCODE = 1304;
    /**
     * The values need not be in numeric order, but each constant used as a case label in
     * ErrorCodeUtil must be distinct or that switch will not compile.
     */
    public static final int FORMAT_ERROR_VERIFYCODE = 1301;
    public static final int FORMAT_ERROR_TOKEN = 1401;
    public static final int ERROR_TOKEN = 1402;
    public static final int FORMAT_ERROR_TICKET = 1601;
    public static final int ERROR_TICKET = 1602;
    public static final int FREQUENT_LOGIN_FAIL = 1501;
    public static final int NEED_VERIFYCODE = 1502;
    /**
     * These six-digit codes are handled alongside shorter ones: the version and safeguard variants
     * below share the messages of 902 and 901, and this one counts as both an invalid account and
     * cleared server data.
     */
    public static final int LOGGED_OUT_FOR_CLEAR_DATA = 401001;
    public static final int CLIENT_VERSION_LOW_FOR_ACCOUNT = 400999;
    public static final int SERVER_SAFEGUARD_FOR_ACCOUNT = 503999;

    // certificate status codes
    public static final int CERTIFICATE_NOT_YET = 9001;
    public static final int CERTIFICATE_NOT_FOUND = 9002;
}
