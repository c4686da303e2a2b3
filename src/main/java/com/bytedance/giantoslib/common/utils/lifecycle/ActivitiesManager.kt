/*
 * Tracks the app's activities from lifecycle callbacks that the caller forwards. It keeps a
 * creation-ordered stack, a separate stack of started activities and a state code for each
 * activity. The on... methods must be called in lifecycle order: created pushes onto the stack,
 * started and stopped add to and remove from the started stack, and destroyed pops. Foreground and
 * background detection flips one flag: the first resume after background notifies listeners of
 * foreground, and the stop that empties the started stack notifies background. Adding and removing
 * listeners, and copying the listener list, happen under the instance lock; the stacks and map are
 * not locked.
 */
package com.bytedance.giantoslib.common.utils.lifecycle

import android.app.Activity
import java.util.Stack
import kotlin.jvm.JvmStatic

class ActivitiesManager private constructor() {

    companion object {

        /**
         * gainActivityState returns ACTIVITY_UNKNOWN when no activity of the class is tracked or
         * it has no recorded state.
         */
        const val ACTIVITY_UNKNOWN: Int = -1
        const val ACTIVITY_CREATE: Int = 0
        const val ACTIVITY_START: Int = 2
        const val ACTIVITY_RESUME: Int = 3
        const val ACTIVITY_PAUSE: Int = 4
        const val ACTIVITY_STOP: Int = 5
        const val ACTIVITY_DESTROY: Int = 6

        @JvmStatic
        val instance: ActivitiesManager
            get() = Helper.getInstance()
    }

    /**
     * activityStack holds created, not yet popped activities in creation order;
     * startedActivityStack holds those between start and stop, so when it is empty nothing is
     * started.
     */
    private val activityStack = Stack<Activity>()
    private val startedActivityStack = Stack<Activity>()
    private val activityStatusMap = HashMap<Activity, Int>()
    private val appBackgroundListeners = ArrayList<OnAppBackGroundListener>()
    private var lastForegroundTime: Long = 0
    /**
     * Starts true so the first resume in the process counts as coming to the foreground and sets
     * lastForegroundTime.
     */
    private var isBgStatus = true
    var currentActivity: Activity? = null
        private set

    fun onActivityCreated(activity: Activity) {
        currentActivity = activity
        // pushActivity records ACTIVITY_UNKNOWN first; the next line overwrites it with
        // ACTIVITY_CREATE.
        pushActivity(activity)
        activityStatusMap[activity] = ACTIVITY_CREATE
    }

    fun onActivityStarted(activity: Activity) {
        startedActivityStack.add(activity)
        activityStatusMap[activity] = ACTIVITY_START
    }

    fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        if (isBgStatus) {
            lastForegroundTime = System.currentTimeMillis()
            isBgStatus = false
            // The list is copied under the lock, so a listener that adds or removes itself during
            // the callback does not change the list being iterated.
            synchronized(this) { ArrayList(appBackgroundListeners) }.forEach { listener ->
                listener.onAppForeground()
            }
        }
        activityStatusMap[activity] = ACTIVITY_RESUME
    }

    fun onActivityPause(activity: Activity) {
        activityStatusMap[activity] = ACTIVITY_PAUSE
    }

    fun onActivityStopped(activity: Activity) {
        currentActivity == activity
        startedActivityStack.remove(activity)
        // Background is reported once per foreground period: with A and B started, stopping A
        // leaves B and nothing fires; stopping B empties the stack and fires onAppBackground.
        if (!isBgStatus && startedActivityStack.isEmpty()) {
            isBgStatus = true
            synchronized(this) { ArrayList(appBackgroundListeners) }.forEach { listener ->
                listener.onAppBackground()
            }
        }
        activityStatusMap[activity] = ACTIVITY_STOP
    }

    fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) {
            currentActivity = null
        }
        activityStatusMap[activity] = ACTIVITY_DESTROY
        // popActivity drops the map entry again, so after this call the activity has no recorded
        // state.
        popActivity(activity)
    }

    // Walks the stack from the top and returns the first unfinished activity below curActivity.
    fun getPreviousActivity(curActivity: Activity): Activity? {
        var preActivity: Activity? = null
        // flag turns true once curActivity is passed. For stack [A, B, C] with curActivity C and B
        // finishing, the result is A. It is null when curActivity is absent or at the bottom.
        var flag = false
        for (i in activityStack.indices.reversed()) {
            if (flag) {
                val activity = activityStack[i]
                if (activity != null && !activity.isFinishing) {
                    preActivity = activity
                    break
                }
            } else if (activityStack[i] === curActivity) {
                flag = true
            }
        }

        return preActivity
    }

    private fun pushActivity(activity: Activity) {
        activityStack.add(activity)
        activityStatusMap[activity] = ACTIVITY_UNKNOWN
    }

    private fun popActivity(activity: Activity) {
        activityStack.remove(activity)
        activityStatusMap.remove(activity)
    }

    
    fun endActivity(activity: Activity?) {
        if (activity != null) {
            activity.finish()
            activityStack.remove(activity)
            activityStatusMap.remove(activity)
        }
    }    


    fun backPressActivity(clazz: Class<out Activity>) {
        // Only the first activity in creation order whose exact class matches is handled;
        // subclasses do not match.
        for (activity in activityStack) {
            if (activity.javaClass == clazz) {
                activity.onBackPressed()
                // Breaking right after the removal stops the Stack's fail-fast iterator from being
                // advanced after the change.
                activityStack.remove(activity)
                activityStatusMap.remove(activity)
                break
            }
        }
    }

    /**
     * Every tracked activity is finished and then forgotten, so later onActivityDestroyed calls
     * find nothing to pop.
     */
    fun finishAllActivity() {
        for (activity in activityStack) {
            activity.finish()
        }
        activityStack.clear()
        activityStatusMap.clear()
    }

    /**
     * Returns the live stack itself, so changes made by the caller alter the tracking.
     */
    fun allActivity(): Stack<Activity> {
        return activityStack
    }

    fun hasActivity(): Boolean {
        return activityStack.isNotEmpty()
    }

    fun containActivity(clazz: Class<out Activity>): Boolean {
        for (activity in activityStack) {
            if (activity.javaClass == clazz) {
                return true
            }
        }
        return false
    }


    fun gainActivityState(clazz: Class<out Activity>): Int {
        var state = ACTIVITY_UNKNOWN

        for (activity in activityStack) {
            if (activity.javaClass == clazz) {
                activityStatusMap[activity]?.let { state = it }
                break
            }
        }
        return state
    }

    fun isAppBackground(): Boolean {
        return isBgStatus
    }

    fun lastForegroundTime(): Long {
        return lastForegroundTime
    }

    @Synchronized
    fun addAppBackGroundListener(listener: OnAppBackGroundListener?) {
        // Null and duplicate listeners are ignored, so each listener is called once per
        // transition.
        listener?.takeIf { !appBackgroundListeners.contains(it) }?.let {
            appBackgroundListeners.add(it)
        }
    }

    @Synchronized
    fun removeAppBackGroundListener(listener: OnAppBackGroundListener?) {
        listener?.takeIf { appBackgroundListeners.contains(it) }?.let {
            appBackgroundListeners.remove(it)
        }
    }

    private object Helper {

        /**
         * Created when Helper is first initialized, on the first read of instance.
         */
        private val instance = ActivitiesManager()

        fun getInstance(): ActivitiesManager {
            return instance
        }
    }

    interface OnAppBackGroundListener {
        fun onAppForeground()
        fun onAppBackground()
    }
}
