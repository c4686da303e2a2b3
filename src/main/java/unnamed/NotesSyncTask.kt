/*
 * Uploads locally changed note positions and notes to a sync server, then clears their change
 * flags in the notes content provider. reorder and sortNotesDescending set the edit status, ask
 * the provider to reorder and then run syncDirtyNotes. The edit status is reset in a finally
 * block. Each sync pass has three steps: query flagged rows, post them as JSON batches under a
 * key, then clear the flags in chunks of BATCH_SIZE. Query results may come from
 * HeliosHookDispatcher instead of the resolver.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.mitara.notes.data.NotesProvider
import com.mitara.notes.utils.NotesUtil
import org.json.JSONArray
import org.json.JSONObject

class NotesSyncTask(private val context: Context) {

    /**
     * Positions go first under "note-extra", then notes under "note". Each pass clears its flags
     * only after its upload calls return, so an exception thrown while uploading skips the
     * clearing.
     */
    private fun syncDirtyNotes() {
        val posNotes = collectPosDirtyNotes(context)
        uploadDiff2("note-extra", posNotes)
        clearPosDirtyFlags(posNotes)
        val dirty = collectDirtyNotes()
        uploadDiff2("note", dirty)
        clearDirtyFlags(dirty)
    }

    /**
     * Each chunk of BATCH_SIZE ids becomes one update with one ? per id, applied in its own
     * applyBatch call. For example, 250 positions give chunks of 100, 100 and 50.
     */
    private fun clearPosDirtyFlags(dirty: List<NotePosition>) {
        val uri = NotesProvider.notesPosUri
        dirty.chunked(BATCH_SIZE).forEach { chunk ->
            val ops = ArrayList<ContentProviderOperation>()
            val positionIds = chunk.map { it.noteId }.toTypedArray()
            val placeholders = "notesId IN (" + chunk.joinToString(",") { "?" } + ")"

            val op = ContentProviderOperation.newUpdate(uri)
                .withSelection(placeholders, positionIds.map { it.toString() }.toTypedArray())
                .withValue("pos_dirty", 0)
                .build()
            ops.add(op)
            context.contentResolver.applyBatch("com.draberen.notes.notesinfo", ops)
        }
    }

    /**
     * A null cursor or an empty result yields an empty list. A row marked deleted becomes a
     * tombstone with only its id and source id, even if it is also dirty.
     */
    private fun collectPosDirtyNotes(context: Context): List<NotePosition> {
        val ret = arrayListOf<NotePosition>()
        queryResolver(context.contentResolver, NoteSyncTask.NoteUris.NOTES_POS, null, "pos_dirty = 1 AND preset_tip = 0", null, null)?.use { c ->
            if (c.count == 0 || !c.moveToFirst()) {
                return ret
            }
            do {
                val posId = c.getInt(c.getColumnIndex("notesId"))
                val sourceId = c.getString(c.getColumnIndex("source_id"))
                val dirty = 1 == c.getInt(c.getColumnIndex("pos_dirty"))
                val deleted =  1 == c.getInt(c.getColumnIndex("deleted"))
                when {
                    deleted -> ret.add(NotePosition.createDeleted(posId, sourceId))
                    dirty -> ret.add(NotePosition.fromCursor(null, c))
                }
            } while (c.moveToNext())
        }
        return ret
    }

    /**
     * Scans notes the same way, but drops a dirty note whose detail is empty. Because that note is
     * never cleared, it stays dirty and matches again on the next sync.
     */
    private fun collectDirtyNotes(): List<DirtyNote> {
        val ret = arrayListOf<DirtyNote>()
        queryResolverFallback(context.contentResolver, NoteSyncTask.NoteUris.NOTES_NO_POS, null, "(dirty = 1) and preset_tip=0", null, null)?.use { c ->
            if (!c.moveToFirst()) {
                return ret
            }
            do {
                val noteId = c.getInt(c.getColumnIndex("_id"))
                val sourceId = c.getString(c.getColumnIndex("source_id"))
                val dirty = 1 == c.getInt(c.getColumnIndex("dirty"))
                val deleted = 1 == c.getInt(c.getColumnIndex("deleted"))
                when {
                    deleted -> ret.add(DirtyNote.createDeleted(noteId, sourceId))
                    dirty -> {
                        val note = DirtyNote.fromCursor(null, c)
                        if (note.detail.isNotEmpty()) {
                            ret.add(note)
                        }
                    }
                }
            } while (c.moveToNext())
        }
        return ret
    }

    companion object {
        private const val BATCH_SIZE = 100

        /**
         * Runs the query through [HeliosHookDispatcher]; queries the resolver directly when the call is not intercepted.
         */
        private fun queryResolver(resolver: ContentResolver, uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
            val result = HeliosHookDispatcher().dispatchPreInvoke(
                240004, "android/content/ContentResolver", "query", resolver,
                arrayOf<Any?>(uri, projection, selection, selectionArgs, sortOrder), "android.database.Cursor",
                OptionItem(
                    false,
                    "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"
                )
            )
            // A set flag means the dispatcher supplied the result, which is returned as the cursor
            // (possibly null) without querying the resolver.
            if (result.isFlag()) {
                return result.getValue() as Cursor?
            }
            return resolver.query(uri, projection, selection, selectionArgs, sortOrder)
        }

        /**
         * Runs the query through [HeliosHookDispatcher]; queries the resolver directly when the call is not intercepted.
         */
        private fun queryResolverFallback(resolver: ContentResolver, uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
            val result = HeliosHookDispatcher().dispatchPreInvoke(
                240004, "android/content/ContentResolver", "query", resolver,
                arrayOf<Any?>(uri, projection, selection, selectionArgs, sortOrder), "android.database.Cursor",
                OptionItem(
                    false,
                    "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"
                )
            )
            if (result.isFlag()) {
                return result.getValue() as Cursor?
            }
            return resolver.query(uri, projection, selection, selectionArgs, sortOrder)
        }

    }

    /**
     * Clears dirty in BATCH_SIZE chunks like clearPosDirtyFlags, matching _id against each entry's
     * title.
     */
    private fun clearDirtyFlags(dirty: List<DirtyNote>) {
        val uri = NotesProvider.notesFileUri
        dirty.chunked(BATCH_SIZE).forEach { chunk ->
            val ops = ArrayList<ContentProviderOperation>()
            val noteIds = chunk.map { it.title }.toTypedArray()
            val placeholders = "_id IN (" + chunk.joinToString(",") { "?" } + ")"

            val op = ContentProviderOperation.newUpdate(uri)
                .withSelection(placeholders, noteIds.map { it.toString() }.toTypedArray())
                .withValue("dirty", 0)
                .build()
            ops.add(op)
            context.contentResolver.applyBatch("com.draberen.notes.notesinfo", ops)
        }
    }

    /**
     * An array is sent as soon as it holds more than 400 entries, so 1000 entities go out as 401,
     * 401 and 198. The trailing check sends the remainder and sends nothing for an empty list.
     */
    private fun uploadDiff2(key: String, dirty: List<SyncEntity>) {
        DebugLog.log("ReorderNoteTask", "uploadDiff() pos dirty size is : ${dirty.size}")
        var rootJson = JSONObject()
        var dirtyJson = JSONArray()
        dirty.forEach { dirtyJson.put(it.toJson())
            if (dirtyJson.length() > 400) {
                rootJson.put(key, dirtyJson)
                uploadToServer(rootJson)
                // New objects start each batch, so the next request carries only entries added
                // after the flush.
                rootJson = JSONObject()
                dirtyJson = JSONArray()
            }
        }
        if (dirtyJson.length() > 0) {
            rootJson.put(key, dirtyJson)
            uploadToServer(rootJson)
        }
    }

    /**
     * Does nothing when there is no account manager or stored account. Otherwise it adds an
     * _options object with the device id and posts to a URL built from the account uid, using the
     * account token.
     */
    fun uploadToServer(dirtyJson: JSONObject) {
        val manager = CloudAccountManager.getInstance(context) ?: return
        val userAccount = manager.loadAccountInfo() ?: return
        DeviceUtils.setUserTag(userAccount.agree)
        val _options = JSONObject()
        _options.put("_id1", DebugLog.getDeviceId())
        dirtyJson.put("_options", _options)
        HttpApi.postJson(context, AccountConfig.SYNC_SERVER_URL + "/" + userAccount.uid + "/m/note/", dirtyJson, UploadCallback(), userAccount.token, null)
    }


    /**
     * Any exception from the provider call or the sync is printed and swallowed.
     */
    fun reorder(type: String) {
        try {
            NotesUtil.setEditStatus(true)
            context.contentResolver.call(NotesProvider.notesFileUri, "reorder", type, null)
            syncDirtyNotes()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            NotesUtil.setEditStatus(false)
        }
    }

    fun sortNotesDescending() {
        try {
            NotesUtil.setEditStatus(true)
            // The two reorders run in this order before a single sync.
            context.contentResolver.call(NotesProvider.notesFileUri, "reorder", "DESC", null)
            context.contentResolver.call(NotesProvider.notesFileUri, "reorder", "CREATE_TIME_DESC", null)
            syncDirtyNotes()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            NotesUtil.setEditStatus(false)
        }
    }

    /**
     * Logs the response on success, ignores raw responses and throws on error.
     */
    internal class UploadCallback : HttpApiCallback {
        override fun onSuccess(response: String, headers: HashMap<String, String>) {
            DebugLog.log("ReorderNoteTask", ">>>>>>>>>uploadNote()----onEnd() ${"\n$response"}\n-------------------\n\n")
        }

        override fun onRawResponse(url: String) {
        }

        override fun onError(errorCode: Int, errMsg: String) {
            throw Exception("upload note"+" error")
        }
    }
}
