/*
 * Maps a RawEvent to a list of TreeNode2 items, or null.
 */
package unnamed

interface ItemProvider {

    fun getItems(event: RawEvent): List<TreeNode2>?
}
