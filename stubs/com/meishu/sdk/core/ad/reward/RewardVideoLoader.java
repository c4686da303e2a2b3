// Stands for the Meishu ad SDK's reward-video loader (not served by any registry). This stand-in
// serves no ad: loadAd answers, on the main thread, that no ad is available.
package com.meishu.sdk.core.ad.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.utils.AdErrorInfo;

public class RewardVideoLoader {
    private final RewardAdEventListener listener;

    public RewardVideoLoader(Context context, MsAdSlot adSlot, RewardAdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdError(new AdErrorInfo(-1, "no ad")));
    }

    public void destroy() {
    }
}
