/*
 * Holds the density and incoming constraints for a box-with-constraints scope and passes alignment
 * modifiers on to the shared box scope instance. Equality is by value over those two fields.
 */
package unnamed

import androidx.compose.foundation.layout.BoxScopeInstance

internal class BoxWithConstraintsScopeImpl(
    private val density: Density,
    override val constraints: Constraints
) : BoxWithConstraintsScope, AlignmentScope by BoxScopeInstance {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BoxWithConstraintsScopeImpl) {
            return false
        }
        if (density != other.density) {
            return false
        }
        if (constraints != other.constraints) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Hashes the same two fields that equals compares, so equal scopes always hash equally.
        return density.hashCode() * 31 + constraints.hashCode()
    }

    override fun toString(): String {
        return "BoxWithConstraintsScopeImpl(density=" + density + ", constraints=" + constraints + ')'
    }
}
