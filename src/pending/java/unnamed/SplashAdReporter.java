/*
 * Static hooks for splash ad show, click, close and duration events, each given the SDK event
 * info. Every body is empty, so calls have no effect.
 */
package unnamed;

import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.d_2;

public final class SplashAdReporter {

    public static void reportAdShow(d_2 eventInfo, ISplashAd ad) {
    }

    public static void reportAdClick(d_2 eventInfo, ISplashAd ad) {
    }


    public static void reportAdClose(d_2 eventInfo, ISplashAd ad) {

    }

    public static void reportAdDuration(d_2 eventInfo, long duration) {
    }

}
