/*
 * Serializable knowledge-base query input: retry defaults to 0, and personalId and publicKnbId may
 * be null.
 */
package unnamed

import java.io.Serializable

data class AIRAGParam(
    val knbId: String,
    val personalId: String?,
    val publicKnbId: String?,
    val userId: Long,
    val userQuery: String,
    val retry: Int = 0,
) : Serializable
