package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.res.Resources

/**
 * Loads a skin package (an APK archive holding only resources) from a file path.
 */
class SkinPackageLoader private constructor(private val context: Context) {

    fun getPackageArchiveInfo(path: String): PackageInfo? {
        return context.packageManager.getPackageArchiveInfo(path, 0)
    }

    /** The archive's resources, or null when the file is no package. */
    fun loadResources(path: String): Resources? {
        val info = getPackageArchiveInfo(path) ?: return null
        val appInfo = info.applicationInfo ?: return null
        appInfo.sourceDir = path
        appInfo.publicSourceDir = path
        return context.packageManager.getResourcesForApplication(appInfo)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var instance: SkinPackageLoader? = null

        @JvmStatic
        fun getInstance(context: Context): SkinPackageLoader {
            return instance ?: SkinPackageLoader(context.applicationContext).also { instance = it }
        }
    }
}
