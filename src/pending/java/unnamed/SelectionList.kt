package unnamed

/**
 * The items picked in select mode. A size listener, when set, hears every change of the size
 * as (old size, new size).
 */
class SelectionList<T> : ArrayList<T>() {
    private var sizeListener: ((Int, Int) -> Unit)? = null

    fun setSizeListener(listener: ((oldSize: Int, newSize: Int) -> Unit)?) {
        sizeListener = listener
    }

    override fun add(element: T): Boolean = notifySize { super.add(element) }

    override fun add(index: Int, element: T) = notifySize { super.add(index, element) }

    override fun addAll(elements: Collection<T>): Boolean = notifySize { super.addAll(elements) }

    override fun remove(element: T): Boolean = notifySize { super.remove(element) }

    override fun removeAt(index: Int): T = notifySize { super.removeAt(index) }

    override fun clear() = notifySize { super.clear() }

    private inline fun <R> notifySize(change: () -> R): R {
        val oldSize = size
        val result = change()
        if (size != oldSize) sizeListener?.invoke(oldSize, size)
        return result
    }
}
