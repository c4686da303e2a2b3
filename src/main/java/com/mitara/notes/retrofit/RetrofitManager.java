/*
 * Builds one OkHttpClient and one Retrofit in the constructor and keeps them for the instance's
 * lifetime; create() then hands out service proxies from that Retrofit. Subclasses pick the base
 * URL, whether a Gson converter is added, and an optional interceptor. Every client uses the
 * RxJava call adapter, a 5-second connect timeout, and 10-second read and write timeouts.
 */
package com.mitara.notes.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base retrofit manager
 */

public class RetrofitManager {
    private Retrofit mRetrofit;
    /**
     * When true, every client logs full request and response bodies.
     */
    private static final boolean DEBUG = false;
    /**
     * Seconds, for connect only; read and write share DEFAULT_READ_TIME_OUT.
     */
    private static final int DEFAULT_TIME_OUT = 5;
    private static final int DEFAULT_READ_TIME_OUT = 10;

    /**
     * Shorthand for a Gson-converting client with no extra interceptor.
     */
    RetrofitManager(String baseURL) {
        this(baseURL, false, null);
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    RetrofitManager(String baseURL, boolean isPlain, Interceptor interceptor) {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

        // OkHttp runs application interceptors in the order they are added, so the body logger
        // runs ahead of the caller's interceptor.
        if (DEBUG) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpClientBuilder.addInterceptor(httpLoggingInterceptor);
        }

        if (interceptor != null) {
            okHttpClientBuilder.addInterceptor(interceptor);
        }

        okHttpClientBuilder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = okHttpClientBuilder.build();

        // Retrofit rejects a base URL that has path segments but no trailing slash, and the
        // default host ends with one.
        Retrofit.Builder builder = new Retrofit.Builder()
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseURL);

        // Without a converter, Retrofit's built-in converters only handle types such as
        // ResponseBody and Void, so plain services must declare raw bodies.
        if (isPlain) {
            mRetrofit = builder.build();
        }else {
            mRetrofit = builder.addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
    }
}
