/*
 * Serves note, folder and knowledge-base sync data from KnbNoteSyncUseCase to other apps as
 * read-only byte streams. openFile matches the uri against three path patterns, runs the matching
 * export inside runBlocking, and each export checks the numeric id and the knbId query parameter
 * before asking the use case for bytes. The bytes are written by one background thread into a pipe
 * whose read end goes back to the caller, who may receive it before writing finishes. The
 * companion builds the uris this provider matches, and onCreate must have set the use case before
 * any export runs.
 */
package com.bd.librag.domain.usecase.impl

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.io.FileNotFoundException
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import unnamed.NoteLog

class KnbSnoteProvider: ContentProvider() {
    // 用于流传输的线程池（实际上，该线程负责写入）
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Set only in onCreate; reading it before a successful onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var snoteIndexUtil: KnbNoteSyncUseCase

    companion object {
        /**
         * Both the uri builders below and uriMatcher use this authority, so the two stay in step.
         */
        const val AUTHORITY = "com.draberen.knbsnote"

        /**
         * Codes returned by uriMatcher.match and switched on by openFile and getType.
         */
        private const val MATCH_SERVER_FILE = 1
        private const val MATCH_SERVER_FOLDER = 2
        private const val MATCH_SERVER_SYNC = 3

        fun folderUri(knbId: String, folderId: Long): Uri {
            return Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(AUTHORITY)
                .appendPath("sfolder")
                .appendPath(folderId.toString())
                .appendQueryParameter("knbId", knbId)
                .build()
        }

        /**
         * Has no id segment, so it matches only the exact path "ssync".
         */
        fun syncUri(knbId: String): Uri {
            return Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(AUTHORITY)
                .appendPath("ssync")
                .appendQueryParameter("knbId", knbId)
                .build()
        }

        fun noteUri(knbId: String, noteId: Long): Uri {
            return Uri.Builder()
                .scheme(ContentResolver.SCHEME_CONTENT)
                .authority(AUTHORITY)
                .appendPath("snote")
                .appendPath(noteId.toString())
                .appendQueryParameter("knbId", knbId)
                .build()
        }

        /**
         * Runs the decode on the IO dispatcher and passes through a null result from
         * decodeFirstNoteText.
         */
        suspend fun decodeNoteText(byteArray: ByteArray): String? = withContext(Dispatchers.IO) {
            KnbNoteSyncUseCase.decodeFirstNoteText(byteArray)
        }

        /** The uri with its knbId set to [knbId]: the builders above leave it as given, often "". */
        fun withKnbId(uri: Uri, knbId: String): Uri = uri.buildUpon().clearQuery().apply {
            // Every value of every other parameter is kept, including repeats, while all old knbId
            // values are dropped and one new one is appended last; "?a=1&knbId=" with "k" becomes
            // "?a=1&knbId=k".
            uri.queryParameterNames.filter { it != "knbId" }.forEach { name ->
                uri.getQueryParameters(name).forEach { appendQueryParameter(name, it) }
            }
        }.appendQueryParameter("knbId", knbId).build()
    }

