/*
 * Caps a concurrent queue by dropping its head before an offer once it is full, and reports
 * capacity and offer results to an optional listener.
 */
package unnamed

import java.util.concurrent.ConcurrentLinkedQueue

class BoundedQueue<E> constructor(
    private val capacity: Int,
    private val fixSizeLinkedListListener: FixSizeListener<E>? = null,
    initialCollection: Collection<E> = emptyList()
) : ConcurrentLinkedQueue<E>(initialCollection) {

    override val size: Int get() = super.size
    @Synchronized
    override fun offer(element: E): Boolean {
        if (size >= capacity) fixSizeLinkedListListener?.onCapacityReached(this)
        // With capacity 3 and 3 held, one poll leaves 2, so the offer brings it back to 3.
        if (size + 1 > capacity) super.poll()
        val offerResult = super.offer(element)
        fixSizeLinkedListListener?.onOffered(this, element, offerResult)
        return offerResult
    }
}
