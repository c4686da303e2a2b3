package unnamed

/**
 * Keys stay sorted ascending in keys[0 until size], with values[i] paired to keys[i]; removed
 * entries stay as DELETED until gc compacts them.
 */
public open class SparseArray2<E> @JvmOverloads constructor(initialCapacity: Int = 10) :
  Cloneable {
  @JvmField
  var keys: IntArray

  @JvmField
  var values: Array<Any?>

  @JvmField
  var size: Int = 0

  // Whether any of the values are marked as deleted.
  @JvmField
  var garbage = false

  init {
    if (initialCapacity == 0) {
      this.keys = ArrayHelper.EMPTY_INTS
      this.values = ArrayHelper.EMPTY_OBJECTS
    } else {
      val size = ArrayHelper.idealSize(initialCapacity)
      this.keys = IntArray(size)
      this.values = arrayOfNulls(size)
    }
  }

  /** Returns the index of the first entry whose value is identical to [value], or -1 */
  open fun indexOfValue(value: E): Int {
    if (garbage) {
      gc(this)
    }

    var i = 0
    val count = this.size
    while (i < count) {
      if (values[i] === value) {
        return i
      }
      i++
    }
    return -1
  }

  /**
   * Adds a new association to the store. If there was previously an entry for the key, it will be
   * replaced.
   *
   * @param key The key of the entry
   * @param value The value of the entry
   */
  open fun append(key: Int, value: E) {
    // The fast path needs a key above the last one; anything else goes through set to keep the
    // order.
    if (size != 0 && key <= keys[size - 1]) {
      set(key, value)
      return
    }
    // Compacting first may free room and avoid growing the arrays.
    if (garbage && size >= keys.size) {
      gc(this)
    }

    if (size >= keys.size) {
      val n = ArrayHelper.idealSize(size + 1)

      this.keys = keys.copyOf(n)
      this.values = values.copyOf(n)
    }
    keys[size] = key
    values[size] = value
    size += 1
  }

  /**
   * Removes all entries from this array
   */
  open fun clear() {
    // Values are nulled so they can be collected; keys and capacity are kept.
    val size = size
    val values = values
    for (i in 0 until size) {
      values[i] = null
    }
    this.size = 0
    garbage = false
  }

  /**
   * Returns a copy of this array
   *
   * @return A copy of this array
   */
  override public fun clone(): SparseArray2<E> {
    @Suppress("UNCHECKED_CAST")
    val clone = super.clone() as SparseArray2<E>

    // super.clone shares the arrays, so both are copied; the values themselves stay shared.
    clone.keys = keys.clone()
    clone.values = values.clone()

    return clone
  }

  /**
   * Returns `true` if this array contains a value for the given key
   */
  open operator fun contains(key: Int): Boolean {
    return indexOfKey(key) >= 0
  }

  /**
   * Returns the value for the given key, or [defaultValue] if there is none
   */
  open fun get(key: Int, defaultValue: E): E {
    return getOrDefault(this, key, defaultValue)
  }

  /**
   * Returns the value for the given key, or null if there is none
   */
  open operator fun get(key: Int): E? {
    return get(this, key)
  }

  /**
   * Returns `true` if this array contains no key/value pairs
   */
  @get:JvmName("getIsEmpty")
  val isEmpty: Boolean
    get() = isEmpty()

  /**
   * Returns `true` if this array contains no key/value pairs
   */
  open fun isEmpty(): Boolean {
    return size() == 0
  }

  /**
   * Returns the index of the given key, or a negative value if it is absent
   */
  open fun indexOfKey(key: Int): Int {
    if (garbage) {
      gc(this)
    }
    return ArrayHelper.binarySearch(keys, size, key)
  }

  /**
   * Returns the key at the given index
   */
  open fun keyAt(index: Int): Int {
    if (garbage) {
      gc(this)
    }
    return keys[index]
  }

  /**
   * Adds an association to the store. If there was previously an entry for the key, it will be
   * replaced.
   *
   * @param key The key of the entry
   * @param value The value of the entry
   */
  open operator fun set(key: Int, value: E) {
    // set does not compact first, so the search also sees DELETED slots. Example: keys {2, 5}, key
    // 3 gives insertion point 1, and 5 shifts right.
    var i = ArrayHelper.binarySearch(keys, size, key)
    if (i >= 0) {
      values[i] = value
    } else {
      i = i.inv()

      // A deleted slot at the insertion point lies between its neighbours' keys, so reusing it
      // keeps the order.
      if (i < size && values[i] === DELETED) {
        keys[i] = key
        values[i] = value
      } else {
        if (garbage && size >= keys.size) {
          gc(this)
          // gc moves entries, so the insertion point must be found again.
          i = ArrayHelper.binarySearch(keys, size, key).inv()
        }
        if (size >= keys.size) {
          val n = ArrayHelper.idealSize(size + 1)
          keys = keys.copyOf(n)
          values = values.copyOf(n)
        }
        if (size - i != 0) {
          keys.copyInto(keys, i + 1, i, size)
          values.copyInto(values, i + 1, i, size)
        }
        keys[i] = key
        values[i] = value
        size += 1
      }
    }
  }

  /**
   * Changes the value mapped from the given key to the given value
   *
   * @param key The key to retrieve the value for
   * @param value The value to associate with the key
   */
  open fun replace(key: Int, value: E): E? {
    var value = value
    val index = indexOfKey(key)
    if (index >= 0) {
      val oldValue = values[index]
      values[index] = value
      @Suppress("UNCHECKED_CAST")
      value = oldValue as E
    } else {
      @Suppress("UNCHECKED_CAST")
      value = null as E
    }
    return value
  }

  /**
   * Removes the value for the given index from the array
   */
  open fun removeAt(index: Int) {
    // Only marks the slot; the size field still counts it until gc.
    if (values[index] !== DELETED) {
      values[index] = DELETED
      garbage = true
    }
  }

  /**
   * Returns the number of key/value pairs in the store
   */
  open fun size(): Int {
    // Compacting first makes the count include only live entries.
    if (garbage) {
      gc(this)
    }
    return size
  }

  /**
   * Returns the value associated with the index
   *
   * @param index The index of the value to return
   * @return The value associated with the index
   */
  @Suppress("UNCHECKED_CAST")
  open fun valueAt(index: Int): E {
    if (garbage) {
      gc(this)
    }
    return values[index] as E
  }

  /**
   * Returns a human-friendly string representation of this store
   */
  override public fun toString(): String {
    if (size() <= 0) {
      return "{}"
    }

    // Only an initial capacity; the builder grows as needed.
    val buffer = StringBuilder(size * 28)
    buffer.append('{')
    for (i in 0 until size) {
      if (i > 0) {
        buffer.append(", ")
      }
      val key = keyAt(i)
      buffer.append(key)
      buffer.append('=')
      val value = valueAt(i)
      // Printing a self-reference would recurse forever.
      if (value !== this) {
        buffer.append(value)
      } else {
        buffer.append("(this Map)")
      }
    }
    buffer.append('}')
    return buffer.toString()
  }
}
