/*
 * Serializable value holding note detail text, optional style JSON and a mode, with two style key
 * constants; toString labels it SmtNoteContent.
 */
package unnamed

import java.io.Serializable

data class NoteContent(
    val detail: String,
    val styleJson: String?,
    val mode: NoteMode
) : Serializable {
    companion object {
        const val STYLE_KEY_CONTENT = "content"
        const val STYLE_KEY_LENGTH = "length"
    }

    override fun toString(): String {
        return "SmtNoteContent(detail=$detail, styleJson=$styleJson, mode=$mode)"
    }
}
