package unnamed

/**
 * A map from long keys to values. It is based on a binary search over the sorted keys to find
 * the correct index.
 *
 * @param size The number of elements in the map.
 * @param keys The sorted keys in the map, of size [size].
 * @param values The values of the map, which correspond to the keys.
 */
public class LongObjectMap internal constructor(
  private val size: Int,
  private val keys: LongArray,
  private val values: Array<Any?>,
) {

  /**
   * Returns the index of the key if present, otherwise a negative value derived from where the key
   * would be inserted.
   */
  private fun indexOfKey(key: Long): Int {
    // When the key is missing, the search returns -(insertion point) - 1, so callers test index >=
    // 0.
    var i = 0
    var j = size - 1

    if (j != -1) {
      if (j != 0) {
        while (true) {
          // ushr treats the sum as unsigned, so the midpoint stays correct even if i + j overflows
          // Int.
          val m = (i + j).ushr(1)
          val y = keys[m]
          val a = y - key
          when {
            a < 0L -> i = m + 1
            a <= 0L -> return m
            else -> j = m - 1
          }
          if (i > j) break
        }
        return -i - 1
      } else {
        val x = keys[0]
        return if (x == key) 0 else (if (x > key) -1 - 1 else -1)
      }
    } else {
      return -1
    }
  }

  public operator fun get(key: Long): Any? {
    val index = indexOfKey(key)
    return if (index >= 0) values[index] else null
  }

  /**
   * Adds a [key], [value] pair to the map.
   *
   * **Warning:** This operation creates a new map with the key added and does not modify the current map.
   */
  public fun put(key: Long, value: Any?): LongObjectMap {
    // Entries whose value is null are dropped while copying. Example: keys [1,2,3] with values
    // [a,null,c], then put(5,e), gives size 2+1=3 and keys [1,3,5].
    val newSize = values.count { it != null } + 1
    val newKeys = LongArray(newSize)
    val newValues: Array<Any?> = arrayOfNulls(newSize)

    var i = 0
    var j = 0
    if (newSize > 1) {
      while (i < newSize && j < size) {
        val k = keys[j]
        val v = values[j]

        // At the first larger old key, the new pair goes in and the loop stops; the loop below
        // copies the rest.
        if (k > key) {
          newKeys[i] = key
          newValues[i] = value
          i++
          break
        } else {
          if (v != null) {
            newKeys[i] = k
            newValues[i] = v
            i++
          }
          j++
        }
      }

      // Every old key was at or below key, so the new pair goes in the last slot.
      if (j == size) {
        newKeys[newSize - 1] = key
        newValues[newSize - 1] = value
      } else {
        while (i < newSize) {
          val k = keys[j]
          val v = values[j]
          if (v != null) {
            newKeys[i] = k
            newValues[i] = v
            i++
          }
          j++
        }
      }
    } else {
      newKeys[0] = key
      newValues[0] = value
    }

    return LongObjectMap(newSize, newKeys, newValues)
  }

  /**
   * Replaces a value at [key] if it is already present in the map. Returns `true` if and only if the replacement was
   * successful.
   */
  public fun replaceIfPresent(key: Long, value: Any?): Boolean {
    // This changes the map in place, unlike put. A null value keeps the key until the next put
    // drops it.
    val index = indexOfKey(key)
    if (index >= 0) {
      values[index] = value
      return true
    }
    return false
  }
}
