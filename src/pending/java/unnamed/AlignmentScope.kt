/*
 * Scope for layout content that offers an align extension combining a Modifier2 with an
 * Alignment2, and whose marker stops outer scopes' receivers being used implicitly.
 */
package unnamed

import androidx.compose.foundation.layout.LayoutScopeMarker
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable

@LayoutScopeMarker
@Immutable
interface AlignmentScope {
    @Stable
    fun Modifier2.align(alignment: Alignment2): Modifier2
}
