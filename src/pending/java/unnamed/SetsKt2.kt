/*
 * Set arithmetic that builds new LinkedHashSets in the receiver's iteration order and leaves the
 * receiver unchanged. minus drops at most one equal element, plus adds to the end, and capacities
 * come from mapCapacity on the expected size.
 */
package unnamed

import kotlin.collections.Iterable

public fun <T> Set<T>.minusAll(elements: Iterable<T>): Set<T> {
    val other = convertToListIfNotCollection(elements)
    // With nothing to remove, the result is a plain copy.
    if (other.isEmpty()) {
        return toSet()
    }
    // When other is a Set, membership checks are cheap, so the receiver is filtered element by
    // element.
    if (other is Set<*>) {
        val destination = LinkedHashSet<T>()
        val `iterator` = `iterator`()
        while (`iterator`.hasNext()) {
            val element = `iterator`.next()
            if (element !in other) {
                destination.add(element)
            }
        }
        return destination
    }
    // Otherwise copy the receiver and let removeAll drop matches.
    val destination2 = LinkedHashSet<T>(this)
    destination2.removeAll(other)
    return destination2
}

public operator fun <T> Set<T>.minus(element: T): Set<T> {
    val destination = LinkedHashSet<T>(mapCapacity(size))
    var removed = false
    val `iterator` = `iterator`()
    while (`iterator`.hasNext()) {
        var value = `iterator`.next()
        // The flag means only the first equal element is skipped.
        if (!removed && value == element) {
            removed = true
        }
        else {
            destination.add(value)
        }
    }
    return destination
}

public operator fun <T> Set<T>.plus(element: T): Set<T> {
    val result = LinkedHashSet<T>(mapCapacity(size + 1))
    result.addAll(this)
    result.add(element)
    return result
}

public fun <T> Set<T>.plusAll(elements: Iterable<T>): Set<T> {
    val numExtra = collectionSizeOrNull(elements)
    // If the size of elements is unknown, double the receiver's size as a guess: 5 gives a hint of
    // 10.
    val initialExpectedSize = when {
        numExtra != null -> size + numExtra
        else -> size * 2
    }
    val result = LinkedHashSet<T>(mapCapacity(initialExpectedSize))
    result.addAll(this)
    result.addAll(elements)
    return result
}
