package unnamed

/**
 * A row of the note import list: a folder (type 1) with its note count, the header (type 2) or a
 * note (type 3) with its text as summary. highlighted is the name with the search matches marked.
 */
data class ImportItem(
    val id: Long,
    val type: Int,
    val name: String,
    val summary: String = "",
    val count: Int = 0,
    val highlighted: CharSequence? = null,
    var selected: Boolean = false,
) {
    /** The type code ImportNoteData takes: 1 for a note, 0 for a folder. */
    val noteType: Int get() = if (type == 3) 1 else 0
}
