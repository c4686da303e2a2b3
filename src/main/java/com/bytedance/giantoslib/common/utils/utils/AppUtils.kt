/*
 * Holds one process-wide instance bound to an Application and routes resource lookups,
 * system-service lookups and a few small helpers through it. Callers obtain it with getInstance,
 * and the other members read the stored app, so the first call fixes which Application is used.
 * Resource lookups by name return -1 for an empty name, and some getters by id return null for ids
 * of zero or below instead of querying. The helpers for distance, joining, reflection and version
 * lookup do not read that shared state.
 */
package com.bytedance.giantoslib.common.utils.utils

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.Application
import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.WallpaperManager
import android.app.admin.DevicePolicyManager
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraManager
import android.location.LocationManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.IBinder
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.WindowManager

import com.bytedance.giantoslib.common.utils.log.HLogger

class AppUtils private constructor(context: Application) {
    /**
     * Nullable and publicly writable; the getters below dereference it on each call, so replacing
     * or clearing it changes every later lookup.
     */
    var app: Application? = context

    companion object {
        private const val TAG = "AppUtils"
        @Volatile
        private var instance: AppUtils? = null

        @JvmStatic
        fun getInstance(context: Application): AppUtils {
            // Double-checked locking with the volatile field: the outer check skips the lock once
            // the instance exists, and the inner one stops two racing threads from both
            // constructing. Later calls return the first instance and ignore their argument.
            if (instance == null) {
                synchronized(AppUtils::class.java) {
                    if (instance == null) {
                        instance = AppUtils(context)
                    }
                }
            }

            return instance!!
        }
    }

    /**
     * Returns -1 for a null or empty name without querying; for an unknown name getIdentifier
     * itself yields 0, so callers see two different not-found values.
     */
    fun getStringId(name: String?): Int {
        var res = -1
        if (null != name && name.isNotEmpty()) {
            res = app!!.resources.getIdentifier(name, "string", app!!.packageName)
        }
        return res
    }

    fun getDrawableId(name: String?): Int {
        var resId = -1
        if (!name.isNullOrEmpty()) {
            resId = app!!.resources.getIdentifier(name, "drawable", app!!.packageName)
        }
        return resId
    }

    /**
     * Id 0 maps to "(null)" and an id the resources cannot resolve maps to "(unknown)"; otherwise
     * the full package:type/entry name is returned.
     */
    fun getResourceName(resId: Int): String {
        if (resId == 0) {
            return "(null)"
        } else {
            var resName = "(unknown)"
            try {
                resName = app!!.resources.getResourceName(resId)
            } catch (e: Resources.NotFoundException) {
            }
            return resName
        }
    }

    fun getContentResolver(): ContentResolver {
        return app!!.contentResolver
    }

    /**
     * Kills the current process by its own pid; the log line runs only if killProcess throws.
     */
    fun commitSuicide() {
        try {
            Process.killProcess(Process.myPid())
        } catch (e: Exception) {
            HLogger.tag(AppUtils.TAG).e(e)
        }
    }

    fun isAirplaneModeOn(context: Context): Boolean {
        // Reads the setting with 0 as the default when it is absent, so any non-zero value counts
        // as on; uses the passed context, not the stored app.
        return Settings.System.getInt(context.contentResolver, "airplane_mode_on", 0) != 0
    }

    /**
     * Each service getter asks the stored app on every read instead of caching, and the cast
     * throws if app is null.
     */
    val layoutInflater: LayoutInflater
        get() = app?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    val connectMgr: ConnectivityManager
        get() = app?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val telephonyMgr: TelephonyManager
        get() = app?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

    val notificationMgr: NotificationManager
        get() = app?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    val keguardService: KeyguardManager
        get() = app?.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

    val powerMgr: PowerManager
        get() = app?.getSystemService(Context.POWER_SERVICE) as PowerManager

    val DPM: DevicePolicyManager
        get() = app?.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager

    val PM: PackageManager
        get() = app!!.packageManager

    val cameraM: CameraManager
        get() = app?.getSystemService(Context.CAMERA_SERVICE) as CameraManager

