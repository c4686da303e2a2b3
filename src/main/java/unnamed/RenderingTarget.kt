/*
 * Merges RenderingTargetBase and Compose MeasureScope into one receiver type.
 */
package unnamed

import androidx.compose.ui.layout.MeasureScope

interface RenderingTarget : RenderingTargetBase, MeasureScope
