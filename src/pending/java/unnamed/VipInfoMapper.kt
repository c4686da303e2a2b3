/*
 * Maps a VipInfo to a VipStatus by copying its six fields one to one under the same names.
 */
package unnamed

import com.bd.ai.VipInfo

fun VipInfo.toVipStatus(): VipStatus {
    return VipStatus(
        userId = userId,
        isVip = isVip,
        vipEndTime = vipEndTime,
        aiTotalCount = aiTotalCount,
        aiUsedCount = aiUsedCount,
        vipDaysLeft = vipDaysLeft
    )
}
