/*
 * Serializable AI compose request; selection bounds and retry count default to zero when omitted.
 */
package unnamed

import java.io.Serializable

data class AIComposeParam(
        val actionId: String,
        val userPrompt: String,
        val content: NoteContent?,
        val outputMode: OutputMode,
        val selectionStart: Int = 0,
        val selectionEnd: Int = 0,
        val retry: Int = 0
) : Serializable
