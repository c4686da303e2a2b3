/*
 * Resolves the app's external storage paths for image attachments, shared files and config, and
 * creates those directories. It then starts analytics and the upgrade routine. Each lateinit field
 * is set only by init, so init must run before any field or getAttachmentFile is read.
 */
package unnamed

import android.content.Context
import android.os.Environment
import java.io.File
import kotlin.jvm.JvmStatic

object AppStorage {
    private var initialized = false
    lateinit var OLD_ATTACH_PATH: String
    lateinit var shareFolderPath: String
    lateinit var externalFolder: String
    lateinit var attachFolderPath: String
    lateinit var CONFIG_FOLDER_PATH: String
    lateinit var attachFolder: File
    lateinit var oldAttachFolder: File

    @JvmStatic
    fun init(context: Context) {
        if (initialized) {
            return
        }
        // The flag is set before any work, so a call after an exception inside init returns
        // without retrying.
        initialized = true
        // Throws if the app-specific external files directory is unavailable and comes back null.
        val externalFilesDir = context.getExternalFilesDir(null)!!
        externalFolder = externalFilesDir.path
        attachFolderPath = externalFolder + "/acme/notes/image_attch/"
        shareFolderPath = "$externalFolder/acme/notes/share/"
        CONFIG_FOLDER_PATH = "$externalFolder/acme/notes/config/"
        // Points at the shared external storage root rather than the app directory, and is never
        // created here.
        OLD_ATTACH_PATH = Environment.getExternalStorageDirectory().path + "/acme/notes/image_attch/"
        oldAttachFolder = File(OLD_ATTACH_PATH)
        attachFolder = ensureDirectory(attachFolderPath)
        ensureDirectory(shareFolderPath)
        ensureDirectory(CONFIG_FOLDER_PATH)
        Analytics.init(context.applicationContext)
        UpgradeManager.startUpgrade(context)
    }

    @JvmStatic
    fun getAttachmentFile(filename: String): File {
        // Requires init to have run first; otherwise reading the lateinit attachFolder throws.
        return File(attachFolder, filename)
    }

    private fun ensureDirectory(path: String): File {
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }
}
