/*
 * Stores a set in the smallest shape for its size: nothing, one bare element, an array of two to
 * four elements, or a LinkedHashSet from five elements up. The add method moves the data from one
 * shape to the next. The contains and iterator methods cast the data by the same size limits, so
 * size and data must change together.
 */
package unnamed

import java.util.Collections

/**
 * Set that keeps a single element directly, up to four elements in an array
 * and more elements in a LinkedHashSet.
 */
class SmartSet<T> private constructor() : AbstractSetBase<T>() {
    /**
     * Holds null, the single element, an Array or a MutableSet, depending on size.
     */
    private var data: Any? = null

    override var size: Int = 0
    
    override fun clear() {
        size = 0
        data = null
    }
    
    override fun add(element: T): Boolean {
        when {
            size == 0 -> {
                data = element
            }
            size == 1 -> {
                if (data == element) {
                    return false
                } else {
                    // On the second distinct element, the bare value becomes a two-slot array.
                    data = arrayOf(data, element)
                }
            }
            size < 5 -> {
                val array = data as Array<T>
                if (array.contains(element)) {
                    return false
                } else if (size == 4) {
                    val set = linkedSetOf(*array)
                    set.add(element)
                    data = set
                } else {
                    // The array grows by one slot for each new element, so sizes 3 and 4 hold
                    // arrays of exactly that length.
                    val newArray = array.copyOf(newSize = size + 1)
                    newArray[newArray.size - 1] = element
                    data = newArray
                }
            }
            else -> {
                if (!(data as MutableSet<T>).add(element)) {
                    return false
                }
            }
        }
        
        // Only a real insertion reaches this line, because duplicates return false earlier and
        // leave size unchanged.
        size += 1
        return true
    }
    
    override fun contains(element: T): Boolean = when {
        size == 0 -> false
        size == 1 -> data == element
        size < 5 -> (data as Array<T>).contains(element)
        else -> (data as Set<T>).contains(element)
    }
    
    override fun iterator(): MutableIterator<T> =
        when {
            size == 0 -> Collections.emptySet<T>().iterator()
            size == 1 -> SingletonIterator(data as T)
            size < 5 -> ArrayIterator(data as Array<T>)
            else -> (data as MutableSet<T>).iterator()
        }
    
    /** Iterator over a single element */
    private class SingletonIterator<T>(private val value: T) : MutableIterator<T> {
        private var pending = true
        
        override fun hasNext(): Boolean = pending
        
        override fun next(): T =
            if (pending) {
                pending = false
                value
            } else {
                throw NoSuchElementException()
            }
        
        /**
         * The iterators for one element and for the array cannot remove elements.
         */
        override fun remove(): Nothing = throw UnsupportedOperationException()
    }
    
    /** Iterator over the elements of an array */
    private class ArrayIterator<T>(array: Array<T>) : MutableIterator<T> {
        private val delegate = array.iterator()
        
        override fun hasNext(): Boolean = delegate.hasNext()
        
        override fun next(): T = delegate.next()
        
        override fun remove(): Nothing = throw UnsupportedOperationException()
    }
    
    companion object {
        @JvmStatic
        fun <T> empty(): SmartSet<T> = SmartSet()

        @JvmStatic
        fun <T> from(set: Collection<T>): SmartSet<T> {
            val result = SmartSet<T>()
            result.addAll(set)
            return result
        }
    }
}
