/*
 * Lazily created singleton whose Retrofit has no body converter, so its service methods work on
 * raw response bodies; the host comes from the notes.check.host system property.
 */
package com.mitara.notes.retrofit;

/**
 * Retrofit manager for resource downloads, without a JSON converter.
 */

public class DownloadRetrofitManager extends RetrofitManager {

    public static DownloadRetrofitManager getInstance() {
        return DownloadRetrofitManager.SingletonHolder.INSTANCE;
    }

    private DownloadRetrofitManager() {
        // The loopback default applies when the property is unset; no extra interceptor is added.
        super(System.getProperty("notes.check.host", "http://127.0.0.1:18094/"), true, null);
    }

    private static class SingletonHolder {
        private static final DownloadRetrofitManager INSTANCE = new DownloadRetrofitManager();
    }
}
