package unnamed

import android.text.TextUtils
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

open class CallbackDispatcher {
    private val listeners = ConcurrentHashMap<String, JsonParamHandler>()

    open fun dispatch(name: String, json: JSONObject?, context: CallContext): Boolean {
        // True means a listener existed now; the handler itself runs later on the main thread.
        return if (!TextUtils.isEmpty(name) && listeners[name] != null) {
            BridgeRuntime.Companion.mainHandler().post(object : Runnable {
                override fun run() {
                    // Looked up again, so a listener removed in between is skipped.
                    val handler = listeners[name]
                    handler?.handle(json, context)
                }
            })
            true
        } else {
            false
        }
    }
}
