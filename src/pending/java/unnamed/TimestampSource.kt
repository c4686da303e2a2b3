/*
 * Stable alignment scope that also exposes a time in milliseconds.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
internal interface TimestampSource : AlignmentScope {
    val timeMillis: Long
}
