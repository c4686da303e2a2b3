package unnamed

import androidx.compose.runtime.Stable
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

/**
 * Converts a [DpSize] into a [Size] in pixels.
 */
fun Density.dpSizeToSize(dpSize: DpSize): Size = dpSizeToSizeValue(dpSize)

@Stable
fun Density.dpSizeToSizeValue(dpSize: DpSize): Size =
  if (dpSize != DpSize.Unspecified) {
    Size(dpSize.width.toPx(), dpSize.height.toPx())
  } else {
    Size.Unspecified
  }

/**
 * Converts a [Size] in pixels into a [DpSize].
 */
fun Density.sizeToDpSize(size: Size): DpSize = sizeToDpSizeValue(size)

@Stable
fun Density.sizeToDpSizeValue(size: Size): DpSize =
  if (size != Size.Unspecified) {
    DpSize(size.width.toDp(), size.height.toDp())
  } else {
    DpSize.Unspecified
  }

@Stable
fun Density.toRoundedPx(sp: TextUnit): Int =
  Math.round(sp.toPx())

fun Density.roundTextToPx(sp: TextUnit): Int = toRoundedPx(sp)

/**
 * Rounds this Dp value to whole pixels; an infinite result becomes [Int.MAX_VALUE].
 */
@Stable
fun Density.dpToRoundedPx(dp: Dp): Int {
  val px = dp.toPx()
  // Both positive and negative infinity map to Int.MAX_VALUE here.
  if (px.isInfinite()) return Int.MAX_VALUE
  // Halves round up: at density 2, 1.25.dp is 2.5 px and gives 3.
  return Math.round(px)
}

fun Density.dpToRoundedPxValue(dp: Dp): Int = dpToRoundedPx(dp)

/**
 * Converts this pixel value into a [Dp] with this [Density.density].
 */
fun Density.pxToDp(px: Float): Dp = pxToDpValue(px)

@Stable
fun Density.pxToDpValue(px: Float): Dp = Dp(px / density)

/**
 * Converts this pixel value into a [Dp] with this [Density.density].
 */
fun Density.pxIntToDp(px: Int): Dp = pxIntToDpValue(px)

/**
 * Float division, so 3 px at density 2 gives 1.5 dp, not 1.
 */
@Stable
fun Density.pxIntToDpValue(px: Int): Dp = Dp(px / density)

/**
 * Converts this Sp value into a Px with this [Density.density].
 *
 * @throws [IllegalStateException] if the [TextUnit] type isn't [TextUnitType.Sp].
 */
fun Density.spToPx(sp: TextUnit): Float = spToPxValue(sp)

@Stable
fun Density.spToPxValue(sp: TextUnit): Float {
  // Em and Unspecified units fail here rather than being converted.
  check(sp.type == TextUnitType.Sp) { "Only Sp can convert to Px" }
  return sp.toDp().toPx()
}

/**
 * Converts this Dp value into a Px with this [Density.density].
 */
fun Density.dpToPx(dp: Dp): Float = dpToPxValue(dp)

@Stable
fun Density.dpToPxValue(dp: Dp): Float = dp.value * density

/**
 * Converts a [DpRect] into a [Rect] in pixels.
 */
fun Density.dpRectToRect(dpRect: DpRect): Rect = dpRectToRectValue(dpRect)

@Stable
fun Density.dpRectToRectValue(dpRect: DpRect): Rect =
  Rect(dpRect.left.toPx(), dpRect.top.toPx(), dpRect.right.toPx(), dpRect.bottom.toPx())

/**
 * Converts this Px value into an Sp with this [Density.fontScale].
 */
fun Density.pxToSp(px: Float): TextUnit = pxToSpValue(px)

@Stable
fun Density.pxToSpValue(px: Float): TextUnit = px.toDp().toSp()

/**
 * Converts this Px value into an Sp with this [Density.fontScale].
 */
fun Density.pxIntToSp(px: Int): TextUnit = pxIntToSpValue(px)

@Stable
fun Density.pxIntToSpValue(px: Int): TextUnit = px.toDp().toSp()

fun Density.spToDp(sp: TextUnit): Dp = FontScalingConversions.toDp(this, sp)

fun Density.dpToSp(dp: Dp): TextUnit = FontScalingConversions.toSp(this, dp)
