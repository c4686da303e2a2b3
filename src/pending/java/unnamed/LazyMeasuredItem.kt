/*
 * Holds one measured lazy-layout item made of several placeables, adding up their main-axis sizes
 * and keeping their largest cross-axis size. Layout runs in two steps. position(), or place(),
 * stacks the placeables along the main axis from a start offset, aligns them on the cross axis and
 * stores each x/y pair in offsets, while applyScrollDelta shifts those stored main-axis
 * coordinates and any per-placeable animations. placeItems then reads the stored offsets, merges
 * animation state that itemAnimator finds by key and placeable index, mirrors for reverseLayout,
 * adds placementOffset and places each placeable. placeItems needs position() or
 * setMainAxisLayoutSize to have run first.
 */
package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimator
import androidx.compose.foundation.lazy.layout.OooO0O0

/**
 * Measured child ready for placing.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class LazyMeasuredItem @ExperimentalFoundationApi constructor(
    override val index: Int,
    private val items: List<Placeable>,
    private val vertical: Boolean, // not vertical means horizontal
    private val horizontalAlignment: Alignment.Horizontal?,
    private val verticalAlignment: Alignment.Vertical?,
    private val layoutDirection: LayoutDirection,
    private val reverseLayout: Boolean,
    private val spacing: Int,
    private val contentPadding: Int,
    private val afterContentPadding: Int,
    private val placementOffset: Long,
    override val key: Any,
    private val contentType: Any?,
    private val itemAnimator: LazyLayoutItemAnimator<LazyMeasuredItem>,
    override val targetOffset: Long
) : IndexedSize, LazyItemInfo {
    /**
     * Main-axis start of the item; position() sets it, applyScrollDelta moves it, and the position
     * property returns it.
     */
    private var offset: Int = 0
    private var lanes = 0

    /**
     * Lower edge of the main-axis window that placeItems checks animated placeables against;
     * position() sets it to -spacing.
     */
    private var startOffset = 0

    // result properties
    override val count: Int = 1
    /**
     * Int.MIN_VALUE means the layout size is not yet known; placeItems throws until position() or
     * setMainAxisLayoutSize replaces it.
     */
    private var mainAxisLayoutSize = Int.MIN_VALUE

    /**
     * Main axis size of the content.
     */
    override val size: Int
    private val maxOffset: Int
    val maxCrossAxisSize: Int
    /**
     * Two slots per placeable, x then y: placeable i sits at offsets[2i] and offsets[2i+1].
     */
    private val offsets: IntArray
    private var animating = false

    init {
        var mainAxisSize = 0
        var nonZeroPlaceable = 0
        // Main sizes add up while the cross size keeps the largest, so vertical placeables of
        // 30x40 and 50x20 give size 60 and maxCrossAxisSize 50.
        for (i in items.indices) {
            val placeable = items[i]
            mainAxisSize += if (isVertical) placeable.height else placeable.width
            nonZeroPlaceable = maxOf(
                nonZeroPlaceable,
                if (!isVertical) placeable.height else placeable.width
            )
        }
        size = mainAxisSize
        // Clamped at zero: size 60 with afterContentPadding -80 gives 0, not -20.
        maxOffset = maxOf(size + afterContentPadding, 0)
        maxCrossAxisSize = nonZeroPlaceable
        offsets = IntArray(items.size * 2)
    }

    private fun getMainAxis(intOffset: Long) =
        if (isVertical) intOffset.y() else intOffset.x()

    private fun getMainAxisSize(placeable: Placeable) =
        if (isVertical) placeable.height else placeable.width

    override fun place(mainAxisOffset: Int, crossAxisOffset: Int, layoutWidth: Int, layoutHeight: Int) {
        position(mainAxisOffset, layoutWidth, layoutHeight)
    }

    override val position: Int
        get() = offset

    override val placeableCount: Int
        get() = items.size

    override fun setAnimating(value: Boolean) {
        animating = value
    }

    /**
     * Apply a scroll offset to this item.
     */
    fun applyScrollDelta(delta: Int, updateAnimations: Boolean) {
        if (isAnimating()) {
            return // don't scroll items with an active animation
        }
        offset = position + delta

        // Only the main-axis slot of each pair moves: the odd (y) slots when vertical, the even
        // (x) slots when horizontal.
        for (i in offsets.indices) {
            if (vertical && i % 2 == 1 || !vertical && i % 2 == 0) {
                offsets[i] = offsets[i] + delta
            }
        }

        if (updateAnimations) {
            for (i in 0 until placeableCount) {
                val animation = itemAnimator.OooO0o0(key, i)
                // For each placeable with an animation, the OooOOoo() offset is shifted by delta
                // on the main axis only and written back through Oooo0O0.
                if (animation != null) {
                    val rawOffset = animation.OooOOoo()
                    val relativeOffset =
                        if (vertical) rawOffset.x() else (rawOffset.x() + delta)
                    val absoluteOffset =
                        if (vertical) (rawOffset.y() + delta) else rawOffset.y()
                    val updatedOffset = intOffset(relativeOffset, absoluteOffset)
                    animation.Oooo0O0(updatedOffset)
                }
            }
        }
    }

    override fun getContentType(index: Int) = items[index].parentData

    override fun getPlacementOffset(index: Int) = intOffset(
        offsets[index * 2], offsets[index * 2 + 1]
    )

    /**
     * Calculates positions and properties for children.
     */
    fun position(mainAxisOffset: Int, width: Int, height: Int) {
        offset = mainAxisOffset
        mainAxisLayoutSize = if (isVertical) height else width
        // Placeables sit back to back with no spacing between them, so vertical heights 40 and 60
        // placed from offset 100 land at y 100 and y 140.
        var mainAxisOffsetTmp: Int = mainAxisOffset
        for (index in items.indices) {
            val placeable = items[index]
            val placeableMainAxioffset: Int
            // requireNotNull throws IllegalArgumentException when the cross-axis alignment for
            // this orientation is null.
            if (isVertical) {
                offsets[index * 2] = requireNotNull(horizontalAlignment) {
                    "null horizontalAlignment when isVertical == true"
                }.align(
                    placeable.width,
                    width, layoutDirection
                ) // Calculate cross axis start padding
                offsets[index * 2 + 1] = mainAxisOffsetTmp // Calculate main axis positions
                placeableMainAxioffset = placeable.height
            } else {
                offsets[index * 2] =
                    mainAxisOffsetTmp // Calculate main axis relative positions
                offsets[index * 2 + 1] = requireNotNull(verticalAlignment) {
                    "null verticalAlignment when isVertical == false"
                }.align(
                    placeable.height, height
                ) // Calculate cross axis start padding
                placeableMainAxioffset = placeable.width
            }
            mainAxisOffsetTmp += placeableMainAxioffset
        }
        // Spacing below the start and contentPadding beyond the layout size widen the window that
        // placeItems uses to test whether an animated placeable lies wholly out of view.
        startOffset = -spacing
        endOffset = mainAxisLayoutSize + contentPadding
    }

    /**
     * Places the children, applying item animations and reverse layout.
     */
    fun placeItems(
        scope: Placeable.PlacementScope,
        isLookingAhead: Boolean
    ) {
        if (mainAxisLayoutSize == Int.MIN_VALUE) {
            throw IllegalArgumentException("position() should be called first")
        }
        with(scope) {
            repeat(placeableCount) { index ->
                val placeable = items[index]
                // A placeable lies wholly before the window once its main-axis start is at or
                // below startOffset minus its own size; with spacing 8 and height 50 that bound is
                // -58.
                val minOffset = startOffset - getMainAxisSize(placeable)
                val maxOffset = endOffset

                var rawOffset = this@LazyMeasuredItem.getPlacementOffset(index)
                val animation = itemAnimator.OooO0o0(key, index)
                if (animation != null) {
                    // In the lookahead pass the measured offset only goes to Oooo000, and the
                    // placeable is placed at that measured offset.
                    if (isLookingAhead) {
                        animation.Oooo000(rawOffset)
                    } else {
                        // When the animation's OooOOo0() offset differs from
                        // OooO0O0.OooOOoo.OooO00o(), it replaces the measured offset as the base,
                        // and the OooOOo() offset is then added to that base.
                        if (!animation.OooOOo0().offsetEquals(
                                OooO0O0.OooOOoo.OooO00o()
                            )
                        ) {
                            rawOffset = animation.OooOOo0()
                        }
                        val newOffset = rawOffset.offsetPlus(animation.OooOOo())

                        // If the placeable is out of the window on the same side both before and
                        // after the animated shift, OooOOO() is called on the animation; placement
                        // still uses the shifted offset.
                        val hasMinOffset = getMainAxis(rawOffset) <= minOffset &&
                                getMainAxis(newOffset) <= minOffset
                        val hasMaxOffset = getMainAxis(rawOffset) >= maxOffset &&
                                getMainAxis(newOffset) >= maxOffset
                        if (hasMinOffset || hasMaxOffset) {
                            animation.OooOOO()
                        }
                        rawOffset = newOffset
                    }
                }
                val layer = animation?.OooOOOo()

                // Reverse layout mirrors only the main axis: layout size 1000, raw y 100 and
                // height 50 give y 850.
                val offset = if (reverseLayout) {
                    intOffset(
                        if (isVertical) {
                            rawOffset.x()
                        } else {
                            mainAxisLayoutSize -
                                    rawOffset.x() - getMainAxisSize(
                                placeable
                            )
                        },
                        if (isVertical) {
                            mainAxisLayoutSize - rawOffset.y() -
                                    getMainAxisSize(
                                        placeable
                                    )
                        } else {
                            rawOffset.y()
                        }
                    )
                } else {
                    rawOffset
                }
                val finalOffset = offset.offsetPlus(placementOffset)
                // Only the final pass reports the finished offset, placementOffset included, back
                // to the animation.
                if (!isLookingAhead && animation != null) {
                    animation.OooOooo(finalOffset)
                }

                // A layer from the animation takes priority over the default layer block;
                // horizontal items use the relative variants, which Compose mirrors for
                // right-to-left layout.
                if (isVertical) {
                    if (layer != null) {
                        placeable.placeWithLayer(finalOffset, layer)
                    } else {
                        placeable.placeWithLayerBlock(finalOffset)
                    }
                } else {
                    if (layer != null) {
                        placeable.placeRelativeWithLayer(finalOffset, layer)
                    } else {
                        placeable.placeRelativeWithLayerBlock(finalOffset)
                    }
                }
            }
        }
    }

    /**
     * Sets the layout size without recomputing child offsets, which also clears the placeItems
     * precondition.
     */
    fun setMainAxisLayoutSize(size: Int) {
        mainAxisLayoutSize = size
        endOffset = mainAxisLayoutSize + contentPadding
    }

    /**
     * Upper edge of the main-axis window, equal to mainAxisLayoutSize plus contentPadding;
     * position() and setMainAxisLayoutSize keep it current.
     */
    private var endOffset: Int = 0

    override val isVertical: Boolean
        get() = vertical

    fun isAnimating(): Boolean {
        return animating
    }

    override fun getMaxOffset() = maxOffset

    override fun getLanes() = lanes
}
