package unnamed;

import com.meishu.sdk.core.ad.reward.RewardVideoAd;

/** The settings screen's listener of a reward video's playback; it needs none of its events. */
public class RewardMediaListener implements RewardVideoAd.MediaListener {
}
