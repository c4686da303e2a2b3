/*
 * Keeps a bounded in-memory history of activity resumes plus the identity of the last seen
 * activity. start registers lifecycle callbacks on the Application. Each resume queues a task
 * through IoExecutor that takes a record from acquireRecord, which keeps at most 200 and reuses
 * the oldest, and fills it with the activity class, time, status and resumed fragment names.
 * trackActivity updates the companion fields on create, start and resume. getResumedRecords reads
 * a snapshot of the history under the same lock.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.google.gson.annotations.SerializedName
import java.util.LinkedList

class PageTracker {
    companion object {
        /**
         * Returns a [PageTracker]
         */
        val instance: PageTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PageTracker()
        }

        /**
         * Holds the string "null" when no activity is current; onActivityStopped resets it only
         * when the stopped activity's hash equals activityHash.
         */
        private var activityName: String = "null"
        /**
         * Starts at -1 and is never reset on stop, so it keeps the last tracked activity's hash.
         */
        var activityHash: Int = -1
            private set
        private var activityClassName: String = "null"
    }

    /**
     * Page track data class
     */
    data class PageRecord(
        @SerializedName("page_type") var pageType: String = "",
        @SerializedName("page_name") var pageName: String = "",
        @SerializedName("timestamp") var timestamp: Long = 0L,
        @SerializedName("extra")
        var extra: MutableMap<String, Any> = mutableMapOf()
    )

    /**
     * The caller takes the timestamp, so it marks the callback moment rather than when the queued
     * task runs.
     */
    private fun recordPageStatus(activity: Activity, status: String, timestamp: Long) {
        IoExecutor.executeIo {
            // page name
            val pageRecord = acquireRecord().apply {
                pageType = "activity"
                pageName = activity.javaClass.name
                this.timestamp = timestamp
                // Cleared because acquireRecord may return a reused record that still holds an old
                // status and fragment list.
                extra.clear()
                extra["status"] = status
            }

            // fragments
            val list = mutableListOf<String>()
            if (status == "onResumed") {
                if (activity is FragmentActivity) {
                    // Any exception while reading fragments is swallowed, which leaves the list
                    // empty so no fragments key is written.
                    runCatching {
                        val fragments = activity.supportFragmentManager.fragments
                        fragments.filter { !it.isDetached && it.isResumed }.forEach {
                            list.add(it.javaClass.name)
                        }
                    }
                }
            }
            if (list.isNotEmpty()) {
                pageRecord.extra["fragments"] = list
            }
        }
    }

    private val records = LinkedList<PageRecord>()

    /**
     * return page record; once 200 records are kept, the oldest one is reused
     *
     * @return Page record object
     */
    @Synchronized
    private fun acquireRecord(): PageRecord {
        // With 200 records, poll removes the oldest at the head and it is re-added at the tail, so
        // the size stays 200.
        val record = if (records.size >= 200) {
            records.poll()
        } else {
            null
        } ?: PageRecord()

        records.add(record)
        return record
    }

    /**
     * Registers the activity alive listener
     *
     * @param context The context
     */
    private fun registerLifecycleCallbacks(context: Context) {
        // Returns without registering when the application context is not an Application, so no
        // records are ever made.
        val application = context.applicationContext as? Application ?: return
        application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                trackActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                trackActivity(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                recordPageStatus(activity, "onResumed", System.currentTimeMillis())
                trackActivity(activity)
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
                if (activity.hashCode() == activityHash) {
                    activityName = "null"
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }

        })
    }

    /**
     * track activity
     *
     * @param activity The parameter
     */
    private fun trackActivity(activity: Activity) {
        activityName = activity.javaClass.name
        activityHash = activity.hashCode()
        activityClassName = activity.javaClass.name
    }

    /**
     * Start
     *
     * @param context The context
     */
    fun start(context: Context) {
        registerLifecycleCallbacks(context)
    }

    /**
     * Returns up to 20 resumed records, newest first.
     */
    @Synchronized
    fun getResumedRecords(): List<PageRecord> {
        return records
            .toList()
            .filterTo(mutableListOf()) {
                it.extra["status"] == "onResumed"
            }.let {
                // Records are appended at the tail, so reversing puts the newest first; with 35
                // matches, only the first 20 are returned.
                it.reverse()
                it.subList(0, it.size.coerceAtMost(20))
            }
    }
}