    /**
     * "#" accepts only a numeric segment, so "snote/abc" gets NO_MATCH and openFile fails.
     */
    private val uriMatcher: UriMatcher by lazy {
        UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(AUTHORITY, "snote/#", MATCH_SERVER_FILE)

            addURI(AUTHORITY, "sfolder/#", MATCH_SERVER_FOLDER)

            addURI(AUTHORITY, "ssync", MATCH_SERVER_SYNC)
        }
    }

    /**
     * Hilt does not inject content providers directly, so this entry point fetches the singleton
     * KnbNoteSyncUseCase by hand.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Dependency {
        fun snoteIndexUtil(): KnbNoteSyncUseCase
    }

    override fun onCreate(): Boolean {
        // Without a context the provider reports failure and snoteIndexUtil stays unset.
        val ctx = context?.applicationContext ?: return false
        snoteIndexUtil = EntryPointAccessors
            .fromApplication(ctx, Dependency::class.java)
            .snoteIndexUtil()

        NoteLog.logInfoTag("KnbSnoteProvider", "onCreate success")
        return true
    }

    /**
     * 通过此方法输出数据时，上层通过 ContentResolver.openFileDescriptor 获取 ParcelFileDescriptor 对象来接收数据
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // Unmatched uris log -1, the NO_MATCH value.
        NoteLog.logInfoTag("KnbSnoteProvider", "openFile: , match=${uriMatcher.match(uri)}")

        // 阻塞当前线程，等待挂起函数返回结果
        val pfd = runBlocking {
            // runBlocking holds the calling thread until the export returns; unknown paths give
            // null.
            when (uriMatcher.match(uri)) {
                MATCH_SERVER_FOLDER -> exportFolder(uri)

                MATCH_SERVER_FILE   -> exportNote(uri)

                MATCH_SERVER_SYNC   -> exportSync(uri)

                else -> null
            }
        }

        // Every failure, whether a bad id, blank knbId, null bytes or unknown path, ends in this
        // exception; mode is never read.
        return pfd ?: throw FileNotFoundException("No files supported by provider at $uri")
    }

    private suspend fun exportFolder(uri: Uri): ParcelFileDescriptor? {
        // "sfolder/42" gives 42; the "#" pattern already demands digits, so null here means an
        // out-of-range number.
        val id = uri.lastPathSegment?.toLongOrNull()
        if (id == null) {
            NoteLog.logErrorTag("KnbSnoteProvider", "openFile fail: id is null")
            return null
        }
        val knbId = uri.getQueryParameter("knbId")
        // Rejects missing, empty and whitespace-only ids, so a uri built with "" needs withKnbId
        // first.
        if (knbId.isNullOrBlank()) {
            NoteLog.logErrorTag("KnbSnoteProvider", "openFile fail: knbId is nullOrBlank")
            return null
        }
        // A null from the use case means nothing to export and ends in FileNotFoundException.
        val indexData = snoteIndexUtil.exportFolderBytes(knbId, id)
        if (indexData == null) {
            NoteLog.logErrorTag("KnbSnoteProvider", "openFile fail: buildIndexPayload return null")
            return null
        }
        return streamBytes(indexData)
    }

    /**
     * Same checks as exportFolder, but the id names a note.
     */
    private suspend fun exportNote(uri: Uri): ParcelFileDescriptor? {
        val id = uri.lastPathSegment?.toLongOrNull()
        if (id == null) {
            NoteLog.logErrorTag("KnbSnoteProvider", "openFile fail: id is null")
            return null
        }
        val knbId = uri.getQueryParameter("knbId")
        if (knbId.isNullOrBlank()) {
            NoteLog.logErrorTag("KnbSnoteProvider", "openFile fail: knbId is nullOrBlank")
            return null
        }
        val indexData = snoteIndexUtil.exportNoteBytes(knbId, id)
        if (indexData == null) {
            NoteLog.logErrorTag("KnbSnoteProvider", "openFile fail: buildIndexPayload return null")
            return null
        }
        return streamBytes(indexData)
    }

    /**
     * Needs only knbId, since the sync path carries no id.
     */
    private suspend fun exportSync(uri: Uri): ParcelFileDescriptor? {
        val knbId = uri.getQueryParameter("knbId")
        if (knbId.isNullOrBlank()) {
            NoteLog.logErrorTag("KnbSnoteProvider", "openFile fail: knbId is nullOrBlank")
            return null
        }
        val indexData = snoteIndexUtil.exportKnbSnotesBytes(knbId)
        if (indexData == null) {
            NoteLog.logErrorTag("KnbSnoteProvider", "openFile fail: buildIndexPayload return null")
            return null
        }
        return streamBytes(indexData)
    }

    /**
     * 将字节数组写入管道，返回管道读取端的 ParcelFileDescriptor
     */
    private fun streamBytes(data: ByteArray): ParcelFileDescriptor {
        // 创建 ParcelFileDescriptor 配对 [读取端, 写入端]
        val pipe = ParcelFileDescriptor.createPipe()
        // Closing this stream also closes the write end, which the reader sees as end of data.
        val outputStream = ParcelFileDescriptor.AutoCloseOutputStream(pipe[1])

        // 在后台线程写入数据
        executor.submit {
            // 写入完成后关闭 FD
            try {
                // write blocks until the reader drains the pipe, which is why it runs off the
                // calling thread; with one executor thread, a later export waits for an earlier
                // one to finish.
                outputStream.write(data)
                outputStream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The caller gets the read end at once, before the data is fully written.
        return pipe[0]
    }

    override fun getType(uri: Uri): String? {
        // One MIME type per match code, null for anything unmatched.
        return when(uriMatcher.match(uri)) {
            MATCH_SERVER_FILE -> "application/vnd.smartisan.note"
            MATCH_SERVER_FOLDER -> "application/vnd.smartisan.notefolder"
            MATCH_SERVER_SYNC -> "application/vnd.smartisan.notesync"
            else -> null
        }
    }

    // 只读内容提供者，以下操作不做处理
    override fun query(
        uri: Uri,
        projection: Array<out String?>?,
        selection: String?,
        selectionArgs: Array<out String?>?,
        sortOrder: String?
    ): Cursor? {
        // Data is offered only through openFile, so no cursor is returned.
        return null
    }
    /**
     * Nothing is stored; the null, the zeros below and this value tell callers no row changed.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String?>?): Int {
        return 0
    }
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String?>?): Int {
        return 0
    }

}
