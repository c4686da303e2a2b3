/*
 * Wraps a list of display features as a value: equality and hash depend only on that list. The
 * constructor is open only to tests.
 */
package unnamed

import androidx.annotation.RestrictTo
import androidx.window.layout.DisplayFeature

public class WindowLayoutInfo @RestrictTo(RestrictTo.Scope.TESTS) constructor(
    public val displayFeatures: List<DisplayFeature>
) {

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as WindowLayoutInfo
        return displayFeatures == other.displayFeatures
    }

    public override fun hashCode(): Int = displayFeatures.hashCode()

    /**
     * Features A and B print as "WindowLayoutInfo{ DisplayFeatures[A, B] }", and an empty list
     * prints as "WindowLayoutInfo{ DisplayFeatures[] }".
     */
    public override fun toString(): String {
        return displayFeatures.joinToString(
            separator = ", ",
            prefix = "WindowLayoutInfo{ DisplayFeatures[",
            postfix = "] }"
        )
    }
}
