package unnamed

import com.bd.librag.SNoteType
import com.bd.librag.SNoteTypeMode

/**
 * Maps the note DAO's rows to the snotes sent for indexing.
 */
object SNoteMapper {

    fun fromFolder(folder: FolderEntity): SNote =
        SNote(folder.sourceId, SNoteType.SFolder, folder.title, null, null, folder.modifyTime, null)

    /**
     * No note, or a note with neither title nor text, has nothing to index and gives null. formatting_mode 1
     * is rich text (its rtf_style is kept by the mapper), anything else plain text.
     */
    fun fromNote(note: NoteRecord?, folderSourceId: String?): SNote? {
        if (note == null) return null
        if (note.title.isNullOrBlank() && note.detail.isNullOrBlank()) return null
        val mode = if (note.formatMode == 1) SNoteTypeMode.ModeRichText else SNoteTypeMode.ModePlainText
        return SNote(note.sourceId, SNoteType.SNote, note.title, note.detail, mode, note.modifyTime, folderSourceId)
    }
}
