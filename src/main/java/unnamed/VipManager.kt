package unnamed

import com.bytedance.keva.Keva

/**
 * The reward-video ad state: the server time that the ad-free period is measured against (fetched
 * once per process by ServerTimeViewModel) and the end of the ad-free period a watched reward video
 * gave, kept in the "vip_info_store" repo. Without a server time nothing counts as ad-free.
 */
object VipManager {
    private val keva: Keva? get() = Keva.getRepo("vip_info_store")
    private var serverTime = 0L

    fun saveServerTime(time: Long) {
        serverTime = time
    }

    fun isServerTimeValid(): Boolean = serverTime > 0

    /** Forgets the server time, so the next fetch asks the server again. */
    fun refreshSyncState() {
        serverTime = 0
    }

    fun isAdFree(): Boolean = isServerTimeValid() && serverTime < getExpireTime()

    /** The end of the ad-free period, 0 when no reward video gave one. */
    fun getExpireTime(): Long = keva?.getLong("key_ad_free_end_time", 0L) ?: 0L

    /** The reward-video offer exists only while the ad SDK may show ads. */
    fun isAdEnabled(): Boolean = !AdSdkManager.isShowDisabled()

    private const val DAY = 24 * 60 * 60 * 1000L

    /**
     * The ads-free card, shown only while an ad-free period runs, offers another reward video while
     * that period still runs; once it has ended, a tap on the card shows the expiry instead.
     */
    fun canWatchRewardVideo(): Boolean = isAdFree()

    /** Whole days left of the ad-free period, counted up from the server time; 0 when none runs. */
    fun getRemainingDays(): Int = if (isAdFree()) ((getExpireTime() - serverTime + DAY - 1) / DAY).toInt() else 0

    /** The ads-free card needs a server-time check only while ads may show and a reward gave an end time. */
    fun shouldCheckAdReady(): Boolean = isAdEnabled() && getExpireTime() > 0

    /** The texts of the reward-video offer. */
    fun getRewardMessage(): String = "Watch a short video to use the app without ads for a while."

    fun getVipButtonText(): String = "Become a member"

    fun getVideoButtonText(): String = "Watch the video"
}
