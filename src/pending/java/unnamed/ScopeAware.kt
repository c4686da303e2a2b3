package unnamed

import androidx.compose.runtime.Stable

/** Element that gets attached to a [Scope]. */
@Stable
interface ScopeAware : Modifier2.Element {
    /**
     * Called with the scope this element is being attached to.
     */
    fun attachScope(scope: Scope)
}
