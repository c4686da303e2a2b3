/*
 * Returns zero for any factory without reading its argument.
 */
package unnamed

object DefaultCounter {
    @JvmStatic
    fun getCount(taskFactory: PrioritizedFactory): Int {
        return 0
    }
}
