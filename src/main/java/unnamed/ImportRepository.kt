package unnamed

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The rows of the note import list, read through NoteDao: the folders, the header between them and
 * the notes, and the search highlight.
 */
class ImportRepository @Inject constructor(
    private val noteDao: NoteDao
) {
    private suspend fun folders(): List<FolderEntity> = withContext(Dispatchers.IO) {
        val folders = mutableListOf<FolderEntity>()
        noteDao.getAllNotesCursor()?.use { cursor ->
            while (cursor.moveToNext()) {
                CursorMapper.toFolderRecord(cursor)?.let { folders.add(it) }
            }
        }
        folders
    }

    /** The folders, each with its note count. */
    suspend fun fetchItems(): List<ImportItem> =
        folders().map { ImportItem(it.id, 1, it.title, count = noteDao.getNotesInFolder(it.id).size) }

    fun headerItem(): ImportItem = ImportItem(0, 2, "")

    /** The notes of every folder, with their text as summary. */
    suspend fun fetchSelections(): List<ImportItem> =
        folders().flatMap { noteDao.getNotesInFolder(it.id) }
            .map { ImportItem(it.localId, 3, it.title ?: "", summary = it.detail ?: "") }

    /** text with every (case-sensitive) occurrence of searchText in the given color. */
    fun highlight(text: String, searchText: String, color: Int): CharSequence {
        val spannable = SpannableString(text)
        var start = text.indexOf(searchText)
        while (searchText.isNotEmpty() && start >= 0) {
            spannable.setSpan(ForegroundColorSpan(color), start, start + searchText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = text.indexOf(searchText, start + searchText.length)
        }
        return spannable
    }
}
