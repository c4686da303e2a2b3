/*
 * Turns intercepted API calls recorded in a ComponentRegistry into PrivacyEvent components.
 * preInvoke builds an event from the call info alone. postInvoke instead registers a copy of an
 * event already present, or else builds one that also carries the interception result. Every
 * registry read happens under the registry's read lock, and both hooks return false when no event
 * can be built.
 */
package unnamed

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.sdk.detector.ActionParam
import java.lang.reflect.Method
import kotlin.concurrent.read

class PrivacyEventMaker : PrivacyInterceptor3 {
    override fun name(): String {
        return "MakePrivacyEvent"
    }

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        val hasEvent = entity.lock.read { entity.components.containsKey(PrivacyEvent::class) }
        if (hasEvent) {
            // Registers a duplicate rather than the same instance, so the stored event and the new
            // one are separate objects.
            val event = entity.lock.read { entity.components[PrivacyEvent::class] as PrivacyEvent }
            entity.register(event.duplicate())
        } else {
            // The cast to ApiCallInfo throws if the registry lacks one. InterceptionResult is
            // optional, and a missing one yields a null return value.
            val apiCallInfo = entity.lock.read { entity.components[ApiCallInfo::class] as ApiCallInfo }
            val result = entity.lock.read { entity.components[InterceptionResult::class] as? InterceptionResult }
            val event = createEvent(apiCallInfo, result) ?: return false
            // Records the thread that runs the hook, not any thread where the API call may have
            // happened.
            event.eventThreadName = Thread.currentThread().name
            entity.register(event)
        }
        return true
    }

    override fun preInvoke(entity: ComponentRegistry): Boolean {
        val apiCallInfo = entity.lock.read { entity.components[ApiCallInfo::class] as ApiCallInfo }
        val event = createEvent(apiCallInfo, null) ?: return false
        event.eventThreadName = Thread.currentThread().name
        entity.register(event)
        return true
    }

    private fun createEvent(
        apiCall: ApiCallInfo,
        apiCallResult: InterceptionResult?
    ): PrivacyEvent? {
        return if (apiCall.isReflect) {
            val thisOrClass = apiCall.thisOrClass
            // Reflective calls yield an event only when the target is a Method.
            if (thisOrClass is Method) {
                val method = thisOrClass as? Method ?: return null
                // For example, a method length declared on java.lang.String gives the key
                // "java.lang.String.length"; a key missing from the index map makes createEvent
                // return null.
                val sig = "${method.declaringClass.name}.${method.name}"
                val apiId =
                    ApiMethodIndex.toApiId(ApiMethodIndex.interfaceToMethodEnumIdxMap[sig])?.toInt() ?: return null
                // For reflective calls the first parameter is the receiver, the second the argument array
                val ownerClass: Any?
                val methodParams: Array<Any?>?
                if (apiCall.parameters.isNullOrEmpty()) {
                    ownerClass = null
                    methodParams = null
                } else {
                    // A null receiver falls back to the method's declaring class.
                    ownerClass = apiCall.parameters?.get(0) ?: method.declaringClass
                    methodParams = apiCall.run {
                        (if (parameters?.size ?: 0 > 1) {
                            parameters?.get(1)
                        } else {
                            null
                        }) as Array<Any?>?
                    }
                }
                return ActionParam(
                    returnValue = apiCallResult?.result,
                    stubObject = ownerClass,
                    arguments = methodParams,
                    apiId = apiId,
                    now = System.currentTimeMillis(),
                    reflect = true,
                    returnType = method.returnType.canonicalName,
                    className = method.declaringClass.name.replace('.', '/'),
                    methodName = method.name
                ).makePrivacyEvent()
            } else {
                null
            }
        } else {
            // Non-reflective calls pass the call info through unchanged. A missing className or
            // memberName makes createEvent return null before any event is made.
            ActionParam(
                returnValue = apiCallResult?.result,
                stubObject = apiCall.thisOrClass,
                arguments = apiCall.parameters,
                apiId = apiCall.id,
                now = System.currentTimeMillis(),
                reflect = false,
                returnType = apiCall.returnType,
                className = apiCall.className ?: return null,
                methodName = apiCall.memberName ?: return null
            ).makePrivacyEvent()
        }
    }

    companion object
}
