package unnamed

/**
 * One abstract method, so a lambda taking the Long size can implement it.
 */
internal fun interface SizeListener : Modifier2.Listener {

  /**
   * Listener that fires when the size changes
   *
   * @param size the new size of the node
   * @see Modifier2.Listener
   */
  fun onSizeChanged(size: Long)
}
