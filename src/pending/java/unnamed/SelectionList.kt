package unnamed

/**
 * The items picked in a select mode, in picking order. One listener hears every change of size
 * (old size, new size); the quiz page counts its selection through it.
 */
class SelectionList<T> : ArrayList<T>() {
    private var sizeListener: ((Int, Int) -> Unit)? = null

    fun setSizeListener(listener: ((Int, Int) -> Unit)?) {
        sizeListener = listener
    }

    private inline fun <R> tracked(block: () -> R): R {
        val old = size
        val result = block()
        if (size != old) sizeListener?.invoke(old, size)
        return result
    }

    override fun add(element: T): Boolean = tracked { super.add(element) }
    override fun add(index: Int, element: T) = tracked { super.add(index, element) }
    override fun addAll(elements: Collection<T>): Boolean = tracked { super.addAll(elements) }
    override fun remove(element: T): Boolean = tracked { super.remove(element) }
    override fun removeAt(index: Int): T = tracked { super.removeAt(index) }
    override fun clear() = tracked { super.clear() }
}

