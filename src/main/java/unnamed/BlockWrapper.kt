package unnamed

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Holds a block that runs with a [BlockScope] receiver.
 */
@StabilityInferred(parameters = 0)
internal class BlockWrapper(val block: BlockScope.() -> Unit)
