/*
 * Watches activity lifecycle through Application callbacks once attach is called. The current
 * activity's class name and hash are kept in companion state, and a page record is logged on every
 * resume. That record is filled on the IO executor from obtainRecord, which holds at most 200
 * records by reusing the oldest. getResumedRecords reads the same list under the same lock and
 * returns up to 20 resumed records, newest first.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.gson.annotations.SerializedName
import java.util.LinkedList

class PageTracker2 {

    companion object {

        /** current activity name */
        private var currentActivityName = "null"

        /** current activity class name, reset to "null" when that activity stops */
        private var currentActivityTitle = "null"

        /** current activity hash */
        var currentActivityHash: Int = -1
            /**
             * Only setCurrentActivity writes this; onActivityStopped compares against it to decide
             * whether to clear the title.
             */
            private set

        /**
         * Built lazily once, with creation synchronized across threads.
         */
        val instance: PageTracker2 by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PageTracker2() }

        private fun setActivityName(name: String) {
            // Changes only the title; the name and hash keep their last values.
            currentActivityTitle = name
        }
    }

    private val records: LinkedList<PageRecord> = LinkedList()

    /**
     * 页面记录
     */
    data class PageRecord(
       @SerializedName("page_type")
        var pageType: String = "",
        @SerializedName("page_name")
        var pageName: String = "",
        @SerializedName("timestamp")
        var timestamp: Long = 0,
        @SerializedName("extra")
        var extra: MutableMap<String, Any> = mutableMapOf()
    )

    /**
     * 记录页面事件
     */
    private fun recordPageEvent(activity: Activity, pageStatus: String, time: Long) {
        AppExecutors.executeIo {
            val record = obtainRecord()
            // The record may be a reused one, so stale extras such as an old fragments list are
            // cleared first.
            record.extra.clear()
            record.pageType = "activity"
            record.pageName = activity.javaClass.name
            record.timestamp = time
            record.extra["status"] = pageStatus
            val fragmentList = mutableListOf<String>()
            if (pageStatus == "onResumed") {
                if (activity is FragmentActivity) {
                    try {
                        // Only fragments that are still attached and resumed count; any Throwable
                        // from the fragment manager is swallowed, leaving the list empty.
                        activity.supportFragmentManager.fragments.filter { !it.isDetached && it.isResumed }
                            .forEach { fragment ->
                                fragmentList.add(fragment.javaClass.name)
                            }
                    } catch (ignore: Throwable) {
                    }
                }
            }
            // The fragments key is left out, not set to an empty list, when no fragment was found.
            if (fragmentList.isNotEmpty()) {
                record.extra["fragments"] = fragmentList
            }
        }
    }

    @Synchronized
    fun getResumedRecords(): List<PageRecord> {
        // Copies and filters under the lock, then reverses so the newest comes first; with 30
        // resumed records stored, the 20 most recent are returned.
        val list = records.toMutableList()
            // 只保留 onResumed 的页面记录
            .filter { it.extra["status"] == "onResumed" }
            .toMutableList()
        if (list.isNotEmpty()) {
            list.reverse()
            return list.subList(0, list.size.coerceAtMost(20))
        }
        return list
    }

    /**
     * 安装
     */
    fun attach(context: Context) {
        registerLifecycleCallbacks(context)
    }

    /**
     * 页面生命周期监听
     */
    private fun registerLifecycleCallbacks(context: Context) {
        // If the application context is not an Application, no callbacks are registered and
        // nothing is ever recorded.
        val application = context.applicationContext as? Application
        if (application != null) {
            // Activity 生命周期
            // 初始化生命周期观察者
            application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    setCurrentActivity(activity)
                }

                override fun onActivityResumed(activity: Activity) {
                    // The timestamp is taken here on the callback thread, before the IO work runs.
                    recordPageEvent(
                        activity,
                        "onResumed",
                        System.currentTimeMillis()
                    )
                    // 当前 Activity 设置为 activity
                    setCurrentActivity(activity)
                }

                override fun onActivityStarted(activity: Activity) {
                    setCurrentActivity(activity)
                }

                override fun onActivityPaused(activity: Activity) {
                }

                override fun onActivityStopped(activity: Activity) {
                    // Only a stop of the current activity clears the title; the hash is left
                    // unchanged.
                    if (activity.hashCode() == currentActivityHash) {
                        setActivityName("null")
                    }
                }

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                }
            })
        }
    }

    /**
     * 当前 Activity 设置为 activity
     */
    private fun setCurrentActivity(activity: Activity) {
        currentActivityTitle = activity.javaClass.name
        currentActivityHash = activity.hashCode()
        currentActivityName = activity.javaClass.name
    }

    @Synchronized
    private fun obtainRecord(): PageRecord {
        // At 200 records the oldest is polled from the head and re-added at the tail, so the size
        // stays 200; below that a new PageRecord is appended.
        val extra = if (records.size >= 200) {
            records.poll()
        } else {
            null
        } ?: PageRecord()
        records.add(extra)
        return extra
    }
}
