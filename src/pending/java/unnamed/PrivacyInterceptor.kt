/*
 * Contract for Helios PrivacyEvents: build one from a call's result, receiver, arguments, timing
 * and member names, report an invocation, and answer interception with a Boolean-and-value Pair.
 */
package unnamed

import android.util.Pair
import com.bytedance.helios.api.consumer.PrivacyEvent

interface PrivacyInterceptor {
    fun actionInvoke(privacyEvent: PrivacyEvent?)
    fun actionIntercept(privacyEvent: PrivacyEvent?): Pair<Boolean, Any>
    fun createPrivacyEvent(
        result: Any?,
        thisOrClass: Any?,
        parameters: Array<Any>?,
        id: Int,
        returnType: String?,
        calledTime: Long,
        isReflection: Boolean,
        className: String,
        memberName: String
    ): PrivacyEvent?
}
