/*
 * Base class for factories that produce instances from a BeanDefinition. create logs the request,
 * runs the definition with the context's scope and parameters, and on any Exception logs the
 * formatted stack before rethrowing it as InstanceCreationException. Equality and hashing depend
 * only on the definition.
 */
package unnamed

/**
 * Definition Instance Factory
 */
abstract class InstanceFactory<T>(
    val beanDefinition: BeanDefinition<T>,
) {
    abstract fun get(context: ScopedLogConfig): T

    abstract fun drop(scope: Scope? = null)

    abstract fun close()

    open fun create(context: ScopedLogConfig): T {
        context.logger.log("| (+) '$beanDefinition'")
        return try {
            // When the context carries no parameters, an empty parameter set is passed instead.
            val parameters = context.parameters ?: emptyParameters()
            beanDefinition.definition.invoke(context.scope, parameters)
        } catch (e: Exception) {
            val stack = ExceptionFormatter.format(e)
            context.logger.err("* Instance creation error : could not create instance for '$beanDefinition': $stack")
            throw InstanceCreationException("Could not create instance for '$beanDefinition'", e)
        }
    }

    override fun equals(other: Any?): Boolean {
        // Two factories of different subclasses are equal when their definitions are equal.
        return beanDefinition == (other as? InstanceFactory<*>)?.beanDefinition
    }

    override fun hashCode(): Int {
        return beanDefinition.hashCode()
    }

    companion object
}
