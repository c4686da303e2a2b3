package com.mitara.notes.share.weibo.model;

/**
 * The answer of the long-Weibo create API without its data part: code 100000 means created.
 */
public class LongWeiboCreateResultBeanWithoutData {
    private int code;

    public int getCode() {
        return code;
    }
}
