/*
 * Lazily created singleton that gives Gson-converting service proxies for the host in
 * notes.check.host.
 */
package com.mitara.notes.retrofit;

/**
 * Retrofit manager for sensitive-content checks
 */

public class SensitiveRetrofitManager extends RetrofitManager {

    public static SensitiveRetrofitManager getInstance() {
        return SensitiveRetrofitManager.SingletonHolder.INSTANCE;
    }

    private SensitiveRetrofitManager() {
        // Same host and default as the download manager, but through the Gson-converting
        // constructor.
        super(System.getProperty("notes.check.host", "http://127.0.0.1:18094/"));
    }

    private static class SingletonHolder {
        private static final SensitiveRetrofitManager INSTANCE = new SensitiveRetrofitManager();
    }
}
