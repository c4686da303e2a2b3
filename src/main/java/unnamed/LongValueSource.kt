/*
 * Declares a type that exposes a single read-only Long value.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi

@ExperimentalFoundationApi
interface LongValueSource {
    val value: Long
}
