/*
 * Reports whether a touch was consumed; create hands back one shared Unconsumed instance for every
 * false.
 */
package unnamed

sealed class TouchDispatchResult {
    object Consumed : TouchDispatchResult()

    class Unconsumed : TouchDispatchResult()

    companion object {
        private val NONE = Unconsumed()

        fun create(consumed: Boolean): TouchDispatchResult = if (consumed) Consumed else NONE
    }
}
