/*
 * Positions text field selection handles and the magnifier. TextFieldSelectionHandle remembers a
 * drag observer and a ClockSource whose getTimeMillis returns the handle position, both keyed on
 * the manager and handle side, and passes them to SelectionHandle.
 * calculateSelectionMagnifierCenter keeps the drag x within the current line and puts y at the
 * line's vertical middle. It returns Offset.Unspecified when any needed state is missing or the
 * drag has moved too far past the line.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

@Composable
internal fun TextFieldSelectionHandle(
  isStartHandle: Boolean,
  direction: ResolvedTextDirection,
  manager: TextFieldSelectionManager,
) {
  val observer =
    remember(isStartHandle, manager) { manager.createDragObserver(isStartHandle) }
  val positionProvider =
    remember(manager, isStartHandle) {
      object : ClockSource {
        override fun getTimeMillis(): Long = manager.getHandlePosition(isStartHandle)
      }
    }
  val isSelectionHandle = manager.value.selection.isReversed
  val modifier =
    Modifier.pointerInput(observer) { observeDrag(this, observer) }
  SelectionHandle(
    positionProvider,
    isStartHandle,
    direction,
    isSelectionHandle,
    modifier = modifier,
  )
}

internal fun calculateSelectionMagnifierCenter(
  manager: TextFieldSelectionManager,
  magnifierSize: IntSize,
): Offset {
  val dragPosition = manager.dragPosition ?: return Offset.Unspecified
  val rawText = manager.text ?: return Offset.Unspecified

  if (rawText.isEmpty()) return Offset.Unspecified

  // Cursor and SelectionStart both read selection.start.
  val offset =
    when (manager.handleType) {
      HandleType.Cursor,
      HandleType.SelectionStart -> manager.value.selection.start
      HandleType.SelectionEnd -> manager.value.selection.end
      null -> return Offset.Unspecified
    }

  val layoutResult = manager.textLayoutState?.layoutResult ?: return Offset.Unspecified
  val transformedText =
    manager.textLayoutState?.textDelegate?.text ?: return Offset.Unspecified

  // Maps the offset into the transformed text and clamps it to its length, so getLineForOffset
  // gets a valid index.
  val rawPx =
    manager.offsetMapping.originalToTransformed(offset).coerceIn(0, transformedText.length)
  val dragX = layoutResult.toInnerCoordinates(dragPosition).x

  val textLayoutResult = layoutResult.value
  val lineIndex = textLayoutResult.getLineForOffset(rawPx)
  val leftEdge = textLayoutResult.getLineLeft(lineIndex)
  val rightEdge = textLayoutResult.getLineRight(lineIndex)

  // min and max give a valid clamp range whichever line edge is larger; for example, with edges 10
  // and 100, a drag at 130 becomes 100.
  val positionX =
    dragX.coerceIn(min(leftEdge, rightEdge), max(leftEdge, rightEdge))

  // Hide the magnifier when the drag moves more than half its size past the line's horizontal bounds.
  if (
    magnifierSize != IntSize.Zero &&
      abs(dragX - positionX) > magnifierSize.height / 2
  )
    // With a magnifier height of 40, that drag is 30 past the edge, more than 20, so the magnifier
    // is hidden.
    return Offset.Unspecified

  val top =
    textLayoutResult.getLineTop(lineIndex)
  val bottom =
    textLayoutResult.getLineBottom(lineIndex)
  // Line top 20 and bottom 50 give a center of 35.
  val positionY = top + (bottom - top) / 2
  val calculatedValue = Offset(positionX, positionY)
  return calculatedValue
}

internal fun TextFieldSelectionManager.isSelectionHandleInVisibleBound(
  isStartHandle: Boolean
): Boolean {
  // Returns false if the layout state, its coordinates or the visible bounds are missing.
  val state = textLayoutState ?: return false
  val coordinates = state.coordinates ?: return false
  val visibleBounds = visibleBounds(coordinates) ?: return false
  val position = getHandlePosition(isStartHandle)
  return contains(visibleBounds, position)
}
