// Stands for the Meishu ad SDK's reward-video listener (not served by any registry).
package com.meishu.sdk.core.ad.reward;

import com.meishu.sdk.core.utils.AdErrorInfo;

import java.util.Map;

public interface RewardAdEventListener {
    void onAdReady(RewardVideoAd ad);

    void onAdError(AdErrorInfo error);

    void onReward(Map<String, Object> extra);

    void onVideoCached(RewardVideoAd ad);
}
