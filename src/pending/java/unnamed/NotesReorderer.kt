/*
 * Asks the notes content provider to reorder notes, then uploads every note whose position or
 * content is marked dirty and clears those marks. The two public reorder methods set a global
 * editing flag, call the provider's reorder method and run uploadAllDirty. uploadAllDirty reads
 * dirty positions and dirty notes, posts them as JSON chunks to the account's note endpoint, and
 * resets the dirty columns in batches of at most 100 ids. Both queries first pass through a hook
 * dispatcher that may return a cursor in place of the real query. Exceptions in the sequence are
 * printed, and the editing flag is reset in every case.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import com.mitara.notes.data.NotesProvider
import org.json.JSONArray
import org.json.JSONObject

class NotesReorderer(private val context: Context) {

    companion object {
        /**
         * Maximum number of ids bound into one IN clause when clearing dirty flags.
         */
        private const val BATCH_SIZE = 100
    }

    /**
     * Rows flagged deleted become deletion records built from _id and source_id only. Live rows
     * are kept only when their mDetail is non-empty. A null cursor yields an empty list.
     */
    private fun getDirtyNotes(): List<NoteRecord2> {
        val dirtyNotes = mutableListOf<NoteRecord2>()
        val cursor = queryCursorHooked(context.contentResolver, NoteSyncTask.NoteUris.NOTES_NO_POS_URI, null, "(dirty = 1) and preset_tip=0", null, null)
        cursor?.use { c ->
            if (c.moveToFirst()) {
                do {
                    val oid = c.getInt(c.getColumnIndex("_id"))
                    val guid = c.getString(c.getColumnIndex("source_id"))
                    val dirty = 1 == c.getInt(c.getColumnIndex("dirty"))
                    if (1 == c.getInt(c.getColumnIndex("deleted"))) {
                        dirtyNotes.add(NoteRecord2.createDeleted(oid, guid))
                    } else if (dirty) {
                        val note = NoteRecord2.fromCursor(null, c)
                        if ((note.mDetail).length > 0) {
                            dirtyNotes.add(note)
                        }
                    }
                } while (c.moveToNext())
            }
        }
        return dirtyNotes
    }

    /**
     * When the dispatcher's result is flagged, its value is returned as the cursor (possibly null)
     * and the provider is never queried; otherwise the real ContentResolver.query runs.
     */
    private fun queryCursor(resolver: ContentResolver, uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        val hookResult = HeliosHookDispatcher()
            .dispatchPreInvoke(240004, "android/content/ContentResolver",
                "query", resolver, arrayOf(uri, projection, selection, selectionArgs, sortOrder),
                "android.database.Cursor", OptionItem(false,
                    "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"))
        if (hookResult.isFlag()) {
            return hookResult.getValue() as Cursor?
        }
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder)
    }

    /**
     * Same hook-then-query path as queryCursor; getDirtyNotes uses this copy and getDirtyPositions
     * uses the other.
     */
    private fun queryCursorHooked(resolver: ContentResolver, uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        val hookResult = HeliosHookDispatcher()
            .dispatchPreInvoke(240004, "android/content/ContentResolver",
                "query", resolver, arrayOf(uri, projection, selection, selectionArgs, sortOrder),
                "android.database.Cursor", OptionItem(false,
                    "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"))
        if (hookResult.isFlag()) {
            return hookResult.getValue() as Cursor?
        }
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder)
    }

    /**
     * Same shape as getDirtyNotes, but on the position table, keyed by notesId and pos_dirty; live
     * rows are added without any content check.
     */
    private fun getDirtyPositions(context: Context): List<NotePos> {
        val dirtyNotePositions = mutableListOf<NotePos>()
        val cursor = queryCursor(context.contentResolver, NoteSyncTask.NoteUris.NOTES_POS_URI, null, "pos_dirty = 1 AND preset_tip = 0", null, null)
        cursor?.use { c ->
            if (c.count != 0 && c.moveToFirst()) {
                do {
                    val oid = c.getInt(c.getColumnIndex("notesId"))
                    val guid = c.getString(c.getColumnIndex("source_id"))
                    val dirty = 1 == c.getInt(c.getColumnIndex("pos_dirty"))
                    if (1 == c.getInt(c.getColumnIndex("deleted"))) {
                        dirtyNotePositions.add(NotePos.createDeleted(oid, guid))
                    } else if (dirty) {
                        val notePos = NotePos.fromCursor(null, c)
                        dirtyNotePositions.add(notePos)
                    }
                } while (c.moveToNext())
            }
        }
        return dirtyNotePositions
    }

    /**
     * Sends the items under the given key in chunks, uploading as soon as the array holds 401
     * items. For example, 900 items go out as 401, 401 and 98. Empty input uploads nothing.
     */
    private fun uploadDiff2(key: String, dirty: List<SyncItem>) {
        SyncUtils.log("ReorderNoteTask", "uploadDiff() pos dirty size is : " + dirty.size)
        var dirtyJson = JSONObject()
        var array = JSONArray()
        for (syncItem in dirty) {
            array.put(syncItem.toJson())
            if (array.length() > 400) {
                dirtyJson.put(key, array)
                uploadJson(dirtyJson)
                // A new object and array per chunk keep later items out of a chunk already handed
                // to uploadJson, which also adds _options to it.
                dirtyJson = JSONObject()
                array = JSONArray()
            }
        }
        if (array.length() > 0) {
            dirtyJson.put(key, array)
            uploadJson(dirtyJson)
        }
    }

    /**
     * Positions are handled before notes. Each dirty mark is cleared right after uploadDiff2
     * returns, using the same list that was read, so only those ids are reset.
     */
    private fun uploadAllDirty() {
        val dirtyPositions = getDirtyPositions(context)
        uploadDiff2("note-extra", dirtyPositions)
        clearPositionDirtyFlags(dirtyPositions)
        val dirtyNotes = getDirtyNotes()
        uploadDiff2("note", dirtyNotes)
        clearNoteDirtyFlags(dirtyNotes)
    }

    /**
     * Each chunk of at most 100 ids is one update setting pos_dirty to 0, with every id bound
     * through a ? placeholder; 250 positions give batches of 100, 100 and 50.
     */
    private fun clearPositionDirtyFlags(dirty: List<NotePos>) {
        val uri = NotesProvider.notesPosUri
        val batches = dirty.chunked(BATCH_SIZE)
        for (batch in batches) {
            val ops = ArrayList<ContentProviderOperation>()
            // 构建参数占位符
            val selection = "notesId IN (${batch.joinToString(",") { "?" }})"
            val args = batch.map { it.notesId.toString() }.toTypedArray()

            // 构建更新操作
            val cpo = ContentProviderOperation.newUpdate(uri)
                .withSelection(selection, args)
                .withValue("pos_dirty", 0)
                .build()
            ops.add(cpo)

            // Each chunk is its own applyBatch call, so if a later chunk throws, earlier chunks
            // stay cleared and the exception reaches the caller's catch.
            context.contentResolver.applyBatch("com.draberen.notes.notesinfo", ops)
        }
    }

    /**
     * Same batching as clearPositionDirtyFlags, resetting dirty on the notes table by _id.
     */
    private fun clearNoteDirtyFlags(dirty: List<NoteRecord2>) {
        val uri = NotesProvider.notesFileUri
        val batches = dirty.chunked(BATCH_SIZE)
        for (batch in batches) {
            val ops = ArrayList<ContentProviderOperation>()
            // 构建参数占位符
            val selection = "_id IN (${batch.joinToString(",") { "?" }})"
            val args = batch.map { it.id.toString() }.toTypedArray()

            // 构建更新操作
            val cpo = ContentProviderOperation.newUpdate(uri)
                .withSelection(selection, args)
                .withValue("dirty", 0)
                .build()
            ops.add(cpo)

            context.contentResolver.applyBatch("com.draberen.notes.notesinfo", ops)
        }
    }

    /**
     * type is passed unchanged as the argument of the provider's reorder call. The editing flag is
     * cleared in finally even when the call or the upload throws.
     */
    fun reorder(type: String) {
        try {
            NoteUtils.setNoteEditing(true)
            // If the provider call throws, uploadAllDirty is skipped entirely.
            context.contentResolver.call(NotesProvider.notesFileUri, "reorder", type, null)
            uploadAllDirty()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            NoteUtils.setNoteEditing(false)
        }
    }

    fun reorderByCreateTime() {
        try {
            NoteUtils.setNoteEditing(true)
            // Two reorder calls run in sequence, DESC then CREATE_TIME_DESC, followed by one
            // upload of everything left dirty.
            context.contentResolver.call(NotesProvider.notesFileUri, "reorder", "DESC", null)
            context.contentResolver.call(NotesProvider.notesFileUri, "reorder", "CREATE_TIME_DESC", null)
            uploadAllDirty()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            NoteUtils.setNoteEditing(false)
        }
    }

    /**
     * Does nothing when there is no account manager or no logged-in account. Otherwise it sets the
     * current sync account and adds an _options object carrying the client id to the caller's
     * dirtyJson. It then posts the JSON to BASE_URL/userId/m/note/ with the account's token.
     */
    fun uploadJson(dirtyJson: JSONObject) {
        val accountManager = LocalAccountManager.getInstance(context)
        accountManager?.let {
            val loginAccount = it.getLoginAccount()
            if (null != loginAccount) {
                SyncUtils.setCurrentAccount(loginAccount.getAccountName())
                val options = JSONObject()
                options.put("_id1", SyncUtils.getClientId(context))
                dirtyJson.put("_options", options)
                val url = ApiConfig2.BASE_URL + "/" + loginAccount.getUserId() + "/m/note/"
                val callback = UploadCallback()
                SharedHttpClient.post(context, url, dirtyJson, callback, loginAccount.getToken(), null)
            }
        }
    }

    /**
     * Logs the response body on success; onStart does nothing.
     */
    class UploadCallback : HttpCallback {
        override fun onSuccess(result: String, response: HashMap<String, String>) {
            SyncUtils.log("ReorderNoteTask", ">>>>>>>>>uploadNote()----onEnd() \n" + result + "\n-------------------\n\n")
        }

        override fun onError(errorCode: Int, errorInfo: String) {
            // Failures surface as a thrown Exception with a fixed message, dropping errorCode and
            // errorInfo.
            throw Exception("upload note error")
        }

        override fun onStart(url: String) {
        }
    }
}
