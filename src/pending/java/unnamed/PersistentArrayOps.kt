package unnamed

/** Array helpers for trie nodes that keep keys, values and child nodes in one array. */
object PersistentArrayOps {

  /**
   * Inserts a key and its value into an array of `[key, value, key, value, ...]` pairs.
   *
   * The key is placed at `index` and the value at `index + 1`.
   *
   * @param array the input array in which to insert the entry
   * @param index the insertion index into the array
   * @param key the key to insert
   * @param value the value to insert
   */
  fun <K, V> insertKeyValue(
    array: Array<Any?>,
    index: Int,
    key: K,
    value: V,
  ): Array<Any?> {
    return insertKeyValueAt(array, index, key, value)
  }

  /**
   * Removes the key at `index` and its value at `index + 1`. The result is 2 shorter.
   */
  fun removeKeyValue(array: Array<Any?>, index: Int): Array<Any?> {
    return removeKeyValueAt(array, index)
  }

  /**
   * Removes the single child node at `index`. The result is 1 shorter.
   */
  fun removeNode(array: Array<Any?>, index: Int): Array<Any?> {
    return removeNodeAt(array, index)
  }

  /**
   * Drops the key/value pair at `keyIndex` and puts `newNode` just before the element that was at
   * `nodeIndex`.
   */
  fun replaceWithNode(
    array: Array<Any?>,
    keyIndex: Int,
    nodeIndex: Int,
    newNode: TrieNode<*, *>,
  ): Array<Any?> {
    return replaceNodeAt(array, keyIndex, nodeIndex, newNode)
  }

  /**
   * Takes the 5 bits of `index` starting at `shift`, giving 0..31. Example: index 100, shift 5
   * gives (100 shr 5) and 31 = 3.
   */
  fun indexAtShift(index: Int, shift: Int): Int {
    return (index shr shift) and 31
  }

  /**
   * Creates a new array in which the element at `nodeIndex` is removed and `newKey` and
   * `newValue` are inserted at `keyIndex`.
   *
   * The size of the new array is `array.size + 1`.
   *
   * @param array the input array
   * @param nodeIndex the index of the element to remove
   * @param keyIndex the index where we should put the key at
   * @param newKey the new (untyped) key to insert into the array
   * @param newValue the new (untyped) value to insert into the array
   * @see insertEntryAt
   */
  fun insertEntry(
    array: Array<Any?>,
    nodeIndex: Int,
    keyIndex: Int,
    newKey: Any?,
    newValue: Any?,
  ): Array<Any?> {
    return insertEntryAt(array, nodeIndex, keyIndex, newKey, newValue)
  }

  /**
   * Creates a new array with `newKey` and `newValue` inserted at `toIndex`; the elements from
   * `toIndex` on move two places to the right.
   *
   * Example: The input [1, 10, 2, 20, 3, 30] with `toIndex` 4 would become [1, 10, 2, 20, `newKey`,
   * `newValue`, 3, 30]
   *
   * The size of the new array is `array.size + 2`.
   *
   * @param array the input array
   * @param toIndex the index in the array from which we should put the key at
   * @param newKey the new (untyped) key to insert into the array
   * @param newValue the new (untyped) value to insert into the array
   */
  private fun <K, V> insertKeyValueAt(
    array: Array<Any?>,
    toIndex: Int,
    newKey: K,
    newValue: V,
  ): Array<Any?> {
    // The new array is 2 elements longer for `newKey`/`newValue`
    val newArray = arrayOfNulls<Any?>(array.size + 2)

    // copy the array-elements of the original array from 0..`toIndex`
    array.copyInto(destination = newArray, startIndex = 0, endIndex = toIndex)

    // Copying the elements from `toIndex` on to `toIndex + 2`
    array.copyInto(
      destination = newArray,
      destinationOffset = toIndex + 2, // +1 for `newKey` and +2 for `newValue`
      startIndex = toIndex, // copy elements `toIndex` and beyond
    )

    // Assign `newKey` and `newValue` to the insertion indices `toIndex` and `toIndex + 1`
    newArray[toIndex] = newKey
    newArray[toIndex + 1] = newValue

    return newArray
  }

