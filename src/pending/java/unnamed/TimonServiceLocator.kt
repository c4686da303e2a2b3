/*
 * Lazily looks up foundation services from ServiceManager and caches each one in a private
 * nullable field, so later reads skip the lookup. Each getter checks the cache, then queries
 * ServiceManager by interface class, stores whatever comes back and asserts it with !!. Reading an
 * unregistered service therefore throws. Only eventMonitor can also be assigned directly, which
 * replaces its cached instance. The cache fields are plain vars with no synchronization, so
 * concurrent first reads may each perform the lookup.
 */
package unnamed

import com.bytedance.timon.foundation.impl.LocalTimonLogger
import com.bytedance.timon.foundation.interfaces.IAppLog
import com.bytedance.timon.foundation.interfaces.IEventMonitor
import com.bytedance.timon.foundation.interfaces.IExceptionMonitor
import com.bytedance.timon.foundation.interfaces.ILogger
import com.bytedance.timon.foundation.interfaces.IStore
import com.ss.android.ugc.aweme.framework.services.ServiceManager

object TimonServiceLocator {
    private var appLogInstance: IAppLog? = null
    private var eventMonitorInstance: IEventMonitor? = null
    private var exceptionMonitorInstance: IExceptionMonitor? = null
    private var loggerInstance: ILogger? = null
    private var storeInstance: IStore? = null
    private var localLogger: ExtensionService = LocalTimonLogger()

    val appLog: IAppLog
        get() {
            val cached = this.appLogInstance
            if (cached != null) {
                return cached
            }
            val service =
                ServiceManager.get().getService(IAppLog::class.java) as IAppLog?
            this.appLogInstance = service
            // Null is stored before the !! throws, so the next read repeats the ServiceManager
            // lookup instead of failing from the cache.
            return service!!
        }

    var eventMonitor: IEventMonitor
        get() {
            val cached = this.eventMonitorInstance
            if (cached != null) {
                return cached
            }
            val service =
                ServiceManager.get().getService(IEventMonitor::class.java) as IEventMonitor?
            this.eventMonitorInstance = service
            return service!!
        }
        set(eventMonitor) {
            // An assigned monitor is returned by every later read without consulting
            // ServiceManager.
            this.eventMonitorInstance = eventMonitor
        }

    val exceptionMonitor: IExceptionMonitor
        get() {
            val cached = exceptionMonitorInstance
            if (cached != null) {
                return cached
            }
            val service = ServiceManager.get()
                .getService(IExceptionMonitor::class.java) as IExceptionMonitor?
            exceptionMonitorInstance = service
            // Like the other getters, a missing registration leaves the field null and throws
            // here.
            return service!!
        }

    val store: IStore
        get() {
            val cached = this.storeInstance
            if (cached != null) {
                return cached
            }
            val service = ServiceManager.get().getService(IStore::class.java) as IStore?
            this.storeInstance = service
            return service!!
        }

    val logger: ILogger
        get() {
            val cached = this.loggerInstance
            if (cached != null) {
                return cached
            }
            val service = ServiceManager.get().getService(ILogger::class.java) as ILogger?
            this.loggerInstance = service
            // Each getter shares the same cache-then-lookup pattern, so a service registered after
            // a failed read is found on the next access.
            return service!!
        }
}
