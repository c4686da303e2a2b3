// Stands for the Meishu ad SDK's loaded reward video (not served by any registry); the stand-in
// loader never hands one out.
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;

public interface RewardVideoAd {
    /** The SDK's listener of the video's playback (the app passes its own, with no calls made here). */
    interface MediaListener {
    }

    void setMediaListener(MediaListener listener);

    void showAd(Activity activity);
}
