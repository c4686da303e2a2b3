/*
 * Looks up an installed package's icon, version code and display label through the PackageManager.
 * Each function returns a fallback instead of throwing when the package name is null or the
 * package is not found. When the package is not found, it also prints the stack trace.
 */
package com.bytedance.giantoslib.common.utils.utils

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import kotlin.jvm.JvmStatic

object AppInfoUtils {
    /**
     * Returns null both for a null name and for a package the PackageManager cannot find.
     */
    @JvmStatic
    fun getAppIcon(context: Context, pkgName: String?): Drawable? {
        if (pkgName == null) {
            return null
        }
        val packageManager = context.packageManager
        try {
            val applicationInfo = packageManager.getApplicationInfo(pkgName, PackageManager.GET_META_DATA)
            return packageManager.getApplicationIcon(applicationInfo)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Below API 28 the int versionCode is widened to Long; from API 28 on, longVersionCode is
     * read. The value -1 marks a null or unknown package, so callers must not treat it as a real
     * version.
     */
    @JvmStatic
    fun getAppVersion(context: Context, pkgName: String?): Long {
        if (pkgName == null) {
            return -1
        }
        val packageManager = context.packageManager
        try {
            val packinfo = packageManager.getPackageInfo(pkgName, 0)
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) packinfo.versionCode.toLong() else packinfo.longVersionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return -1
    }

    /**
     * Returns the package name itself when the package is not found, but an empty string when the
     * name is null.
     */
    @JvmStatic
    fun getAppName(context: Context, pkgName: String?): String {
        if (pkgName == null) {
            return ""
        }
        val packageManager = context.packageManager
        try {
            val packinfo = packageManager.getPackageInfo(pkgName, 0)
            return packinfo.applicationInfo!!.loadLabel(packageManager).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return pkgName
    }
}
