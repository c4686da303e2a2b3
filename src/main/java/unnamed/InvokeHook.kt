/*
 * Forwards interceptor callbacks to ApiHookManager, passing on only the class name, member name,
 * arguments and, afterwards, the result; the id, receiver, return type, extra info and
 * original-call flag are ignored.
 */
package unnamed

import android.util.Pair

class InvokeHook : InvokeInterceptor {
    override fun preInvoke(
        id: Int,
        className: String?,
        memberName: String?,
        thisOrClass: Any?,
        parameters: Array<Any?>?,
        returnType: String?,
        extraInfo: OptionItem?
    ): FlaggedValue {
        val preHandle: Pair<Boolean, Any?> = ApiHookManager.preHandle(className, memberName, parameters)
        // The pair's first element becomes the flag and its second the value, keeping preHandle's
        // order.
        return FlaggedValue(preHandle.first, preHandle.second)
    }

    override fun postInvoke(
        id: Int,
        className: String?,
        memberName: String?,
        thisOrClass: Any?,
        parameters: Array<Any?>?,
        result: Any?,
        extraInfo: OptionItem?,
        isOriginalCalled: Boolean
    ) {
        ApiHookManager.postHandle(className, memberName, parameters, result)
    }
}
