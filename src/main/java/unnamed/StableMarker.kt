/*
 * Empty class annotated Immutable, so Compose may treat its instances as never changing.
 */
package unnamed

import androidx.compose.runtime.Immutable

@Immutable
class StableMarker
