package unnamed

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter

public val KClassifier.jvmErasure: KClass<*>
    get() = when (this) {
        is KClass<*> -> this
        is KTypeParameter -> {
            // Prefer the first upper bound that is a class, not an interface or annotation class
            val firstKClassConstraint = upperBounds.firstOrNull {
                // Every upper bound must be a ph4, or this cast throws ClassCastException.
                val clazz = (it as ph4).OooOo0().o00000OO().OooO0Oo() as? zl0
                clazz != null && clazz.OooO0o() != hm0.INTERFACE && clazz.OooO0o() != hm0.ANNOTATION_CLASS
            } ?: upperBounds.firstOrNull()
            // Erasure recurses through the chosen bound; with no bounds at all it is Any.
            firstKClassConstraint?.jvmErasure ?: Any::class
        }
        else -> throw qo4("Cannot calculate JVM erasure for type: $this")
    }

/**
 * The JVM class into which the classifier of this type is erased.
 *
 * @throws qo4 if this type has no classifier.
 */
public val KType.jvmErasure: KClass<*>
    get() = classifier?.jvmErasure
        ?: throw qo4("Cannot calculate JVM erasure for type: $this")
