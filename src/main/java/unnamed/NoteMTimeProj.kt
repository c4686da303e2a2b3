/*
 * Carries a note's id, nullable folder id, source id, mTime and optional folder source id.
 */
package unnamed

data class NoteMTimeProj(
    val id : Long,
    val folderId : Long?,
    val sourceId : String,
    val mTime : Long,
    val folderSourceId : String? = null,
)
