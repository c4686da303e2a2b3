/*
 * Counts calls to privacy-sensitive APIs and app-ops in groups, one group per statistics config
 * entry, and reports each group's totals when a delayed main-handler message fires. onPrivacyEvent
 * and onAppOpsCall pick the first matching entry, and countCall starts that group's timer if none
 * is pending. It then either adds to an in-memory map keyed "foreground##metric" or posts a
 * StoreTask that writes "type##index##foreground##metric" to the local store. TimeoutTask turns
 * the group's counts into events through saveData and then clears them. onNewSettings reports
 * everything stored, cancels the timers and resets the groups under the same lock as the public
 * entry points.
 */
package unnamed

import android.os.Message
import com.bytedance.helios.api.config.ApiStatistics
import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.sdk.HeliosEnvImpl
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Monitor API call frequency and report statistics based on the current settings.
 */
object ApiStatisticsMonitor : SettingsProvider.Listener {

    /**
     * Parallel to apiStatistics: entry i holds group i's counts, keyed "foreground##metric".
     */
    private val statisticsList = ArrayList<ConcurrentHashMap<String, AtomicLong>>()

    // 持久化存储仓库
    private val localStore: LocalStatisticsStore? =
        HeliosEnvImpl.get().Oooo000()?.openRepository("helios_api_statistics_repo", 1)

    private var apiStatistics: List<ApiStatistics> = emptyList()

    /**
     * Stored counts are reported using the type held inside each key, so the flush stays correct
     * even though the config list is replaced right after.
     */
    @Synchronized
    override fun onNewSettings(newSettings: SettingsData) {
        // 配置更新时，上报并清除本地暂存的数据
        flushLocalStore()

        // 停止旧分组的定时器并清空计数器
        statisticsList.indices.forEach { index ->
            HeliosLogger.log("Helios-Frequency-Manager", "stop timer: group=$index")
            // Matches the timers countCall posts, which use the group index as what and
            // "statistics" as obj.
            MainHandlerProvider.getMainHandler().removeMessages(index, "statistics")
        }
        statisticsList.clear()

        apiStatistics = newSettings.apiStatistics
        // Adds one empty map per entry so statisticsList[i] exists for every valid config index.
        apiStatistics.indices.forEach { _ ->
            statisticsList.add(ConcurrentHashMap())
        }
    }

    /**
     * A negative index means no config entry matched, so the call is not counted.
     */
    private fun countCall(configIndex: Int, metricValue: String) {
        if (configIndex < 0) return
        // Only the first call in a window starts a timer; calls within the OooO0Oo() delay all add
        // to the counts that one TimeoutTask reports.
        if (!MainHandlerProvider.getMainHandler().hasMessages(configIndex, "statistics")) {
            HeliosLogger.log("Helios-Frequency-Manager", "start timer: group=$configIndex")
            // The Runnable passed to obtain runs when the message is dispatched; what and obj let
            // hasMessages and removeMessages find it.
            val message = Message.obtain(MainHandlerProvider.getMainHandler(), createTimeoutTask(configIndex))
            message.what = configIndex
            message.obj = "statistics"
            MainHandlerProvider.getMainHandler().sendMessageDelayed(message, apiStatistics[configIndex].OooO0Oo())
        }

        // 检查该项配置是否开启持久化上报存储模式
        if (apiStatistics[configIndex].OooO0O0() && localStore != null) {
            // 开启了持久化：将本次计数异步写入本地存储
            MainHandlerProvider.getMainHandler().post(StoreTask(configIndex, metricValue))
        } else {
            // 未开启持久化：在内存中累加计数
            val isForeground = AppLifecycleMonitor.getInstance().isForeground()
            val key = buildKey(isForeground, metricValue)
            // Get-or-create followed by put; callers hold the object lock, so these steps do not
            // interleave between calls.
            val currentCount = statisticsList[configIndex][key] ?: AtomicLong(0)
            currentCount.incrementAndGet()
            statisticsList[configIndex][key] = currentCount
            HeliosLogger.log("Helios-Frequency-Manager", "store memory $configIndex $key = ${currentCount.get()}")
        }
    }

    private fun createTimeoutTask(configIndex: Int): Runnable {
        return TimeoutTask(configIndex)
    }

