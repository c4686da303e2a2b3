/*
 * Checks the result of a hooked call after it runs. It does this only when ValidationSwitch and
 * the "runningprocessreport" sub-config are both enabled and the call's id is 101303. It finds
 * this process's entry, by pid, in a ProcessSnapshotProvider snapshot and in the list that
 * getRunningProcesses obtains through HeliosHookDispatcher. It then compares their fields. On any
 * difference it logs an error and posts a deferred "replace_error" report to TimonMonitor. Every
 * path in preInvoke and postInvoke returns true, so the check never vetoes the call.
 */
package unnamed

import android.app.ActivityManager
import android.os.Process
import com.bytedance.timon.pipeline.ComponentDeps
import org.json.JSONObject
import java.util.Arrays
import kotlin.concurrent.withLock

@ComponentDeps(required = [ValidateSystemDependency::class])
class ProcessValidator : PrivacyInterceptor3 {

    companion object {
        /**
         * 是否需要允许测试模式
         */
        private var testMode = false

        /**
         * A null process gives an empty string. Otherwise the package list is joined with a
         * fullwidth bar, for example "processName:p,pkgList:a｜b,importance:100,…", ending with
         * lastTrimLevel.
         */
        fun describe(process: ActivityManager.RunningAppProcessInfo?): String {
            process ?: return ""
            val processName = process.processName
            val pkgList = process.pkgList
            return "processName:" + processName + ",pkgList:" +
                    pkgList.joinToString("｜") +
                    ",importance:" + process.importance +
                    ",importanceReasonCode:" + process.importanceReasonCode +
                    ",pid:" + process.pid +
                    ",uid:" + process.uid +
                    ",lru:" + process.lru +
                    ",lastTrimLevel:" + process.lastTrimLevel
        }
    }

    /**
     * @param activityManager Ams对象
     * @return 正在运行的进程集合
     */
    private fun getRunningProcesses(
        activityManager: ActivityManager
    ): MutableList<ActivityManager.RunningAppProcessInfo>? {
        // The dispatcher is asked first, with the same id postInvoke filters on. If it sets the
        // flag, its value stands in for the real result. Otherwise the platform call runs.
        val reflectionResult = HeliosHookDispatcher().dispatchPreInvoke(
            101303,
            "android/app/ActivityManager",
            "getRunningAppProcesses",
            activityManager,
            arrayOf(),
            "java.util.List",
            desc(false, "()Ljava/util/List;")
        )
        if (reflectionResult.isFlag) {
            // This is an unchecked cast of whatever value the dispatcher supplied.
            return reflectionResult.value as MutableList<ActivityManager.RunningAppProcessInfo>?
        }
        return activityManager.runningAppProcesses
    }

    override fun preInvoke(componentRegistry: ComponentRegistry): Boolean {
        return true
    }

    override fun name(): String = "ValidateSystem"

    /**
     * @param componentRegistry 组件注册器
     */
    override fun postInvoke(componentRegistry: ComponentRegistry): Boolean {
        if (!ValidationSwitch.isEnabled()) {
            return true
        }

        var apiId: Int
        // The registry's components are read under its read lock. The `as` cast throws if no
        // ReflectCallInfo is registered.
        componentRegistry.lock.readLock().withLock {
            val reflectCallInfo =
                componentRegistry.components[ReflectCallInfo::class] as ReflectCallInfo
            apiId = reflectCallInfo.getId()
        }
        if (apiId != 101303) {
            return true
        }
        val configObject =
            ConfigService2.getSubConfig(
                "timon_config",
                "runningprocessreport"
            )
        // A missing config, missing key or non-boolean path skips the check and returns true.
        val isEnable = configObject?.get("enable")?.asBoolean
            ?: return true
        if (!isEnable) {
            return true
        }
        // The second component of the snapshot is taken as the reference list of processes.
        val activityManagerService =
            ProcessSnapshotProvider.snapshot().component2() as List<ActivityManager.RunningAppProcessInfo>
        val pid = Process.myPid()

        // A linear search for this process's pid. It stays null if the snapshot has no such entry.
        var originProcess: ActivityManager.RunningAppProcessInfo? = null
        for (item in activityManagerService) {
            if (item.pid == pid) {
                originProcess = item
                break
            }
        }
        var activityManager: ActivityManager
        componentRegistry.lock.readLock().withLock {
            val reflectCallInfo =
                componentRegistry.components[ReflectCallInfo::class] as ReflectCallInfo
            // The call's receiver is reused to query the process list again.
            activityManager = reflectCallInfo.thisOrClass as ActivityManager
        }
        if (testMode && originProcess != null) {
            originProcess.processName = "Timon_TEST"
        }
        // A null list from the dispatcher or the platform means there is nothing to compare.
        val replaceRunningAppProcesses =
            getRunningProcesses(activityManager)
                ?: return true
        var replaceProcess: ActivityManager.RunningAppProcessInfo? = null
        for (item in replaceRunningAppProcesses) {
            if (item.pid == pid) {
                replaceProcess = item
                break
            }
        }
        if (replaceProcess == null) {
            return true
        }
        // The method returns early only when the names match, the package lists match (or the
        // snapshot entry has none), and importance, reason code, uid, lru and trim level are all
        // equal. With a null originProcess, the names can match only if both are null, and the
        // inner null check then falls through to the report.
        if (originProcess?.processName == replaceProcess.processName) {
            // a missing package list on the first process counts as a match
            if (originProcess?.pkgList?.let { Arrays.equals(it, replaceProcess.pkgList) } != false) {
                if (originProcess != null) {
                    if (originProcess.importance == replaceProcess.importance
                        && originProcess.importanceReasonCode == replaceProcess.importanceReasonCode
                        && originProcess.uid == replaceProcess.uid
                        && originProcess.lru == replaceProcess.lru
                        && originProcess.lastTrimLevel == replaceProcess.lastTrimLevel
                    ) {
                        return true
                    }
                }
            }
        }


        // The report is built later through postAfterLayout and captures apiId and both entries.
        // attachParams stays empty.
        DeferredRunnables.postAfterLayout {
            val params = JSONObject()
            val attachParams = JSONObject()
            params.put("api_id", apiId.toString())
            params.put("issue_type", "replace_error")
            params.put("replaceProcess", describe(replaceProcess))
            params.put("originProcess", describe(originProcess))
            TimonMonitor.report(
                "timon_major_issue",
                params,
                null,
                attachParams
            )
        }
        // The error is logged right away, apart from when the deferred report runs.
        TimonLogger.error(
            "ProcessUtil", "runningappprocesses出现替换错误"
        )
        return true
    }
}
