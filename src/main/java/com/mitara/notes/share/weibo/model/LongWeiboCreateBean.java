package com.mitara.notes.share.weibo.model;

/**
 * The form fields of a long-Weibo article the share screen posts: the user, title and HTML
 * content, the app (source) and business ids, the card object JSON and a unique id of the note.
 */
public class LongWeiboCreateBean {
    private long uid;
    private String title;
    private String content;
    private int biz_id;
    private long source;
    private String object;
    private String uniq_id;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getBiz_id() {
        return biz_id;
    }

    public void setBiz_id(int biz_id) {
        this.biz_id = biz_id;
    }

    public long getSource() {
        return source;
    }

    public void setSource(long source) {
        this.source = source;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getUniq_id() {
        return uniq_id;
    }

    public void setUniq_id(String uniq_id) {
        this.uniq_id = uniq_id;
    }
}
