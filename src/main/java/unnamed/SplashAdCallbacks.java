/*
 * Offers static notification points for splash ad show, click, timeout and close events. Every
 * method body is empty, so a call neither reaches the listener nor touches the ad.
 */
package unnamed;

import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdEventListener;

public final class SplashAdCallbacks {
    public static void notifyAdShow(SplashAdEventListener splashAdEventListener, ISplashAd iSplashAd) {
    }

    public static void notifyAdClick(SplashAdEventListener splashAdEventListener, ISplashAd iSplashAd) {
    }

    public static void notifyAdTimeout(SplashAdEventListener splashAdEventListener, long time) {
    }

    public static void notifyAdClose(SplashAdEventListener splashAdEventListener, ISplashAd iSplashAd) {
    }
}
