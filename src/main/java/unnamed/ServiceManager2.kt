/*
 * Supplies a shared ServiceManager2. getInstance returns the instance held by InstanceHolder when
 * it is non-null, and otherwise a default built once inside DefaultHolder. getService is open for
 * subclasses to override, and this class answers null for every name.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic

open class ServiceManager2 {

    companion object {
        @JvmStatic
        fun getInstance(): ServiceManager2 {
            return InstanceHolder.getInstance() ?: DefaultHolder.getInstance()
        }

        private object DefaultHolder {
            private val instance = ServiceManager2()

            fun getInstance(): ServiceManager2 {
                return instance
            }
        }
    }

    object InstanceHolder {
        private var mInstance: ServiceManager2? = null

        fun getInstance(): ServiceManager2? {
            return mInstance
        }
    }

    private val services: ConcurrentHashMap<String, ServiceInstance> = ConcurrentHashMap<String, ServiceInstance>()
    open fun getService(name: String): ServiceInstance? {
        return null
    }

}
