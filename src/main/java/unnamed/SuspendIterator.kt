/*
 * An iterator whose hasNext may suspend, while next is an ordinary call.
 */
package unnamed

public interface SuspendIterator<E> {
    public operator fun next(): E

    public suspend operator fun hasNext(): Boolean

}
