/*
 * A Component that holds an EmptyComponent in its start property.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class StartWrapper(
    val start: EmptyComponent
) : Component
