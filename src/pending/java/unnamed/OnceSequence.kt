/*
 * Gives out the wrapped collection's iterator once by clearing an atomic reference.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 * 只能遍历一次的序列，再次遍历时抛出异常。
 */
@Suppress("RemoveExplicitTypeArguments")
class OnceSequence<T>(sequence: Collection2<T>) : Collection2<T> {
    private val sequenceRef = AtomicReference<Collection2<T>?>(sequence)

    override fun iterator(): Iterator<T> {
        // getAndSet puts null in atomically, so only one caller gets the collection, even when
        // callers race. Every later call throws.
        val sequence = sequenceRef.getAndSet(null)
        return sequence?.iterator() ?: throw IllegalStateException("This sequence can be consumed only once.")
    }
}
