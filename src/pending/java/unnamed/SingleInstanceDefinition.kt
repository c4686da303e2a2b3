/*
 * Caches the first instance built by the parent factory and returns it on later calls. create
 * checks and fills the cache under a platform lock, then reads it outside the lock.
 */
package unnamed

/**
 * 单例实例工厂：实例只创建一次，之后一直返回同一个实例
 */
class SingleInstanceDefinition<T> constructor(beanDefinition: BeanDefinition<T>) : InstanceFactory<T>(beanDefinition) {

    private var instance: T? = null

    private fun getValue(): T =
        instance ?: throw IllegalStateException("Single instance created couldn't return value")

    override fun create(context: InstanceContext): T {
        PlatformTools.synchronized(this) {
            if (!isInstanceCreated(context)) {
                instance = get(context)
            }
        }
        return getValue()
    }

    /**
     * Until the cache is set, get calls the parent without storing the result, so only create
     * fills instance.
     */
    override fun get(context: InstanceContext): T = if (instance == null) super.get(context) else getValue()

    /**
     * The context argument is ignored; the check is only whether instance is non-null.
     */
    fun isInstanceCreated(context: InstanceContext?) = instance != null
}
