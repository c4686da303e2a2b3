/*
 * Carries the text, URLs, titles and QR-code flag that a share screen needs, as one Parcelable
 * object so they can be passed between Android components. It is filled through setters after the
 * no-argument constructor. It is rebuilt from a parcel through CREATOR and the protected
 * constructor, which must read the eight values in the same order writeToParcel writes them.
 */
package com.mitara.notes.share.weibo.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Bring2ShareActivityBean implements Parcelable {
    /**
     * Leaves every string null and the QR-code flag 0 until the setters run.
     */
    public Bring2ShareActivityBean() {
        super();
    }

    private String tt_url;
    private String longUrl;
    private String limitTitle;
    private String notesTitle;
    private String weiChatContent;
    private String longWeiboContentWithHtml;
    private String title;
    private int miSContainsQRcode;//    是否需要二维码

    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    public String getLimitTitle() {
        return limitTitle;
    }

    public String getLongUrl() {
        return longUrl;
    }

    public String getLongWeiboContentWithHtml() {
        return longWeiboContentWithHtml;
    }

    public int getMiSContainsQRcode() {
        return miSContainsQRcode;
    }

    public String getNotesTitle() {
        return notesTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTt_url() {
        return tt_url;
    }

    public String getWeiChatContent() {
        return weiChatContent;
    }

    public void setLimitTitle(String limitTitle) {
        this.limitTitle = limitTitle;
    }

    public void setLongUrl(String longUrl) {
        this.longUrl = longUrl;
    }

    public void setLongWeiboContentWithHtml(String longWeiboContentWithHtml) {
        this.longWeiboContentWithHtml = longWeiboContentWithHtml;
    }

    /**
     * Stores any int without a range check, and the value passes through the parcel unchanged.
     */
    public void setMiSContainsQRcode(int miSContainsQRcode) {
        this.miSContainsQRcode = miSContainsQRcode;
    }

    public void setNotesTitle(String notesTitle) {
        this.notesTitle = notesTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTt_url(String tt_url) {
        this.tt_url = tt_url;
    }

    public void setWeiChatContent(String weiChatContent) {
        this.weiChatContent = weiChatContent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The seven strings and then the int must keep this order, because the Parcel constructor
        // reads them by position; a new field has to go into the same slot in both places. A null
        // string is written and read back as null.
        dest.writeString(this.tt_url);
        dest.writeString(this.longUrl);
        dest.writeString(this.limitTitle);
        dest.writeString(this.notesTitle);
        dest.writeString(this.weiChatContent);
        dest.writeString(this.longWeiboContentWithHtml);
        dest.writeString(this.title);
        dest.writeInt(this.miSContainsQRcode);
    }

    /**
     * Reached from CREATOR in the shown code, and it mirrors writeToParcel one read per field.
     */
    protected Bring2ShareActivityBean(Parcel in) {
        this.tt_url = in.readString();
        this.longUrl = in.readString();
        this.limitTitle = in.readString();
        this.notesTitle = in.readString();
        this.weiChatContent = in.readString();
        this.longWeiboContentWithHtml = in.readString();
        this.title = in.readString();
        this.miSContainsQRcode = in.readInt();
    }

    /**
     * Android needs a public static field named CREATOR to unmarshal this type; newArray supplies
     * typed arrays for parcelled lists.
     */
    public static final Parcelable.Creator<Bring2ShareActivityBean> CREATOR = new Parcelable.Creator<Bring2ShareActivityBean>() {
        @Override
        public Bring2ShareActivityBean createFromParcel(Parcel source) {
            return new Bring2ShareActivityBean(source);
        }

        @Override
        public Bring2ShareActivityBean[] newArray(int size) {
            return new Bring2ShareActivityBean[size];
        }
    };
}
