// Stands for the Meishu ad SDK's splash ad callbacks (not served by any registry).
package com.meishu.sdk.core.ad.splash;

import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;

public interface SplashAdEventListener {
    void onAdError(AdErrorInfo errorInfo);

    void onAdReady(ISplashAd<InteractionListener> splashAd);

    void onAdTimeOver(ISplashAd<?> splashAd);

    void onAdTick(long leftMilliseconds);

    void onAdPresent(ISplashAd<?> splashAd);

    void onAdSkip(ISplashAd<?> splashAd);
}