    private class TimeoutTask(private val configIndex: Int) : Runnable {
        override fun run() {
            HeliosLogger.log("Helios-Frequency-Manager", "time out: group=$configIndex")
            // 在超时回调中执行聚合上报
            if (apiStatistics[configIndex].OooO0O0() && localStore != null) {
                // 开启持久化：从本地存储提取对应分组的计数进行上报并清理
                val prefix = buildKey(apiStatistics[configIndex].OooO0o0(), configIndex)
                val allData = localStore.getAll()
                if (allData != null) {
                    // For type "api" and index 2 the prefix is "api##2", and the stored key
                    // "api##2##true##camera" becomes "true##camera" for saveData.
                    val dataToReport = allData.filterKeys { it.startsWith(prefix) }
                    val keysToReport = dataToReport.keys
                    @Suppress("UNCHECKED_CAST")
                    val reportData = dataToReport.mapKeys { it.key.removePrefix("$prefix##") } as Map<String, Long>
                    saveData(reportData, apiStatistics[configIndex].OooO0o0())
                    // 上报完成后清除已固化的本地记录
                    keysToReport.forEach { localStore.remove(it) }
                }
            } else {
                // 未开启持久化：从内存读取并回传，上报完成后清空
                val statisticsMap = statisticsList.getOrNull(configIndex)
                statisticsMap?.let {
                    saveData(it.mapValues { (_, value) -> value.get() }, apiStatistics[configIndex].OooO0o0())
                    // Emptied after reporting so the next window counts from zero.
                    statisticsList[configIndex].clear()
                }
            }
        }
    }

    // 持久化存储异步任务
    private class StoreTask(private val configIndex: Int, private val metricValue: String) : Runnable {
        override fun run() {
            val typeName = apiStatistics[configIndex].OooO0o0()
            // Foreground state is read when the task runs on the main thread, not at the time of
            // the call.
            val isForeground = AppLifecycleMonitor.getInstance().isForeground()
            val key = buildKey(typeName, configIndex, isForeground, metricValue)
            
            val currentCount = localStore!!.getLong(key, 0L)
            localStore.putLong(key, currentCount + 1L)
            HeliosLogger.log("Helios-Frequency-Manager", "store local $key = ${currentCount + 1L}")
        }
    }

    /**
     * Expects "foreground##metric" keys; limit 2 keeps any further "##" in the metric, so
     * "false##a##b" gives metric "a##b". Zero or negative counts are skipped.
     */
    private fun saveData(data: Map<String, Long>, type: String) {
        for ((key, value) in data) {
            if (value <= 0) continue
            val split = key.split("##", limit = 2)
            if (split.size < 2) continue
            
            val isForeground = split[0].toBoolean()
            val metricValue = split[1]

            val event = ApmEvent.apiStatistics(
                type,
                metricValue,
                isForeground,
                value,
            )
            PrivacyReporter.post(event)
        }
    }

    // 将本地存储中积攒的数据全部上报并清空
    private fun flushLocalStore() {
        val allData = localStore?.getAll()
        if (allData != null) {
            for ((key, value) in allData) {
                // Keys are "type##index##foreground##metric"; the index part is unused here, and
                // limit 4 keeps any "##" inside the metric.
                val split = key.split("##", limit = 4)
                if (split.size < 4) continue
                
                val type = split[0]
                val metricValue = split[3]
                val isForeground = split[2].toBoolean()

                val event = ApmEvent.apiStatistics(
                    type,
                    metricValue,
                    isForeground,
                    value as Long,
                )
                PrivacyReporter.post(event)
            }
        }
        // Runs even when getAll returns null.
        localStore?.clear()
    }

    /**
     * Both branches join the parts with "##": buildKey("api", 3) gives "api##3", and a null part
     * becomes "null".
     */
    private fun buildKey(vararg key: Any?): String {
        return if (HeliosEnvImpl.get().OooOooo().OooOo0o()) {
            key.joinToString("##")
        } else {
            var result = ""
            for (part in key) {
                result = result + part + "##"
            }
            result.removeSuffix("##")
        }
    }

    @Synchronized
    fun onAppOpsCall(opStr: String) {
        val index = getAppOpsConfigIndex(opStr)
        countCall(index, opStr)
    }

    /**
     * When OooO0o() is true the OooO0OO() list excludes ops; otherwise an empty list matches every
     * op and a non-empty one only the listed ops. The first matching "appops" entry wins, or -1.
     */
    private fun getAppOpsConfigIndex(opStr: String): Int {
        return apiStatistics.indexOfFirst {
            it.OooO0o0() == "appops" && if (it.OooO0o()) {
                !it.OooO0OO().contains(opStr)
            } else {
                it.OooO0OO().isEmpty() || it.OooO0OO().contains(opStr)
            }
        }
    }

    @Synchronized
    fun onPrivacyEvent(event: PrivacyEvent) {
        val index = getApiConfigIndex(event)
        // The metric string is Oooo000() and OooOOoo() joined by "_".
        countCall(index, "${event.Oooo000()}_${event.OooOOoo()}")
    }

    /**
     * Same matching rule as getAppOpsConfigIndex, for "api" entries, testing event.OooOOoo()
     * against OooO00o().
     */
    private fun getApiConfigIndex(event: PrivacyEvent): Int {
        return apiStatistics.indexOfFirst {
            it.OooO0o0() == "api" && if (it.OooO0o()) {
                !it.OooO00o().contains(event.OooOOoo())
            } else {
                it.OooO00o().isEmpty() || it.OooO00o().contains(event.OooOOoo())
            }
        }
    }
}
