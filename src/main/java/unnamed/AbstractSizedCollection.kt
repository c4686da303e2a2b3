/*
 * Base for mutable collections over java.util.AbstractCollection; subclasses must supply size.
 */
package unnamed

@SinceKotlin("1.1")
@Suppress("unused")
abstract class AbstractSizedCollection<E> protected constructor() : java.util.AbstractCollection<E>(), MutableCollection<E> {
    abstract override val size: Int
}
