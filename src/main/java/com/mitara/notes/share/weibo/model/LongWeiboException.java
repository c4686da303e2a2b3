package com.mitara.notes.share.weibo.model;

/**
 * The error body of the long-Weibo create API: an error code and its message.
 */
public class LongWeiboException {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
