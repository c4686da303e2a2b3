/*
 * Picks a runtime platform once, when the class loads. It uses an Android variant when
 * android.os.Build can be loaded, and otherwise a plain base whose defaults are no-ops. Both
 * supply the default call adapter factories, an optional callback executor and empty converter
 * lists. The Android variant adds a main-thread executor and default-method detection. A separate
 * static flag records whether the retrofit2 library can be instantiated, and RequestBuilder reads
 * it to choose how URLs are resolved.
 */
package com.bytedance.retrofit2;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import retrofit2.Retrofit;

class Platform {
    private static final Platform PLATFORM = createPlatform();
    private static final boolean retrofitPresent = detectRetrofit();

    /**
     * Constructing a Retrofit.Builder forces its class to load; a NoClassDefFoundError means the
     * library is absent from the classpath, so the flag becomes false.
     */
    private static boolean detectRetrofit() {
        boolean retrofitPresent;
        try {
            new Retrofit.Builder();
            retrofitPresent = true;
        } catch (NoClassDefFoundError e) {
            retrofitPresent = false;
        }
        return retrofitPresent;
    }

    /**
     * Class.forName succeeds only where the Android framework classes exist, so a plain JVM falls
     * back to the base Platform.
     */
    private static Platform createPlatform() {
        try {
            String name = "android.os.Build";
            Class.forName(name);
            return new Android();
        } catch (ClassNotFoundException e) {
            return new Platform();
        }
    }

    static Platform get() {
        return PLATFORM;
    }

    static boolean isRetrofitPresent() {
        return retrofitPresent;
    }

    boolean isDefaultMethod(Method method) {
        return false;
    }

    /**
     * With an executor, calls are wrapped so that callbacks run on it; with null, the identity
     * factory is returned instead.
     */
    List<? extends CallAdapter.Factory> defaultCallAdapters(@Nullable Executor callbackExecutor) {
        return (List) (callbackExecutor != null ? Collections.singletonList(new ExecutorCallAdapterFactory(callbackExecutor)) : Collections.singletonList(IdentityCallAdapterFactory.INSTANCE));
    }

    @Nullable
    public Executor defaultCallbackExecutor() {
        return null;
    }

    List<? extends TouchHandler.Factory> defaultConverterFactories() {
        return Collections.emptyList();
    }

    int defaultBodyConverterCount() {
        return 0;
    }

    @Nullable
    Object invokeDefaultMethod(Method method, Class<?> declaringClass, Object object, @Nullable Object... args) throws Throwable {
        throw new UnsupportedOperationException();
    }

    static class Android extends Platform {
        Android() {
        }

        @Override
        boolean isDefaultMethod(Method method) {
            // Method.isDefault is only consulted from API 24 (N) on; older devices always get
            // false.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? false : method.isDefault();
        }

        @Override
        List<? extends CallAdapter.Factory> defaultCallAdapters(@Nullable Executor callbackExecutor) {
            // Precondition: callers must pass an executor, such as the one from
            // defaultCallbackExecutor; null fails with AssertionError.
            if (callbackExecutor == null) {
                throw new AssertionError();
            } else {
                return Collections.singletonList(new ExecutorCallAdapterFactory(callbackExecutor));
            }
        }

        @Override
        public Executor defaultCallbackExecutor() {
            return new Android.MainThreadExecutor();
        }

        @Override
        List<? extends TouchHandler.Factory> defaultConverterFactories() {
            return Collections.emptyList();
        }

        @Override
        int defaultBodyConverterCount() {
            return 0;
        }

        static class MainThreadExecutor implements Executor {

            /**
             * Bound to the main looper, so each posted Runnable runs on the UI thread, in posting
             * order.
             */
            private final Handler handler = new Handler(Looper.getMainLooper());

            MainThreadExecutor() {
            }

            @Override
            public void execute(Runnable r) {
                this.handler.post(r);
            }
        }
    }

}
