/*
 * Copies the user's avatar and the image attachments named in notes from old locations into new
 * app storage. startUpgrade checks, in order, the stored completion status, the network grant, and
 * the in-process running and done flags, and only then calls runUpgrade. The avatar is copied on
 * the caller's thread, and a failure there is only logged. Image names are collected by querying
 * the notes provider, and the listeners get onStart. A plain thread then copies each image and
 * ends in finishUpgrade or failUpgrade, which notify the listeners and clear them. Both threads
 * share isRunning, isDone and callbacks.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.util.Log
import com.mitara.notes.NotesApplication
import com.mitara.notes.data.NotesProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.regex.Pattern

/**
 * 数据升级逻辑：
 * 1.移动note data中的attachments
 * 2.移动info data中的avatar
 */

object ScopedStorageMigrator {
    /**
     * Set by startUpgrade just before runUpgrade and cleared by finishUpgrade or failUpgrade, so a
     * second start is ignored while the copy thread is working.
     */
    private var isRunning = false

    @JvmStatic
    fun isDone(): Boolean {
        return isDone
    }

    /**
     * Set true by finishUpgrade or when UpgradeStatus already reports completion; failUpgrade
     * resets it to false so a later startUpgrade can try again.
     */
    private var isDone = false
    /**
     * Emptied after every completion or failure notice, so each registered listener hears at most
     * one outcome.
     */
    private val callbacks: MutableList<UpgradeListener> = mutableListOf()
    /**
     * Set on every startUpgrade call and read only for the duration log in finishUpgrade.
     */
    private var startTime = 0L
    private fun moveAvatar(context: Context) {
        try {
            val sep = File.separator
            // Looks in the internal files directory first and falls back to a "smilingCloud"
            // folder on shared external storage.
            var sourceFile = File(context.filesDir.toString() + sep + "/avatar/avatar.png")
            if (!sourceFile.exists() || sourceFile.isDirectory) {
                sourceFile = File(Environment.getExternalStorageDirectory().absolutePath + sep + "smilingCloud",
                    "avatar.png")
            }
            // Copies only when one of the two candidates is a regular file; any exception,
            // including one rethrown by copyFile, is logged here and never fails the upgrade.
            if (sourceFile.exists() && !sourceFile.isDirectory) {
                copyFile(sourceFile, getAvatarDir(context) + "/avatar.png")
            }
        } catch (e: Exception) {
            Log.d("ScopedStorageUpgrade", "moveAvatar exception:$e")
        }
    }

    /**
     * A missing or directory source is a silent no-op, and copy errors are passed on to the
     * caller.
     */
    private fun copyFile(source: File, targetPath: String) {
        val targetFile = File(targetPath)
        if (!source.exists() || source.isDirectory) {
            return
        }
        try {
            val inputStream: InputStream = FileInputStream(source)
            // FileOutputStream truncates an existing target, so a repeated copy overwrites it.
            val outputStream: OutputStream = FileOutputStream(targetFile)
            val buffer = ByteArray(1024)
            var length: Int
            // The also-block stores the count before the -1 test, so only the bytes actually read
            // are written; for example, a 2500-byte file is read as 1024, 1024 and 452 bytes.
            while (inputStream.read(buffer).also { length = it } != -1) {
                outputStream.write(buffer, 0, length)
            }
            inputStream.close()
            outputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
            // Rethrown so that moveNoteAttachFiles can turn any copy error into failUpgrade.
            throw e
        }
    }

    private fun moveNoteAttachments(context: Context) {

        // 遍历备忘录中的 detail 包含附件的item
        // 提取Name字段，遍历移动附件
        val attachNames: List<String> = collectImageNames(context)
        for (listener in callbacks) {
            listener.onStart()
        }

        // Because the copy runs here, onComplete and onFail are delivered on this thread rather
        // than the caller's.
        Thread {
            moveNoteAttachFiles(attachNames, context)
        }.start()


    }

    private fun moveNoteAttachFiles(attachNames: List<String>, context: Context) {
        try {
            for (name: String in attachNames) {
                // Each name is resolved against the old image directory; copyFile skips names
                // whose file is missing.
                val file = File(AttachmentStorage.getOldImagePath(), name)
                copyFile(file, AttachmentStorage.getImagePath() + "/" + name)
            }
            // The Boolean result of delete is not checked, so the outcome of the delete does not
            // affect completion.
            AttachmentStorage.getOldImagePath().delete()
            // A copy exception skips both the delete and completion and goes straight to
            // failUpgrade.
            finishUpgrade(context)
        } catch (e: Exception) {
            Log.d("ScopedStorageUpgrade", "moveNoteAttach exception:$e")
            failUpgrade()
        }
    }

