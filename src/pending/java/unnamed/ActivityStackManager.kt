/*
 * Tracks pushed activities on a stack, so getTopActivity returns the most recently pushed one not
 * yet removed, or null when none. Callers push and remove activities themselves. initServices
 * posts three events through EventBus3 and initPartialServices posts two of them; both return
 * without posting when the context is null.
 */
package unnamed

import android.app.Activity
import android.content.Context
import java.util.Stack

object ActivityStackManager {
    private var activityStack: Stack<Activity>? = Stack()

    fun push(activity: Activity) {
        activityStack?.add(activity)
    }

    fun getTopActivity(): Activity? {
        val stack = activityStack ?: return null
        return if (stack.empty()) null else stack.peek()
    }

    /**
     * 初始化 EventBus 服务
     */
    fun initServices(context: Context?) {
        if (context == null) return
        EventBus3.post(DefaultWrapper())
        EventBus3.post(AccountEvent())
        EventBus3.post(SyncEvent())
    }

    /**
     * 初始化 EventBus 服务
     */
    fun initPartialServices(context: Context?) {
        if (context == null) return
        EventBus3.post(AccountEvent())
        EventBus3.post(SyncEvent())
    }

    fun remove(activity: Activity) {
        activityStack?.remove(activity)
    }
}
