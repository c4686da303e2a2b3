/*
 * Dispatches named events to handlers kept in a ConcurrentHashMap. A non-empty name with a
 * registered handler schedules that handler on the main thread and returns true at once; otherwise
 * it returns false.
 */
package unnamed

import android.text.TextUtils
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * 事件派发器
 */
open class EventDispatcher3 {
    
    private val handlers = ConcurrentHashMap<String, EventHandler>()
    
    open fun dispatch(name: String, data: JSONObject?, context: WebViewCallback2): Boolean {
        if (!TextUtils.isEmpty(name) && handlers[name] != null) {
            ThreadUtils.mainThreadHandler().post {
                val handler = handlers[name]
                handler?.handle(data, context)
            }
            return true
        }
        return false
    }
}
