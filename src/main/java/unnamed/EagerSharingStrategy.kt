/*
 * A SharingStarted policy that emits a single START and never emits STOP.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf

private class EagerSharingStrategy : SharingStarted {

    /**
     * subscriptionCount is ignored, so sharing starts whether or not anyone collects.
     */
    override fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand> {
        return flowOf(SharingCommand.START)
    }

    override fun toString(): String = "SharingStarted.Eagerly"
}
