/*
 * Adds extensions to AwaitPointerEventScope. Most are thin numeric wrappers that pass the scope
 * and a value to DensityDefaults or FontScalingDefaults, with parameters named for px, dp and sp.
 * The rest run a suspending block in the scope. runScopedBlockSuspend calls runScopedBlock, which
 * calls invokeScopedBlock, and the Alt chain mirrors this. At the end of each chain the block is
 * simply invoked, and requestRepaint is passed along but never read.
 */
package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.unit.DpRect

/**
 * The suppression silences the warning Kotlin gives when an inline function has no lambda
 * parameter to inline.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun AwaitPointerEventScope.getFloatFromScope(px: Int): Float = DensityDefaults.intToDp(this, px)

@Suppress("NOTHING_TO_INLINE")
inline fun AwaitPointerEventScope.getZeroSize(): Size = Size.Zero

/**
 * Forwards to invokeScopedBlock, so the result and any exception come straight from block, run
 * once with this scope as receiver.
 */
inline suspend fun <R> AwaitPointerEventScope.runScopedBlock(
  requestRepaint: Long,
  noinline block: suspend AwaitPointerEventScope.() -> R
): R = invokeScopedBlock(requestRepaint, block)

inline suspend fun <R> AwaitPointerEventScope.runScopedBlockAlt(
  requestRepaint: Long,
  noinline block: suspend AwaitPointerEventScope.() -> R
): R = invokeScopedBlockAlt(requestRepaint, block)

/**
 * Delegates to getZeroSize, so it always yields Size.Zero.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun AwaitPointerEventScope.getZeroSizeDelegate(): Size = getZeroSize()

@Suppress("NOTHING_TO_INLINE")
inline fun AwaitPointerEventScope.floatToInt(dp: Float): Int = DensityDefaults.roundDpToPx(this, dp)

@Suppress("NOTHING_TO_INLINE")
inline fun AwaitPointerEventScope.longToInt(sp: Long): Int = DensityDefaults.roundTextUnitToPx(this, sp)

@Suppress("NOTHING_TO_INLINE")
inline fun AwaitPointerEventScope.longToFloat(sp: Long): Float = FontScalingDefaults.textUnitToDp(this, sp)

@Suppress("NOTHING_TO_INLINE")
inline fun AwaitPointerEventScope.scaleFloat(px: Float): Float = DensityDefaults.floatToDp(this, px)

@Suppress("NOTHING_TO_INLINE")
inline fun AwaitPointerEventScope.longToLong(packedValue: Long): Long = DensityDefaults.sizeToDpSize(this, packedValue)

@Suppress("NOTHING_TO_INLINE")
inline fun AwaitPointerEventScope.longToFloatAlt(sp: Long): Float = DensityDefaults.textUnitToPx(this, sp)

@Suppress("NOTHING_TO_INLINE")
inline fun AwaitPointerEventScope.scaleFloatAlt(dp: Float): Float = DensityDefaults.dpToPx(this, dp)

@Suppress("NOTHING_TO_INLINE")
inline fun AwaitPointerEventScope.toLongValue(packedValue: Long): Long = DensityDefaults.dpSizeToSize(this, packedValue)

/**
 * Unlike its neighbours, this works on whole DpRect and Rect objects rather than single numbers or
 * packed Longs.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun AwaitPointerEventScope.dpRectToRect(rect: DpRect): Rect = DensityDefaults.dpRectToRect(this, rect)

@Suppress("NOTHING_TO_INLINE")
inline fun AwaitPointerEventScope.floatToLong(dp: Float): Long = FontScalingDefaults.dpToSp(this, dp)

@Suppress("NOTHING_TO_INLINE")
inline fun AwaitPointerEventScope.floatToLongAlt(dp: Float): Long = DensityDefaults.floatToSp(this, dp)

/**
 * Adds one more forwarding level; calling it is the same as calling runScopedBlock with the same
 * arguments.
 */
suspend inline fun <R> AwaitPointerEventScope.runScopedBlockSuspend(
  requestRepaint: Long,
  noinline block: suspend AwaitPointerEventScope.() -> R
): R = runScopedBlock(requestRepaint, block)

@Suppress("NOTHING_TO_INLINE")
inline fun AwaitPointerEventScope.intToLong(sp: Int): Long = DensityDefaults.intToSp(this, sp)

suspend inline fun <R> AwaitPointerEventScope.runScopedBlockSuspendAlt(
  requestRepaint: Long,
  noinline block: suspend AwaitPointerEventScope.() -> R
): R = runScopedBlockAlt(requestRepaint, block)

/**
 * requestRepaint is accepted only to keep the signature and has no effect; block runs once
 * directly in this scope.
 */
suspend inline fun <R> AwaitPointerEventScope.invokeScopedBlock(
  @Suppress("UNUSED_PARAMETER") requestRepaint: Long,
  block: suspend AwaitPointerEventScope.() -> R
): R = block()

/**
 * Suspends until the next pointer event for the given pass, which is Main when no pass is given.
 */
suspend inline fun AwaitPointerEventScope.awaitPointerEventDefaults(pass: PointerEventPass = PointerEventPass.Main): PointerEvent = awaitPointerEvent(pass)

suspend inline fun <R> AwaitPointerEventScope.invokeScopedBlockAlt(
  @Suppress("UNUSED_PARAMETER") requestRepaint: Long,
  block: suspend AwaitPointerEventScope.() -> R
): R = block()
