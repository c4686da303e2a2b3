package unnamed

import android.content.Context
import android.os.Environment
import java.io.File
import kotlin.jvm.JvmStatic

object AppStorage {
    private var initialized = false
    lateinit var OLD_ATTACH_PATH: String
    lateinit var SHARE_FOLDER_PATH: String
    lateinit var EXTERNAL_FOLDER: String
    lateinit var ATTACH_FOLDER_PATH: String
    lateinit var CONFIG_FOLDER_PATH: String
    lateinit var ATTACH_FOLDER: File
    lateinit var OLD_ATTACH_FOLDER: File

    @JvmStatic
    fun init(context: Context) {
        // Repeated calls return early, so the folders are set up and Analytics and the upgrade
        // start only once.
        if (initialized) {
            return
        }
        initialized = true
        // Throws if getExternalFilesDir returns null, which happens when external storage is
        // unavailable.
        val externalFilesDir = context.getExternalFilesDir(null)!!
        EXTERNAL_FOLDER = externalFilesDir.path
        ATTACH_FOLDER_PATH = EXTERNAL_FOLDER + "/acme/notes/image_attch/"
        SHARE_FOLDER_PATH = "$EXTERNAL_FOLDER/acme/notes/share/"
        CONFIG_FOLDER_PATH = "$EXTERNAL_FOLDER/acme/notes/config/"
        OLD_ATTACH_PATH = Environment.getExternalStorageDirectory().path + "/acme/notes/image_attch/"
        // Only the File is built here; this folder is not created.
        OLD_ATTACH_FOLDER = File(OLD_ATTACH_PATH)
        ATTACH_FOLDER = ensureDirectory(ATTACH_FOLDER_PATH)
        ensureDirectory(SHARE_FOLDER_PATH)
        ensureDirectory(CONFIG_FOLDER_PATH)
        Analytics.init(context.applicationContext)
        // Runs last, after every path and folder above is set.
        UpgradeManager.startUpgrade(context)
    }

    @JvmStatic
    fun getAttachmentFile(filename: String): File {
        // Requires init to have run first; otherwise reading the lateinit ATTACH_FOLDER throws.
        return File(ATTACH_FOLDER, filename)
    }

    private fun ensureDirectory(path: String): File {
        val file = File(path)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }
}
