package unnamed

/** Told which tab of the RAG home (0 mine, 1 plaza) the user selected. */
fun interface OnTabChangeListener {
    fun onSelected(position: Int)
}
