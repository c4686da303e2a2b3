package com.mitara.notes.retrofit;

/**
 * Retrofit manager for sensitive-content checks
 */

public class SensitiveRetrofitManager extends RetrofitManager {

    public static SensitiveRetrofitManager getInstance() {
        return SensitiveRetrofitManager.SingletonHolder.INSTANCE;
    }

    private SensitiveRetrofitManager() {
        // Uses the Gson converter and no extra interceptor.
        super("https://settings.example/");
    }

    /**
     * Created once, on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final SensitiveRetrofitManager INSTANCE = new SensitiveRetrofitManager();
    }
}
