// Stands for the Meishu ad SDK's splash ad loader (not served by any registry). This stand-in
// serves no ad: loadAd answers, on the main thread, that no ad is available.
package com.meishu.sdk.core.ad.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.utils.AdErrorInfo;

public class SplashAdLoader {
    private final SplashAdEventListener listener;

    public SplashAdLoader(Context context, ViewGroup container, MsAdSlot adSlot,
            SplashAdEventListener listener, int timeoutMillis) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdError(new AdErrorInfo(-1, "no ad")));
    }

    public void destroy() {
    }
}
