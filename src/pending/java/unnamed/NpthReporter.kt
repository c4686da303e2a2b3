/*
 * Pipeline interceptor that reports the registry's PrivacyEvent to the crash monitor both before
 * and after an invocation. Each hook reads the event under the registry's read lock, releases the
 * lock before reporting, and returns true.
 */
package unnamed

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.timon.pipeline.ComponentDeps

@ComponentDeps(required = [PrivacyEvent::class])
class NpthReporter(private val monitor: CrashMonitor) : PrivacyInterceptor3 {

    override fun name(): String = "NpthReportSystem"

    override fun postInvoke(registry: ComponentRegistry): Boolean {
        val readLock = registry.lock.readLock()
        readLock.lock()
        val event: PrivacyEvent
        try {
            // The cast throws if the component is absent, since null cannot be cast to
            // PrivacyEvent; finally still releases the lock.
            event = registry.components[PrivacyEvent::class] as PrivacyEvent
        } finally {
            readLock.unlock()
        }
        PrivacyReporter.report(monitor, event)
        return true
    }

    override fun preInvoke(registry: ComponentRegistry): Boolean {
        val readLock = registry.lock.readLock()
        readLock.lock()
        val event: PrivacyEvent
        try {
            event = registry.components[PrivacyEvent::class] as PrivacyEvent
        } finally {
            readLock.unlock()
        }
        PrivacyReporter.report(monitor, event)
        return true
    }

    companion object
}
