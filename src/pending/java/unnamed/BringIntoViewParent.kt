/*
 * Interface with two experimental members: one maps a Rect2 to a Rect2, the other suspends given a
 * lazily supplied, nullable Rect2.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi

@ExperimentalFoundationApi
interface BringIntoViewParent {
  @ExperimentalFoundationApi
  fun calculateRectForParent(localRect: Rect2): Rect2

  @ExperimentalFoundationApi
  suspend fun bringChildIntoView(localRect: Function0<Rect2?>)
}
