/*
 * Bundles a movable content's parameter, composition, slot table anchor and locals with its
 * invalidations, the only reassignable field.
 */
package unnamed

import androidx.compose.runtime.InternalComposeApi

@InternalComposeApi
internal class ComposeContentData(
  val content: MovableContent<Any?>,
  val parameter: Any?,
  val composition: Composition,
  val slotTable: SlotTable,
  val anchor: Anchor,
  var invalidations: List<Pair<RecomposeScope, Any?>>,
  val locals: CompositionLocalMap,
)
