package com.mitara.notes.share.weibo.model;

/**
 * The card object of a long-Weibo article, sent as JSON in LongWeiboCreateBean's object field:
 * the name the card shows.
 */
public class TitleBean {
    private String display_name;

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }
}
