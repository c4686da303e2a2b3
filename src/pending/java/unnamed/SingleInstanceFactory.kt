/*
 * Delegates every get to create and caches nothing; drop invokes onClose, if set, with null.
 */
package unnamed

class SingleInstanceFactory<T>(beanDefinition: BeanDefinition<T>) : InstanceFactory<T>(beanDefinition) {
    override fun close() {}

    override fun get(context: InstanceContext): T {
        return create(context)
    }

    override fun drop(scope: Scope?) {
        beanDefinition.callbacks.onClose?.invoke(null)
    }
}
