package com.mitara.notes.share.weibo.model;

/**
 * The error body of the Weibo API ({"error": ..., "error_code": ...}), read with Gson.
 */
public class WeiboExceptionBean {
    private String error;
    private int error_code;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }
}
