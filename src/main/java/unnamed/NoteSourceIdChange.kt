/*
 * Holds a note's numeric id paired with a string source id.
 */
package unnamed

data class NoteSourceIdChange(val id: Long, val sourceId: String)
