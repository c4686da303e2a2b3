/*
 * Counts privacy events per matching frequency configuration and reports when a configuration's
 * recent count exceeds its limit. recordEvent prunes entries older than the configuration's
 * session interval, appends a pair under the configuration name in a shared static map, and then
 * dispatches the event. isLimited and isFrequencyLimited prune the same lists and compare their
 * sizes with limitCount. When an event is supplied, recordFrequencyLog attaches a log of the
 * breach to it.
 */
package unnamed

import com.bytedance.helios.api.consumer.EventHandler
import com.bytedance.helios.api.consumer.FrequencyExtra
import com.bytedance.helios.api.consumer.FrequencyLog
import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.sdk.HeliosEnvImpl

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class FrequencyLimiter private constructor() : EventHandler {
    companion object {
        @JvmField
        val instance = FrequencyLimiter()

        /**
         * Keyed by configuration name and held in the companion, so the lists are shared at class
         * level.
         */
        private val monitorSessionStore = ConcurrentHashMap<String, CopyOnWriteArrayList<Pair<Long, Int>>>()
    }

    private fun pruneExpired(key: String, sessionIntervalTime: Long) {
        val apiWithSessionDateList = monitorSessionStore[key]
        if (apiWithSessionDateList.isNullOrEmpty()) return

        // Example: an interval of 60000 at time 100000 gives 40000, so a pair stamped 30000 is
        // dropped and one stamped 50000 is kept.
        val expirationTimestamp: Long = System.currentTimeMillis() - sessionIntervalTime

        val overdueList = apiWithSessionDateList
            .filter { (timestamp, _) -> timestamp < expirationTimestamp }

        if (overdueList.isEmpty()) return

        // The same pruned list is put back under its key.
        apiWithSessionDateList.removeAll(overdueList)
        monitorSessionStore[key] = apiWithSessionDateList
    }

    private fun getMatchingConfigs(privacyEvent: PrivacyEvent): List<FrequencyConfig> {
        return HeliosEnvImpl.get().OooOooo().OooOOoo()
            .filter { it.eventFilter.matches(privacyEvent.OooOOoo(), privacyEvent.OooOOO()) }
    }

    private fun applyFrequencyLimits(frequencyConfigs: List<FrequencyConfig>, privacyEvent: PrivacyEvent?): Boolean {
        // fold does not stop at the first limited configuration, so every configuration is pruned
        // and, when limited, logged.
        val anyLimited = frequencyConfigs.fold(false) { acc, et ->
            instance.pruneExpired(et.name, et.sessionIntervalTime)
            val sessionList = monitorSessionStore[et.name]

            // The comparison is strictly greater, so with limitCount 3 three stored events pass
            // and a fourth makes the configuration limited.
            val isLimited = (sessionList?.size ?: 0) > et.limitCount
            val result = acc || isLimited

            // A null event, as passed by isFrequencyLimited, only checks the limit without
            // logging.
            if (isLimited && privacyEvent != null) {
                instance.recordFrequencyLog(et, privacyEvent)
            }
            result
        }
        return anyLimited
    }

    /**
     * Handler entry point that forwards to recordEvent.
     */
    override fun OooO00o(event: PrivacyEvent) {
        recordEvent(event)
    }

    override fun OooO0O0(): Int {
        return 0
    }

    fun recordFrequencyLog(frequencyConfig: FrequencyConfig, privacyEvent: PrivacyEvent) {
        val apiWithSessionTimestampList = monitorSessionStore[frequencyConfig.name]

        // 频率控制触发时的调用次数
        val frequencyLimitValue = apiWithSessionTimestampList?.size ?: 0
        // The logged count is the list size after pruning, taken when the breach is detected.
        val frequencyLog = FrequencyLog(
            frequencyConfig.name,
            frequencyLimitValue,
            frequencyConfig.limitCount
        )

        // Call counts grouped by the second value of each stored pair
        apiWithSessionTimestampList
            ?.groupBy { it.second }
            ?.forEach { (dataType, list) ->
                frequencyLog.apiCallCountMap[dataType.toString()] = list.size
            }

        // OooOooO may return null, so in that case a new FrequencyExtra is passed to o00Ooo before
        // the adds below read OooOooO again.
        val frequencyExtra = privacyEvent.OooOooO() ?: FrequencyExtra()
        privacyEvent.o00Ooo(frequencyExtra)

        privacyEvent.OooOooO()?.frequencyNames?.add(frequencyLog.name)

        privacyEvent.OooOooO()?.frequencyLogs?.add(frequencyLog)
    }

    /**
     * Returns false when no configuration has that name; otherwise it prunes and checks that one
     * configuration without logging.
     */
    fun isFrequencyLimited(name: String): Boolean {
        return HeliosEnvImpl.get().OooOooo().OooOOoo().find { it.name == name }
            ?.let { applyFrequencyLimits(listOf(it), null) } ?: false
    }

    fun isLimited(privacyEvent: PrivacyEvent): Boolean {
        val frequencyConfigs = getMatchingConfigs(privacyEvent)
        return applyFrequencyLimits(frequencyConfigs, privacyEvent)
    }

    /**
     * The event is dispatched at the end even when no configuration matches.
     */
    fun recordEvent(privacyEvent: PrivacyEvent) {
        val frequencyConfigs = getMatchingConfigs(privacyEvent)
        frequencyConfigs.forEach {
            instance.pruneExpired(it.name, it.sessionIntervalTime)

            // A missing list is created here and stored by the put at the end of this loop body.
            val apiWithSessionDateList =
                monitorSessionStore[it.name] ?: CopyOnWriteArrayList()

            // Caps the list: with maxStoreSize 5 and five entries, the oldest is removed before
            // adding, leaving five.
            if (apiWithSessionDateList.size >= it.maxStoreSize)
                apiWithSessionDateList.remove(apiWithSessionDateList.first())

            // The first element, from Oooo0o, is the value pruneExpired compares against the
            // expiry time.
            apiWithSessionDateList.add(Pair(privacyEvent.Oooo0o(), privacyEvent.OooOOoo()))
            monitorSessionStore[it.name] = apiWithSessionDateList
        }
        PrivacyEventDispatcher.INSTANCE.dispatch(privacyEvent)
    }
}
