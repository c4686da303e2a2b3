package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The reward page's request for its content: the membership server address it is fetched from.
 */
@Serializable
@SerialName("com.draberen.notes.kmp.memberActivity.model.RewardInfoModel")
data class RewardInfoModel(val url: String)
