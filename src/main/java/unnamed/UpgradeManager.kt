/*
 * Moves a notes app's avatar image and note image attachments into app-specific external storage,
 * once. startUpgrade checks, in order, a persisted settings flag, NotesUtil.isNetworkGranted, and
 * in-memory flags before copying the avatar on the caller thread and the attachments on a new
 * thread. Attachment file names are parsed from image tags in note detail text, read through a
 * query wrapper that lets HeliosHookDispatcher supply the cursor. Success or failure updates
 * isRunning and isComplete, then notifies and clears the registered listeners. Success also
 * persists the upgraded flag so later calls stop at the first check.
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
import com.mitara.notes.utils.NotesUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.regex.Pattern

object UpgradeManager {

    /**
     * Set just before runUpgrade and cleared by notifySuccess or notifyFailure, so a second
     * startUpgrade call during the background copy only logs.
     */
    private var isRunning = false
    private var isComplete = false
    /**
     * Set at each startUpgrade call and used only for the duration logged by notifySuccess.
     */
    private var startTime = 0L

    /**
     * Copies in 1 KB chunks and overwrites any existing target. A missing or directory source ends
     * the copy silently, and any exception is passed on to the caller.
     */
    private fun copyFile(oldFile: File, newFilePath: String) {
        val newFile = File(newFilePath)
        if (!oldFile.exists() || oldFile.isDirectory) {
            return
        }
        var fis: FileInputStream? = null
        var fos: FileOutputStream? = null
        try {
            fis = FileInputStream(oldFile)
            fos = FileOutputStream(newFile)
            val temp = ByteArray(1024)
            var len: Int
            // read returns -1 at end of stream, and only the first len bytes of each chunk are
            // written, so a short final chunk is copied exactly.
            while (fis.read(temp).also { len = it } != -1) {
                fos.write(temp, 0, len)
            }
            fis.close()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    /**
     * The dispatcher sees the call first; when its result has isFlag set, its value is returned as
     * the cursor and the resolver is never queried.
     */
    private fun query(
        resolver: ContentResolver, uri: Uri,
        projection: Array<String>?, selection: String?,
        selectionArgs: Array<String>?, sortOrder: String?
    ): Cursor? {
        val dispatchResult = HeliosHookDispatcher().dispatchPreInvoke(
            240004,
            "android/content/ContentResolver",
            "query",
            resolver,
            arrayOf<Any?>(uri, projection, selection, selectionArgs, sortOrder),
            "android.database.Cursor",
            OptionItem(
                false,
                "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"
            )
        )
        return if (dispatchResult.isFlag) {
            dispatchResult.value as Cursor?
        } else resolver.query(uri, projection, selection, selectionArgs, sortOrder)
    }

    /**
     * Listeners get onStart when the copy thread is launched, then onComplete or onFail once,
     * after which the list is emptied.
     */
    private val listenerList = ArrayList<UpgradeListener>()

    @JvmStatic
    fun isDone(): Boolean {
        return isComplete
    }

    /**
     * Runs on the copy thread after a background copy, or on the caller thread when startUpgrade
     * takes a shortcut. Persisting setUpgradeSdk30 makes every later startUpgrade return at its
     * first branch.
     */
    private fun notifySuccess(context: Context) {
        isComplete = true
        isRunning = false

        listenerList.forEach { it.onComplete() }
        listenerList.clear()

        NotesSettings.setUpgradeSdk30(context, true)
        NotesApplication.getInstance().registerStateListener(null, false)

        Log.d("ScopedStorageUpgrade", "complete duration:" + (System.currentTimeMillis() - startTime))
    }

    /**
     * Nothing is persisted here, so a later startUpgrade can try the whole copy again.
     */
    private fun notifyFailure() {
        isComplete = false
        isRunning = false

        listenerList.forEach { it.onFail() }
        listenerList.clear()
    }

    /**
     * For a detail containing <image w=1 h=2 describe=x name=a.png>, start falls just after
     * "name=" and end at the closing '>', giving "a.png". The lazy .*? makes each tag a separate
     * match. A tag written as name=> gives end == start and is skipped. Rows whose detail is null
     * are skipped.
     */
    private fun collectAttachmentNames(context: Context): List<String> {
        val names = ArrayList<String>()
        query(context.contentResolver, NotesProvider.notesFileUri, arrayOf("detail"), null, null, null)?.use {
           while (it.moveToNext()) {
               val detail = it.getString(0) ?: continue
               val pattern = Pattern.compile("<image w=.*? h=.*? describe=.*? name=.*?>")
               val matcher = pattern.matcher(detail)
               while (matcher.find()) {
                   val imageLabel = detail.substring(matcher.start(), matcher.end())
                   val namePrefix = "name="
                   val tempStart = imageLabel.indexOf(namePrefix)
                   val start = tempStart + namePrefix.length
                   val end = imageLabel.length - 1
                   if (end > start) {
                       val filename = imageLabel.substring(start, end)
                       names.add(filename)
                   }
               }
           }
        }
        return names
    }

    private fun getAvatarDir(context: Context): String {
        // mkdir creates only the last directory level; the absolute path is returned whether or
        // not creation succeeded.
        val externalAvatar: String = context.getExternalFilesDir(null).toString() + File.separator +  "/avatar/"
        val avatarDir = File(externalAvatar)
        if (!avatarDir.exists()) {
            avatarDir.mkdir()
        }
        return avatarDir.absolutePath
    }

    /**
     * Prefers filesDir/avatar/avatar.png and falls back to external storage
     * smilingCloud/avatar.png. If neither is a regular file, nothing is copied. Exceptions are
     * logged and swallowed, so an avatar failure never blocks the attachment move.
     */
    private fun moveAvatar(context: Context) {
        try {
            val filesDir = context.filesDir
            val separator = File.separator
            var oldFile  = File("${filesDir}$separator/avatar/avatar.png")
            if (!oldFile.exists() || oldFile.isDirectory) {
                oldFile = File(Environment.getExternalStorageDirectory().absolutePath + separator + "smilingCloud", "avatar.png")
            }

            if (!oldFile.exists() || oldFile.isDirectory) {
               return
            }
            copyFile(oldFile, getAvatarDir(context) + "/avatar.png")
        } catch (e: Exception) {
            Log.d("ScopedStorageUpgrade", "moveAvatar exception:$e")
        }
    }

    private fun startMoveAttachments(context: Context) {
       // Names are read on the caller thread, before onStart fires and before the copy thread
       // starts.
       val names =  collectAttachmentNames(context)
       listenerList.forEach { it.onStart() }
       Thread {
           moveAttachmentsInBackground(names, context)
       }.start()
    }

    /**
     * copyFile returns quietly for a missing source, so attachments that no longer exist are
     * skipped. The first exception stops the loop and reports failure.
     */
    private fun moveAttachmentsInBackground(files : List<String>, context: Context) {
        try {
            for (name in files) {
                val oldAttachmentFile = File(AppStorage.oldAttachFolder, name)
                val newAttachmentPath = AppStorage.externalFolder + "/$name"
                copyFile(oldAttachmentFile, newAttachmentPath)
            }
            // File.delete removes a directory only when it is empty.
            AppStorage.oldAttachFolder.delete()

            notifySuccess(context)
        } catch (e: Exception) {
            Log.d("ScopedStorageUpgrade", "moveNoteAttach exception:$e")
            notifyFailure()
        }
    }

    private fun runUpgrade(context: Context) {
        moveAvatar(context)
        // The avatar copy finishes synchronously before the attachment thread starts.
        startMoveAttachments(context)
    }

    /**
     * The persisted-flag branch sets isComplete without notifying listeners. When isNetworkGranted
     * is false, the upgrade is recorded as successful without copying anything.
     */
    fun startUpgrade(context: Context) {
        startTime = System.currentTimeMillis()
        when {
            NotesSettings.isSdk30Upgraded(context) -> {
                Log.d("ScopedStorageUpgrade", "isComplete!!!")
                isComplete = true
            }
            !NotesUtil.isNetworkGranted() -> {
                notifySuccess(context)
                Log.d("ScopedStorageUpgrade", "not grant!!!")
            }
            isRunning -> {
                Log.d("ScopedStorageUpgrade", "isRunning!!!")
            }
            isComplete -> {
                Log.d("ScopedStorageUpgrade", "is done!!!")
            }
            else -> {
                // Without an old attachment directory there is nothing to move, so the upgrade
                // succeeds at once.
                if (!AppStorage.oldAttachFolder.exists() || !AppStorage.oldAttachFolder.isDirectory) {
                    notifySuccess(context)
                    return
                }
                Log.d("ScopedStorageUpgrade", "start upgrade")
                isRunning = true
                runUpgrade(context)
            }
        }
    }

    /**
     * Callbacks may arrive on the caller thread (onStart and shortcut successes) or on the copy
     * thread (background completion and failure).
     */
    interface UpgradeListener {
        fun onStart()
        fun onComplete()
        fun onFail()
    }
}
