/*
 * A serializable record with a fixed serial name, so its encoded type name does not follow the
 * package. All flags are integers and rewardId may be null.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.draberen.notes.kmp.memberActivity.model.RewardDialogInfoModel")
data class RewardDialogInfoModel(
        val isOffline: Int,
        val isVip: Int,
        val status: Int,
        val bonusDays: Int,
        val receivedBonusDays: Int,
        val rewardId: Int?
)
