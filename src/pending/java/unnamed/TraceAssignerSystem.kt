/*
 * Interceptor step that needs a PrivacyEvent and a TraceInfo on the entity. Before the call it
 * attaches the trace throwable to the event. After the call it looks up the detector for the
 * event, passes that throwable to OooO00o.OooO0Oo, and attaches the throwable again. Each
 * component read holds the entity's read lock only for the map lookup. Both hooks always return
 * true.
 */
package unnamed

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.sdk.detector.OooO00o
import com.bytedance.helios.sdk.detector.OooOO0O
import com.bytedance.timon.pipeline.ComponentDeps
import kotlin.concurrent.read

@ComponentDeps(required = [PrivacyEvent::class, TraceInfo::class])
class TraceAssignerSystem : PrivacyInterceptor3 {

    override fun name(): String {
        return "TraceAssignerSystem"
    }

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        // The cast throws if the component is missing from the map.
        val event = entity.lock.read { entity.components[PrivacyEvent::class] as PrivacyEvent }
        val traceInfo = entity.lock.read { entity.components[TraceInfo::class] as TraceInfo }
        val detector = DetectorRegistry.getDetector(event.OooOOoo())
        val config = detector.OooO0o0(event.OooOOoo())
        config.apply {
            OooO00o.OooO0Oo(traceInfo.throwable, detector.javaClass.canonicalName, event.OooOo0(), OooO0O0() + ".kt", 0)
        }
        event.o0Oo0oo(traceInfo.throwable)
        // The permissionType extra is copied onto the event only for OooOO0O detectors, and the
        // cast throws if that value is not a String.
        if (detector is OooOO0O && event.OooOO0().extra.containsKey("permissionType")) {
            val permissionType = event.OooOO0().extra["permissionType"] as String
            event.Ooooooo(permissionType)
        }
        return true
    }

    override fun preInvoke(entity: ComponentRegistry): Boolean {
        val traceInfo = entity.lock.read { entity.components[TraceInfo::class] as TraceInfo }
        val event = entity.lock.read { entity.components[PrivacyEvent::class] as PrivacyEvent }
        event.o0Oo0oo(traceInfo.throwable)
        return true
    }

    companion object {
    }
}
