/*
 * Serializable note text paired with its TextFormat; styleJson may be null.
 */
package com.mitara.aiwriter.domain.entity

import java.io.Serializable

data class SmtNoteContent(
    val detail: String,
    val styleJson: String?,
    val mode: TextFormat
) : Serializable {
    /**
     * Compile-time string constants, readable from Java as static fields.
     */
    companion object {
        const val STYLE_KEY_CONTENT = "content"
        const val STYLE_KEY_LENGTH = "length"
    }
}
