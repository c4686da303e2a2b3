package unnamed

import androidx.annotation.Keep

/**
 * The server's answer to a reported login or payment with an invitation code: status is an
 * InvitationResult value; bonusDays and cardTips describe the reward when there is one.
 */
@Keep
data class InvitationRecord(
    val status: Int,
    val bonusDays: Int?,
    val cardTips: String?
)
