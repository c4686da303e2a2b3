package unnamed

/**
 * A [KeyedElement] holder that will always provide an element for the specific [ElementKey].
 */
class ElementHolder(
  elementHolder: KeyedElement<*>,
) : KeyedValueStore() {
  override fun containsKey(key: ElementKey<*>): Boolean {
    return key === element.key
  }

  @Suppress("UNCHECKED_CAST")
  override operator fun <T : Any> get(key: ElementKey<T>): T? {
    // Keys compare by identity, so an equal but distinct key instance fails this check.
    if (key !== element.key) {
      throwIllegalStateException("Check failed.")
    }
    return element.value as T?
  }

  /**
   * After setElement, only the new element's key is accepted by get and containsKey.
   */
  private var element: KeyedElement<*> = elementHolder

  public fun setElement(newElement: KeyedElement<*>) {
    element = newElement
  }
}
