// Stands for the privacy SDK's runtime hook manager, which applies hooks the server pushes to
// "around" APIs. This build gets no server rules, so no hook is registered: every call goes ahead.
package unnamed

import android.util.Pair

object ApiHookManager {
    @JvmStatic
    fun preHandle(className: String?, memberName: String?, parameters: Array<Any?>?): Pair<Boolean, Any?> =
        Pair(false, null)

    @JvmStatic
    fun postHandle(className: String?, memberName: String?, parameters: Array<Any?>?, result: Any?) {
    }
}
