/*
 * A closed set of list row types: a record with an optional action flag, a bottom row and a text
 * row.
 */
package unnamed

sealed class ListItem {
    data class RagQuizItem(
        val vo: RagRecordVO,
        val showAction: Boolean = false
    ) : ListItem()

    data class Bottom(
        val id: Int = 0
    ) : ListItem()

    data class VersionDescItem(
        val description: String
    ) : ListItem()
}