    private fun finishUpgrade(context: Context) {
        isDone = true
        isRunning = false
        for (listener in callbacks) {
            listener.onComplete()
        }
        callbacks.clear()
        // Records completion in UpgradeStatus, which startUpgrade checks before anything else.
        UpgradeStatus.setComplete(context, true)
        NotesApplication.getInstance().garbageStatistics(null, false)
        Log.d("ScopedStorageUpgrade", "complete duration:" + (System.currentTimeMillis() - startTime))
    }

    private fun collectImageNames(context: Context): MutableList<String> {
        val result = mutableListOf<String>()
        val resolver = context.contentResolver
        // Reads only the detail column; a null cursor gives an empty list.
        val cursor = queryResolver(resolver, NotesProvider.notesFileUri, arrayOf("detail"), null, null, null)
        if (cursor != null) {
            cursor.use {
                while (cursor.moveToNext()) {
                    val content = cursor.getString(0) ?: continue
                    // The lazy .*? parts make each match end at the first ">" after "name=", so
                    // several image tags in one detail string are found separately.
                    val p = Pattern.compile("<image w=.*? h=.*? describe=.*? name=.*?>")
                    val m = p.matcher(content)
                    while (m.find()) {
                        val info = content.substring(m.start(), m.end())
                        // For "<image w=10 h=20 describe=x name=a.png>", the start lands just
                        // after "name=" and the end drops the final ">", giving "a.png".
                        val nameStart = info.indexOf("name=") + 5
                        val nameEnd = info.length - 1
                        // An empty value such as "name=>" gives nameEnd equal to nameStart and is
                        // skipped.
                        if (nameEnd > nameStart) {
                            val fileName: String = info.substring(nameStart, nameEnd)
                            result.add(fileName)
                        }
                    }
                }
            }
        }
        return result
    }

    private fun getAvatarDir(context: Context): String {
        val externalDir = context.getExternalFilesDir(null)
        val avatarDir = File(externalDir.toString() + File.separator + "/avatar/")
        if (!avatarDir.exists()) {
            // mkdir creates only the last path level, and its result is not checked.
            avatarDir.mkdir()
        }
        return avatarDir.absolutePath
    }

    private fun queryResolver(resolver: ContentResolver,
                              uri: Uri?,
                              columns: Array<String?>?,
                              selection: String?,
                              selectionArgs: Array<String?>?,
                              sortBy: String?): Cursor? {
        // The query first goes through the dispatcher; if the returned builder's isFlag() is true,
        // its value is returned as the cursor and the resolver is never queried.
        val reflectCallBuilder = HeliosHookDispatcher()
            .dispatchPreInvoke(
                240004,
                "android/content/ContentResolver",
                "query",
                resolver,
                arrayOf(uri, columns, selection, selectionArgs, sortBy),
                "android.database.Cursor",
                OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;")
            )

        if (reflectCallBuilder.isFlag()) {
            return reflectCallBuilder.getValue() as Cursor?
        }
        // A null uri throws here; the only caller passes NotesProvider.notesFileUri.
        return resolver.query(uri!!, columns, selection, selectionArgs, sortBy)
    }

    private fun failUpgrade() {
        // UpgradeStatus is left untouched, so the next startUpgrade runs the whole migration
        // again.
        isDone = false
        isRunning = false
        for (listener in callbacks) {
            listener.onFail()
        }
        callbacks.clear()
    }

    private fun runUpgrade(context: Context) {
        // Runs before the attachment scan, and its failures never stop the attachment migration.
        moveAvatar(context)
        moveNoteAttachments(context)
    }

    fun startUpgrade(context: Context) {
        startTime = System.currentTimeMillis()

        if (UpgradeStatus.isComplete(context)) {
            Log.d("ScopedStorageUpgrade", "isComplete!!!")
            isDone = true
            return
        }
        // When no grant is reported, the upgrade is marked complete and nothing is copied.
        if (!NoteUtils.isNetworkGranted()) {
            finishUpgrade(context)
            Log.d("ScopedStorageUpgrade", "not grant!!!")
            return
        }
        if (isRunning) {
            Log.d("ScopedStorageUpgrade", "isRunning!!!")
            return
        }
        if (isDone) {
            Log.d("ScopedStorageUpgrade", "is done!!!")
            return
        }

        // The old image directory must exist as a directory; otherwise there is nothing to migrate
        // and the upgrade finishes at once.
        if (AttachmentStorage.getOldImagePath().exists() && AttachmentStorage.getOldImagePath().isDirectory) {
            Log.d("ScopedStorageUpgrade", "start upgrade")
            isRunning = true
            runUpgrade(context)
        } else {
            finishUpgrade(context)
        }

    }

    /**
     * onStart fires only on the copying path, so onComplete can arrive without a preceding onStart
     * when startUpgrade finishes early.
     */
    interface UpgradeListener {
        fun onStart()
        fun onComplete()
        fun onFail()
    }
}
