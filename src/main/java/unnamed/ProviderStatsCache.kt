/*
 * Counts per calendar day how often each kind of device identifier was recorded, keeps the latest
 * value per day and kind in a multi-process shared preference store, and reports totals over
 * recent days. recordStat and queryStats both first queue a cleanup of days older than one year,
 * then queue their own work on TaskExecutor, so store access runs on the executor rather than on
 * the caller. Days are yyyyMMdd strings; a single "date" set lists every recorded day, and per-day
 * keys hold the type set, count and last value. A missing context or store makes recording do
 * nothing and querying return an empty array.
 */
package unnamed

import android.content.Context
import com.bytedance.upc.cache.ApiMultiProcessSharedProvider
import com.bytedance.upc.common.ICommonBusinessService
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object ProviderStatsCache {

    /**
     * The six identifier kinds that queryStats reports and cleanup clears; recordStat accepts any
     * type string.
     */
    private val statKeys = setOf(
        "IMEI",
        "DEVICE_ID",
        "IMSI",
        "OAID",
        "MAC_ADDRESS",
        "ANDROID_ID"
    )

    /**
     * Pattern yyyyMMdd gives day strings whose text order matches date order, which the range and
     * cutoff comparisons rely on.
     */
    private val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)

    /**
     * Any failure to look up the service yields null instead of an exception.
     */
    private fun getAppContext(): Context? = try {
        ServiceManager.get().getService(ICommonBusinessService::class.java).getContext()
    } catch (_: Throwable) {
        null
    }

    /**
     * Wraps the reader lookup so any throw becomes null; callers treat null as having no store and
     * stop.
     */
    private fun getSharedProvider(): ApiMultiProcessSharedProvider.SharedPrefsReader? = try {
        ApiMultiProcessSharedProvider.getReader(getAppContext())
    } catch (_: Throwable) {
        null
    }

    /**
     * For type IMEI, count#<day>#IMEI holds an Int, value#<day>#IMEI the last String, and
     * type#<day> the set of types seen that day.
     */
    private fun buildCountKey(date: String, type: String) = "count#$date#$type"
    private fun buildTypeKey(date: String) = "type#$date"
    private fun dateKeyName() = "date"
    private fun buildValueKey(date: String, type: String) = "value#$date#$type"

    /*
     * 清理一年前的数据。
     */
    private fun scheduleCleanup() {
        TaskExecutor.execute {
            val provider = getSharedProvider() ?: return@execute
            // The cutoff is now minus a fixed 365 days of milliseconds, then formatted as a day
            // string.
            val oneYearAgo = Calendar.getInstance(Locale.US).apply {
                timeInMillis -= 365 * 24 * 60 * 60 * 1000L
            }
            val cutoffDate = dateFormat.format(oneYearAgo.time)
            // Days strictly after the cutoff stay in the date set; days strictly before it have
            // their count and value keys cleared.
            val keepDates = provider.getStringSet(dateKeyName(), null)?.filter { it > cutoffDate }?.toSet()
                ?: emptySet()
            val oldDates = provider.getStringSet(dateKeyName(), null)?.filter { it < cutoffDate }
                ?: emptyList()

            // Nothing is written when no recorded day is older than the cutoff.
            if (oldDates.isEmpty()) return@execute

            try {
                val editor = provider.newEditor()
                editor?.putStringSet(dateKeyName(), keepDates)
                oldDates.forEach { date ->
                    statKeys.forEach { type ->
                        editor?.putNull(buildCountKey(date, type))
                        editor?.putNull(buildValueKey(date, type))
                    }
                }
                editor?.commit()
            } catch (_: Throwable) {
            }
        }
    }

    /*
     *
     * 向外提供查询接口
     *
     */
    fun queryStats(limit: Int, callback: (JSONArray) -> Unit) {
        scheduleCleanup()
        TaskExecutor.execute {
            // Midnight today in the default time zone; the range ends the day before, so today is
            // never counted.
            val dayStart = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val endDate = dateFormat.format(dayStart.timeInMillis - 1)
            // Steps back limit whole days from midnight, treating zero or negative limits as 1.
            // With limit 3 the range covers the three days before today; with limit 1, start and
            // end are both yesterday.
            val startDate = dayStart.apply {
                timeInMillis -= (limit.takeIf { it > 0 } ?: 1) * (24 * 60 * 60 * 1000L)
            }.let { cal ->
                dateFormat.format(cal.time)
            }
            val result = JSONArray()
            try {
                // Without a store the empty array is delivered at once and the task ends.
                val provider = getSharedProvider() ?: return@execute callback.invoke(result)
                statKeys.forEach { type ->
                    val validDates = provider.getStringSet(dateKeyName(), null)
                        ?.filter { it >= startDate && it <= endDate }
                        ?.takeIf { it.isNotEmpty() }

                    // Sums this type's daily counts over the days in range, 0 when none match;
                    // counts 2 and 5 give 7.
                    var totalQueryCount = validDates?.sumOf { date ->
                        provider.getInt(buildCountKey(date, type), 0)
                    } ?: 0

                    // Scans every recorded day, not just the range, in the set's iteration order,
                    // and takes the first non-empty stored value, else an empty string.
                    val typeValue = provider.getStringSet(dateKeyName(), null)?.asSequence()
                        ?.map { date -> provider.getString(buildValueKey(date, type), "") ?: "" }
                        ?.firstOrNull { it.isNotEmpty() } ?: ""

                    // One object per statKeys type is added, even when its count is 0 and its
                    // value is empty.
                    result.put(
                        JSONObject().apply {
                            put("name", type)
                            put("value", typeValue)
                            put("query_count", totalQueryCount)
                        }
                    )
                }
            } catch (_: Throwable) {
            }
            // Also reached after a failure inside the loop. If no store could be obtained, the
            // empty result was already delivered earlier.
            callback.invoke(result)
        }
    }

    /*
    * 记录的信息：
    * 1. 哪天请求的
    * 2. 请求了哪个类型
    * 3. 每个类型的请求次数
    * 4. 每个类型最近一次记录的值
    */
    fun recordStat(type: String, value: String) {
        // Records one occurrence of type for today and stores value as that day's latest value for
        // it.
        scheduleCleanup()
        TaskExecutor.execute {
            try {
                val provider = getSharedProvider() ?: return@execute
                // Today's day string in the default time zone, used for every key written below.
                val dateStr = dateFormat.format(Calendar.getInstance(Locale.US).time)

                // 读取当前计数
                val count = provider.getInt(buildCountKey(dateStr, type), 0)

                // 获取编辑对象
                val editor = provider.newEditor()

                // A new copy of the date set with today added is written only when today is
                // absent.
                val dates = provider.getStringSet(dateKeyName(), null) ?: emptySet()
                if (!dates.contains(dateStr)) {
                    editor?.putStringSet(dateKeyName(), dates.toMutableSet().apply { add(dateStr) })
                }

                // Same pattern for the per-day type set, which lists each type recorded on that
                // day.
                val types = provider.getStringSet(buildTypeKey(dateStr), null) ?: emptySet()
                if (!types.contains(type)) {
                    editor?.putStringSet(buildTypeKey(dateStr), types.toMutableSet().apply { add(type) })
                }

                // The count read before the editor was created goes up by one; a missing count
                // starts at 0 and becomes 1.
                editor?.putInt(buildCountKey(dateStr, type), count + 1)

                // Overwrites any earlier value for this type and day.
                editor?.putString(buildValueKey(dateStr, type), value)

                // All changes made through this editor are written together here; with a null
                // editor nothing is written.
                editor?.commit()
            } catch (e: Throwable) {
                // Failures are logged, not thrown, so callers never see them.
                UpcLog.logStackTrace(e)
            }
        }
    }
}
