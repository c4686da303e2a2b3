/*
 * Exposes a count of items and fetches each item by index.
 */
package unnamed

interface ItemSource2 {
    val count: Int
    fun getItem(index: Int): Item
}
