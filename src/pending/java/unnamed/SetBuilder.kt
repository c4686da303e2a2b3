/*
 * A mutable set stored as the keys of a HashMapBacking, which can be frozen by calling build().
 * Single-element operations go straight to the backing. The bulk operations check the backing's
 * mutability before the base class loops over elements. Only a built set can be serialized;
 * writeReplace refuses one that is still being built.
 */
package unnamed

import java.io.NotSerializableException
import java.io.Serializable

class SetBuilder<E>(
  private val backing: HashMapBacking<E, *>
) :
  AbstractSetBase<E>(), MutableSet<E>,
  Serializable {

  constructor() : this(HashMapBacking<E, Any?>())
  constructor(initialCapacity: Int) : this(HashMapBacking<E, Any?>(initialCapacity))

  @Throws(NotSerializableException::class)
  private fun writeReplace(): Any {
    // Once the backing is read-only, a SerializedCollection replaces this object in the serialized
    // stream.
    if (backing.isReadOnly) return SerializedCollection(this, 1)
    throw NotSerializableException("The set cannot be serialized while it is being built.")
  }

  override val size: Int
    get() = backing.size

  override fun contains(element: E): Boolean = backing.containsKey(element)

  override fun isEmpty(): Boolean = backing.isEmpty()

  override fun iterator(): MutableIterator<E> = backing.keysIterator()

  override fun add(element: E): Boolean {
    // A negative index from addKey means nothing was inserted, so add returns true only for a
    // non-negative index.
    val i = backing.addKey(element)
    return i >= 0
  }

  override fun remove(element: E): Boolean = backing.removeKey(element)

  override fun clear() {
    backing.clear()
  }

  override fun addAll(elements: Collection<E>): Boolean {
    // The mutability check runs before the inherited loop, so it applies even when elements is
    // empty.
    backing.checkIsMutable()

    return super.addAll(elements)
  }

  override fun removeAll(elements: Collection<E>): Boolean {
    backing.checkIsMutable()

    return super.removeAll(elements)
  }

  override fun retainAll(elements: Collection<E>): Boolean {
    backing.checkIsMutable()

    return super.retainAll(elements)
  }

  fun build(): Set<E> {
    // Freezes the backing. An empty result returns the shared EMPTY instance instead of this, so
    // callers cannot rely on getting the builder back.
    backing.build()
    return if (size > 0) this else EMPTY
  }

  private companion object {
    /**
     * The shared empty result, backed by HashMapBacking.empty().
     */
    private val EMPTY = SetBuilder<Nothing>(HashMapBacking.empty())
  }
}