    val audioMgr: AudioManager
        get() = app?.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    val alarmMgr: AlarmManager
        get() = app?.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    val WM: WindowManager
        get() = app?.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    val locationM: LocationManager
        get() = app?.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    val AM: ActivityManager
        get() = app?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    val wallpaperMgr: WallpaperManager
        get() = app?.getSystemService(Context.WALLPAPER_SERVICE) as WallpaperManager

    /**
     * Ids of zero or below return null without touching Resources; a positive id that does not
     * exist still throws from getStringArray.
     */
    fun getStringArray(id: Int): Array<String?>? {
        val resources = app!!.resources
        return if (id > 0) resources.getStringArray(id) else null
    }

    fun getString(id: Int): String {
        return app!!.resources.getString(id)
    }

    fun getFlag(id: Int): Boolean {
        return app!!.resources.getBoolean(id)
    }

    fun getInteger(id: Int): Int {
        return app!!.resources.getInteger(id)
    }

    fun getDimenPxSize(id: Int): Int {
        return app!!.resources.getDimensionPixelSize(id)
    }

    fun getDrawable(id: Int): Drawable? {
        return if (id <= 0) null else app!!.resources.getDrawable(id)
    }

    fun getColor(id: Int): Int {
        return app!!.resources.getColor(id)
    }

    fun getIntArray(arrayId: Int): IntArray? {
        return if (arrayId <= 0) null else app!!.resources.getIntArray(arrayId)
    }

    /**
     * Fills DisplayMetrics from the default display and returns [width, height] in pixels.
     */
    fun getWindowSizeInPixels(): IntArray {
        val metrics = DisplayMetrics()
        WM.defaultDisplay.getMetrics(metrics)
        return intArrayOf(metrics.widthPixels, metrics.heightPixels)
    }

    /**
     * Euclidean distance computed in double and then narrowed: (0,0) to (3,4) gives sqrt(9+16) =
     * 5.0.
     */
    fun getPointDistance(srcX: Float, srcY: Float, x: Float, y: Float): Float {
        return Math.sqrt(Math.pow(x.toDouble() - srcX, 2.0) + Math.pow(y.toDouble() - srcY, 2.0)).toFloat()
    }

    /**
     * Reaches the hidden android.os.ServiceManager.getService by reflection; any failure, such as
     * a missing class or method, yields null.
     */
    fun getSysService(serviceName: String?): IBinder? {
        try {
            val service = Class.forName("android.os.ServiceManager")
            val binder = service.getMethod("getService", *arrayOf<Class<*>>(String::class.java)).invoke(null, *arrayOf<Any?>(serviceName))
            return binder as IBinder?
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Puts the separator only between items: "a","b" with "," gives "a,b". A null array gives "",
     * and StringBuilder appends a null item or separator as the text "null".
     */
    fun join(split: String?, items: Array<String?>?): String {
        val ret = StringBuilder()
        var started = false
        if (items != null) {
            for (item in items) {
                if (started) {
                    ret.append(split)
                }
                started = true
                ret.append(item)
            }
        }
        return ret.toString()
    }

    /**
     * Same joining rule as the array overload, applied to a list.
     */
    fun join(split: String?, items: List<String?>?): String {
        val ret = StringBuilder()
        var started = false
        if (items != null) {
            for (item in items) {
                if (started) {
                    ret.append(split)
                }
                started = true
                ret.append(item)
            }
        }
        return ret.toString()
    }

    /**
     * Returns defaultVersion for a null or empty name, or after logging when the package is not
     * installed; otherwise returns the package's versionCode.
     */
    fun getAppVersion(pkgName: String? , context: Application, defaultVersion: Int = 1): Int {
        if (pkgName == null || pkgName.isEmpty()) {
            return defaultVersion
        }

        val context = context.applicationContext
        val packageManager = context.packageManager
        return try {
            val packageInfo = packageManager.getPackageInfo(pkgName, 0)
            packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, e.toString(), e.fillInStackTrace())
            defaultVersion
        }
    }


}
