/*
 * Declares a Compose-stable functional interface that reports whether something is enabled.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
public fun interface StableFlag {
    public fun isEnabled(): Boolean
}
