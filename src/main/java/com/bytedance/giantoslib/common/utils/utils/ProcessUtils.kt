/*
 * Finds the name of the running process by trying four sources in turn:
 * Application.getProcessName, reflection on ActivityThread, /proc/<pid>/cmdline, then
 * ActivityManager. The first non-empty answer is cached in sCurrentProcessName, which every later
 * call shares. The main-process checks build on that name, comparing it either with the package
 * name or with the process name declared in the package's ApplicationInfo. isProcessBackground
 * works on its own, reading the importance of the package's own process from the running-process
 * list.
 */
package com.bytedance.giantoslib.common.utils.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.util.Log
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.StringUtils
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader

/**
 * 进程工具类
 */
object ProcessUtils {

    private const val TAG = "ProcessUtils"
    /**
     * Cache for getCurrentProcessName, where empty means unresolved; when every source fails, the
     * whole chain runs again on the next call.
     */
    private var sCurrentProcessName = ""
    //服务进程
    const val MESSAGE_PROCESS_SUFFIX = ":push"


    @JvmStatic
    fun getCurrentProcessName(context: Context): String {
        if (!StringUtils.isEmpty(sCurrentProcessName)) {
            return sCurrentProcessName
        }

        //1 获取进程名称
        sCurrentProcessName = getCurrentProcessNameFromApplication()
        if (!StringUtils.isEmpty(sCurrentProcessName)) {
            return sCurrentProcessName
        }
        //2 反射获取
        sCurrentProcessName = getCurrentProcessNameFromActivityThread()
        //反射获取失败，再从 /proc 中获取
        if (!StringUtils.isEmpty(sCurrentProcessName)) {
            return sCurrentProcessName
        }

        //3
        sCurrentProcessName = getCurProcessNameFromProc()
        if (!StringUtils.isEmpty(sCurrentProcessName)) {
            return sCurrentProcessName
        }

        //4 获取失败，最终方案
        sCurrentProcessName = getCurProcessNameFromActivityManager(context)
        return sCurrentProcessName
    }

    private fun getCurrentProcessNameFromApplication(): String {
        // Application.getProcessName exists only from API 28, so older devices get an empty string
        // and fall through to the next source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                return Application.getProcessName()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ""
    }

    private fun getCurrentProcessNameFromActivityThread(): String {
        try {
            // Loads ActivityThread without initializing it and invokes its static
            // currentProcessName with a null receiver; any failure or a non-String result yields
            // an empty string.
            val activityThread = Class.forName(
                "android.app.ActivityThread", false,
                Application::class.java.classLoader
            )
            val methodCurrentProcessName = activityThread.getDeclaredMethod("currentProcessName")
            methodCurrentProcessName.isAccessible = true
            val currentProcessName = methodCurrentProcessName.invoke(null)
            if (currentProcessName is String) {
                val processName: String = currentProcessName
                return processName
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return ""
    }


    /**
     * A null context, no pid match or any exception leaves the result empty; the loop has no
     * break, so when several entries carry this pid the last one wins.
     */
    private fun getCurProcessNameFromActivityManager(context: Context?): String {
        var processName: String = ""
        if (context != null) {
            try {
                val pid = Process.myPid()
                val am: ActivityManager =
                    context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                val runningAppProcesses: List<ActivityManager.RunningAppProcessInfo> =
                    am.getRunningAppProcesses()
                for (processInfo in runningAppProcesses) {
                    if (processInfo.pid == pid) {
                        if (Logger.debug()) {
                            Logger.d("Process", "processName = " + processInfo.processName)
                        }
                        processName =
                            processInfo.processName
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return processName
    }


    /**
     * 判断是否是运行在主进程
     *
     * @param context     上下文
     * @param currentProcessName 应用的进程名称
     * @return true 是主进程
     */
    @JvmStatic
    fun isMainProcess(context: Context, currentProcessName: String?): Boolean {
        // Compares against ApplicationInfo.processName, the package's default process, so a name
        // like "com.app:push" against "com.app" gives false; a package that cannot be found also
        // gives false.
        val pm = context.packageManager
        var packageInfo: PackageInfo
        try {
            packageInfo = pm.getPackageInfo(
                context.packageName,
                PackageManager.GET_SERVICES
            )
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }

        return TextUtils.equals(currentProcessName, packageInfo.applicationInfo!!.processName)
    }


    @JvmStatic
    fun isMainProcessFromPkgInfo(context: Context): Boolean {
        // Same decision as the two-argument isMainProcess, fed with the cached name from
        // getCurrentProcessName.
        val currentProcess = getCurrentProcessName(context)
        return isMainProcess(context, currentProcess)
    }

    @JvmStatic
    fun isMainProcess(context: Context): Boolean {
        // Any name with a colon, such as one ending in MESSAGE_PROCESS_SUFFIX, is a sub-process
        // and is rejected; otherwise the name must equal the package name exactly, so an empty
        // name fails.
        val currentProcess = getCurrentProcessName(context)
        if (currentProcess != null && currentProcess.contains(":")) {
            return false
        }
        return if (currentProcess != null && currentProcess == context.packageName) true else false
    }

    private fun getCurProcessNameFromProc(): String {
        var reader: BufferedReader? = null
        try {
            val myPid = Process.myPid()
            // cmdline holds the argument strings separated by NUL bytes, and ISO-8859-1 maps each
            // byte to one char. The loop stops at the first NUL (read returns 0) or at end of
            // stream (-1), so only the first argument, the process name, is kept.
            reader = BufferedReader(
                InputStreamReader(
                    FileInputStream("/proc/$myPid/cmdline"),
                    "iso-8859-1"
                )
            )
            var c: Int
            val processName = StringBuilder()
            while (reader.read().also { c = it } > 0) {
                processName.append(c.toChar())
            }
            if (Logger.debug()) {
                Logger.d("Process", "get processName = $processName")
            }
            return processName.toString()
        } catch (e: Throwable) {
        } finally {
            // Any error while reading leaves an empty result; the reader is closed in every case,
            // and errors from close are ignored.
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        return ""
    }

    @JvmStatic
    fun isProcessBackground(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var isBackground = true
        var processName = ""
        // 以最后一个匹配包名的进程为准，未找到时视为后台
        for (processInfo in am.runningAppProcesses) {
            // Only the entry named exactly like the package counts, so sub-processes such as
            // ":push" never change the answer.
            if (processInfo.processName == context.packageName) {
                processName = processInfo.processName
                // Only FOREGROUND and VISIBLE count as foreground; IMPORTANCE_BACKGROUND and every
                // other level, for example a service level, count as background.
                isBackground =
                    processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND ||
                            (processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                                    processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE)
            }
        }
        if (isBackground) { // 处于后台
            Log.d(TAG, "background+$processName")
        } else {
            // 处于前台
            Log.d(TAG, "foreground:$processName")
        }
        return isBackground
    }

}
