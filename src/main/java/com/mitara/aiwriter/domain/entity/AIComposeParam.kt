/*
 * Immutable, Java-serializable compose request; content may be null, and selection bounds and
 * retry default to zero.
 */
package com.mitara.aiwriter.domain.entity

import java.io.Serializable

data class AIComposeParam(
    val actionId: String,
    val userPrompt: String,
    val content: SmtNoteContent?,
    val outputMode: TextFormat,
    val selectionStart: Int = 0,
    val selectionEnd: Int = 0,
    val retry: Int = 0
) : Serializable
