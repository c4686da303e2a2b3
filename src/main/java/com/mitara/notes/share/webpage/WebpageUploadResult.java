/*
 * Holds the outcome of a webpage upload: a result code, a Data record with the page's id, status
 * and URLs, and a Link with a url and title. Callers fill it through setters, and it can then
 * cross Android component boundaries as a Parcelable. Only resultCode and data go into the parcel,
 * and Data writes its own fields in a fixed order that its Parcel constructor reads back. A Link
 * set here is not written to the parcel.
 */
package com.mitara.notes.share.webpage;

import android.os.Parcel;
import android.os.Parcelable;

public class WebpageUploadResult implements Parcelable {
    /**
     * Stays 0 until setResultCode is called, so a result built with the no-argument constructor
     * reads as code 0.
     */
    private int resultCode = 0;
    /**
     * May stay null; writeParcelable and readParcelable carry a null through, so a null data comes
     * back as null.
     */
    private Data data;
    /**
     * Not written to the parcel, so a result rebuilt from a parcel has a null link even if one was
     * set before.
     */
    private Link link;

    public int getResultCode() {
        return resultCode;
    }

    public Data getData() {
        return data;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Link getLink() {
        return link;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    /*
     * return shareurl, web url and shorturl
     */
    public static class Data implements Parcelable {
        private String pageId;
        private int status = 0;
        private String pageUrl;
        private String shareUrl;
        private String shortUrl;
        /**
         * Set by WebpageJsonParser from the create response; they stay out of the parcel. token
         * holds the page's content.
         */
        private String url;
        private String title;
        private String token;

        /** The page's link, which the share text hands on as its short URL too. */
        public void setUrl(String url) {
            this.url = url;
            // Whichever of setUrl and setShortUrl runs last decides shortUrl; for example,
            // setShortUrl("a") then setUrl("b") leaves shortUrl as "b".
            this.shortUrl = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getLongUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns the same token field that setToken fills; Data has no separate HTML field.
         */
        public String getLongWeiboContentWithHtml() {
            return token;
        }

        public Data() {

        }

        public String getPageUrl() {
            return pageUrl;
        }

        public String getPageId() {
            return pageId;
        }

        public String getShortUrl() {
            return shortUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setShortUrl(String shortUrl) {
            this.shortUrl = shortUrl;
        }

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        @Override
        public int describeContents() {
            // Zero because none of the parcelled fields is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order pageId, status, pageUrl, shareUrl, shortUrl must match the Parcel
            // constructor exactly, because values are read back by position and one swap would
            // shift every later field.
            dest.writeString(this.pageId);
            dest.writeInt(this.status);
            dest.writeString(this.pageUrl);
            dest.writeString(this.shareUrl);
            dest.writeString(this.shortUrl);
        }

        /**
         * Restores only the five written values, so url, title and token are null on the rebuilt
         * object.
         */
        protected Data(Parcel in) {
            this.pageId = in.readString();
            this.status = in.readInt();
            this.pageUrl = in.readString();
            this.shareUrl = in.readString();
            this.shortUrl = in.readString();
        }

        /**
         * Android rebuilds Data through this static field, both directly and through the outer
         * class's readParcelable.
         */
        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }

    public static class Link {
        private String url;
        private String title;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public WebpageUploadResult() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.resultCode);
        // writeParcelable also records Data's class, which is why reading it back needs a class
        // loader.
        dest.writeParcelable(this.data, flags);
    }

    protected WebpageUploadResult(Parcel in) {
        this.resultCode = in.readInt();
        // Data's class loader lets readParcelable resolve Data and find its CREATOR.
        this.data = in.readParcelable(Data.class.getClassLoader());
    }

    public static final Creator<WebpageUploadResult> CREATOR = new Creator<WebpageUploadResult>() {
        @Override
        public WebpageUploadResult createFromParcel(Parcel source) {
            return new WebpageUploadResult(source);
        }

        @Override
        public WebpageUploadResult[] newArray(int size) {
            return new WebpageUploadResult[size];
        }
    };
}
