package unnamed

import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.runtime.tooling.CompositionGroup

/**
 * Looks up a [CompositionGroup] for [key]; this implementation finds none and returns null.
 */
fun CompositionData.findGroup(key: Any): CompositionGroup? {
    // Every key yields null, so callers must handle the group being absent.
    return null
}
