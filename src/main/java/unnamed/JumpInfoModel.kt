/*
 * Serializable data pairing an Int destination with an invitation code that may be omitted.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class JumpInfoModel(
    val destination: Int,
    val invitationCode: String = ""
)
