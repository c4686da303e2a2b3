/*
 * Pairs a nullable factory result with an integer priority.
 */
package unnamed

import coil3.annotation.InternalCoilApi

@InternalCoilApi
interface PrioritizedFactory {
    fun factory(): ti1.OooO00o?
    fun priority(): Int
}
