/*
 * Declares an empty singleton carrying a Compose stability annotation.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
object StabilityMarker
