package com.mitara.notes.share.weibo.model;

/**
 * The answer of the long-Weibo create API: its code and the created article's data (its url).
 */
public class LongWeiboCreateResultBean {
    private int code;
    private Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
