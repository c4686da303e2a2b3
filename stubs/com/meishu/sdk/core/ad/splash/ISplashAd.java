// Stands for the Meishu ad SDK's loaded splash ad (not served by any registry). The stand-in never
// loads one, so nothing implements it.
package com.meishu.sdk.core.ad.splash;

import android.view.ViewGroup;

public interface ISplashAd<T> {
    AdData getData();

    void setInteractionListener(T listener);

    void showAd(ViewGroup container);

    /** What the SDK tells about a loaded ad. */
    interface AdData {
        String getSdkName();

        String getEcpm();

        int getInteractionType();
    }
}
