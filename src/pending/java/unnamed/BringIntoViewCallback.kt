/*
 * Suspending callback receiving an optional rectangle to bring into view.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi

@ExperimentalFoundationApi
interface BringIntoViewCallback {
    suspend fun bringIntoView(rect: Rect?)
}
