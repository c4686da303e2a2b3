package unnamed

/** A local note whose sync source id is known, as NotesDataManager reports note changes (flag 0x1000). */
data class LocalNoteSourceIdChange(val id: Long, val sourceId: String)

/** A local folder whose sync source id is known, as NotesDataManager reports folder changes (flag 0x800). */
data class LocalFolderSourceIdChange(val id: Long, val sourceId: String)
