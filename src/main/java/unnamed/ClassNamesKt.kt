package unnamed

import kotlin.reflect.KClass

/**
 * Returns the canonical name of the underlying type if it has one,
 * or null otherwise.
 */
fun <T : Any> KClass<T>.getCanonicalName(): String? = qualifiedName