  /**
   * Removes a key/value element from the array at index `index`.
   *
   * This will remove the input `index` as well as `index + 1` and shift any other elements after
   * `index + 2` by 2 positions.
   *
   * The size of the new array is `array.size - 2`.
   *
   * @param array the input array
   * @param index the index of the key to remove
   */
  private fun removeKeyValueAt(array: Array<Any?>, index: Int): Array<Any?> {
    // The new array is 2 elements shorter
    val newArray = arrayOfNulls<Any?>(array.size - 2)

    // copy the array-elements of the original array from 0..`index`
    array.copyInto(destination = newArray, startIndex = 0, endIndex = index)

    // Copying the elements from `index + 2` on to `index`
    array.copyInto(
      destination = newArray,
      destinationOffset = index,
      startIndex = index + 2, // copy elements `index + 2` and beyond
    )

    return newArray
  }

  /**
   * Removes a node element from the array at index `index`.
   *
   * The size of the new array is `array.size - 1`.
   *
   * @param array the input array
   * @param index the index of the node to remove
   */
  private fun removeNodeAt(array: Array<Any?>, index: Int): Array<Any?> {
    // The new array is 1 element shorter
    val newArray = arrayOfNulls<Any?>(array.size - 1)

    // copy the array-elements of the original array from 0..`index`
    array.copyInto(destination = newArray, startIndex = 0, endIndex = index)
    // Elements after `index` move one place left to close the gap.
    array.copyInto(
      destination = newArray,
      destinationOffset = index,
      startIndex = index + 1, // copy elements `index + 1` and beyond
    )
    return newArray
  }

  /**
   * Copies all elements from the input `array` into a new array.
   *
   * During this copy, the element at the `keyIndex` and its value at `keyIndex + 1` is removed.
   * The `keyIndex` and `keyIndex + 1` must be less than `toIndex`.
   *
   * `newNode` is inserted right before the element that was at `toIndex`.
   *
   * The size of the new array is `array.size - 1`.
   *
   * @param array the input array
   * @param keyIndex the index of the key
   * @param toIndex the index in the array in which we should insert the new node
   * @param newNode the new node to insert
   */
  private fun replaceNodeAt(
    array: Array<Any?>,
    keyIndex: Int,
    toIndex: Int,
    newNode: TrieNode<*, *>,
  ): Array<Any?> {
    // The new array is 1 element shorter
    val newArray = arrayOfNulls<Any?>(array.size - 1)

    // copy the array-elements of the original array from 0..`keyIndex`
    array.copyInto(destination = newArray, startIndex = 0, endIndex = keyIndex)
    // Elements between the removed pair and `toIndex` move two places left.
    array.copyInto(
      destination = newArray,
      destinationOffset = keyIndex,
      startIndex = keyIndex + 2,
      endIndex = toIndex,
    )
    // Two slots before `toIndex` were removed, so the node goes at `toIndex - 2`. Example: [k0,
    // v0, k1, v1, n0] with keyIndex 0 and toIndex 4 becomes [k1, v1, newNode, n0].
    newArray[toIndex - 2] = newNode
    // The tail after the new node moves one place left, since the pair freed two slots and the
    // node used one.
    array.copyInto(
      destination = newArray,
      destinationOffset = toIndex - 1,
      startIndex = toIndex,
    )
    return newArray
  }

  /**
   * Removes the element at `nodeIndex` and inserts key and value at `keyIndex`, which is less
   * than `nodeIndex`. The elements between them move two places to the right, the ones after
   * `nodeIndex` one place.
   */
  private fun <K, V> insertEntryAt(
    array: Array<Any?>,
    nodeIndex: Int,
    keyIndex: Int,
    newKey: K,
    newValue: V,
  ): Array<Any?> {
    // copyOf pads the end with one null. The shifts below then work in place on the same array.
    val newArray = array.copyOf(array.size + 1)

    // Copy the array-elements of the original array
    newArray.copyInto(
      destination = newArray,
      destinationOffset = nodeIndex + 2,
      startIndex = nodeIndex + 1,
      endIndex = array.size,
    )
    // This must run after the tail shift. It writes up to `nodeIndex + 1`, which would overwrite
    // the tail's first element if it ran first. Example: [k0, v0, n0, n1] with nodeIndex 2 and
    // keyIndex 0 gives [newKey, newValue, k0, v0, n1].
    newArray.copyInto(
      destination = newArray,
      destinationOffset = keyIndex + 2,
      startIndex = keyIndex,
      endIndex = nodeIndex,
    )
    newArray[keyIndex] = newKey
    newArray[keyIndex + 1] = newValue
    return newArray
  }
}
