// Stands for the Meishu ad SDK's error report (not served by any registry).
package com.meishu.sdk.core.utils;

public class AdErrorInfo {
    private final int code;
    private final String message;

    public AdErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** The kind of failure; the stand-in has only one (no ad). */
    public int getErrorType() {
        return 0;
    }
}
