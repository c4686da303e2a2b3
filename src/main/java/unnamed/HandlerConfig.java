/*
 * Holds mutable reporting settings: URL lists for exceptions, traces and general reports, an
 * encryption flag, an internal-exception upload flag, and size, interval and retention limits.
 * Values go in through setters and come back out through plain getters, with no checks beyond
 * ignoring empty URL input. The numeric fields start at zero and both flags start true.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class HandlerConfig {
    /**
     * These three lists stay null until an add or set call stores one, so their getters can return
     * null.
     */
    private List<String> exceptionUrls;
    private List<String> traceReportUrls;
    private List<String> reportUrlList;
    /**
     * Both flags read true until a setter clears them.
     */
    private boolean encrypt = true;
    private boolean uploadInternalException = true;

    private long onceReportMaxSizeBytes;
    private long reportInterval;
    private int maxSizeMB;
    private int keepDays;
    private int maxSizeMBToday;
    private int maxSizeKb;

    public List<String> getTraceReportUrls() {
        return this.traceReportUrls;
    }

    public int getMaxSizeKb() {
        return this.maxSizeKb;
    }

    public List<String> getExceptionUrls() {
        return this.exceptionUrls;
    }

    public int getKeepDays() {
        return this.keepDays;
    }

    public int getMaxSizeMB() {
        return this.maxSizeMB;
    }

    public long getOnceReportMaxSizeBytes() {
        return this.onceReportMaxSizeBytes;
    }

    public int getMaxSizeMBToday() {
        return this.maxSizeMBToday;
    }

    public long getReportInterval() {
        return this.reportInterval;
    }

    public List<String> getReportUrlList() {
        return this.reportUrlList;
    }

    public boolean isEncrypt() {
        return this.encrypt;
    }

    public void setMaxSizeKb(int maxSizeKb) {
        this.maxSizeKb = maxSizeKb;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public void setKeepDays(int keepDays) {
        this.keepDays = keepDays;
    }

    public void addExceptionUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // An empty or null url returns early. Otherwise a new list holding only this url replaces
        // the old one, so after adding a and then b the getter returns [b].
        this.exceptionUrls = new ArrayList<>();
        this.exceptionUrls.add(url);
    }

    public void setMaxSizeMB(int maxSizeMB) {
        this.maxSizeMB = maxSizeMB;
    }

    public void setMaxSizeMBToday(int maxSizeMBToday) {
        this.maxSizeMBToday = maxSizeMBToday;
    }

    public void setReportInterval(long reportInterval) {
        this.reportInterval = reportInterval;
    }

    public void setOnceReportMaxSizeBytes(long onceReportMaxSizeBytes) {
        this.onceReportMaxSizeBytes = onceReportMaxSizeBytes;
    }

    public void setReportUrlList(List<String> urls) {
        // When CollectionUtils3.isEmpty reports the input empty, the previous list is kept.
        // Otherwise the caller's list object itself is stored, so later changes the caller makes
        // to it show up here.
        if (CollectionUtils3.isEmpty(urls)) {
            return;
        }

        this.reportUrlList = urls;
    }

    public void setUploadInternalException(boolean uploadInternalException) {
        this.uploadInternalException = uploadInternalException;
    }

    public void addTraceReportUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Like addExceptionUrl, each accepted call replaces the list, so only the last url added
        // remains.
        this.traceReportUrls = new ArrayList<>();
        this.traceReportUrls.add(url);
    }

    @Override
    public String toString() {
        return "SlardarHandlerConfig{onceReportMaxSizeBytes=" + this.onceReportMaxSizeBytes + ", reportUrlList=" + this.reportUrlList + ", exceptionUrl=" + this.exceptionUrls + ", traceReportUrl=" + this.traceReportUrls + ", isEncrypt=" + this.encrypt + ", isUploadInternalExcetpion=" + this.uploadInternalException + ", reportInterval=" + this.reportInterval + ", maxSizeMB=" + this.maxSizeMB + ", keepDays=" + this.keepDays + ", maxSizeMBToday=" + this.maxSizeMBToday + "}";
    }
}
