/*
 * Static hooks for splash ad show, close, click and countdown events; every method body is empty,
 * so calls have no effect.
 */
package unnamed;

import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdEventListener;

public final class SplashAdEvents {
    public static void notifyAdShow(SplashAdEventListener adEventListener, ISplashAd splashAd) {
    }

    public static void notifyAdClose(SplashAdEventListener adEventListener, ISplashAd splashAd) {

    }

    public static void notifyAdClick(SplashAdEventListener adEventListener, ISplashAd splashAd) {

    }

    public static void notifyAdCountdown(SplashAdEventListener adEventListener, long timeLeft) {
    }
}
