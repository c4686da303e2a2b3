/*
 * Maps a button's position in a row of segmented buttons to a set of four drawables. forPosition
 * picks Left, Middle or Right from an index and the row size. pickDrawable then returns one
 * drawable from that style, chosen by an up flag and a pressed flag. The drawables are fixed when
 * each style object is created, and nothing changes them afterwards.
 */
package unnamed

/**
 * Normal reuses the same four drawables as Middle, and forPosition never returns it.
 */
sealed class SegmentedButtonStyle(
    private val upDrawableNormal: DrawableRes,
    private val downDrawableNormal: DrawableRes,
    private val upDrawablePressed: DrawableRes,
    private val downDrawablePressed: DrawableRes,
) {

    /**
     * The up flag chooses the pair first, and isPress chooses within it. For example, up=false
     * with isPress=true gives downDrawablePressed.
     */
    fun pickDrawable(isPress: Boolean, up: Boolean): DrawableRes {
        return if (up) {
            if (isPress) upDrawablePressed else upDrawableNormal
        } else {
            if (isPress) downDrawablePressed else downDrawableNormal
        }
    }

    /**
     * 左栏
     */
    data object Left : SegmentedButtonStyle(
        upDrawableNormal = ImageResId.Drawable.getIconPopitemUpLeftNormal(),
        downDrawableNormal = ImageResId.Drawable.getIconPopitemDownLeftNormal(),
        upDrawablePressed = ImageResId.Drawable.getIconPopitemUpLeftPressed(),
        downDrawablePressed = ImageResId.Drawable.getIconPopitemDownLeftPressed(),
    )

    /**
     * 中间
     */
    data object Middle : SegmentedButtonStyle(
        upDrawableNormal = ImageResId.Drawable.getIconPopitemUpMiddleNormal(),
        downDrawableNormal = ImageResId.Drawable.getIconPopitemDownMiddleNormal(),
        upDrawablePressed = ImageResId.Drawable.getIconPopitemUpMiddlePressed(),
        downDrawablePressed = ImageResId.Drawable.getIconPopitemDownMiddlePressed(),
    )

    /**
     * 右栏
     */
    data object Right : SegmentedButtonStyle(
        upDrawableNormal = ImageResId.Drawable.getIconPopitemUpRightNormal(),
        downDrawableNormal = ImageResId.Drawable.getIconPopitemDownRightNormal(),
        upDrawablePressed = ImageResId.Drawable.getIconPopitemUpRightPressed(),
        downDrawablePressed = ImageResId.Drawable.getIconPopitemDownRightPressed(),
    )

    /**
     * 正常
     */
    data object Normal : SegmentedButtonStyle(
        upDrawableNormal = ImageResId.Drawable.getIconPopitemUpMiddleNormal(),
        downDrawableNormal = ImageResId.Drawable.getIconPopitemDownMiddleNormal(),
        upDrawablePressed = ImageResId.Drawable.getIconPopitemUpMiddlePressed(),
        downDrawablePressed = ImageResId.Drawable.getIconPopitemDownMiddlePressed(),
    )

    companion object {
        /**
         * 根据按钮索引和总按钮数量判断分栏样式
         *
         * @param index 当前索引
         * @param size 按钮数量
         */
        fun forPosition(index: Int, size: Int): SegmentedButtonStyle {
            // Branches are checked in order, so 0 wins over size-1: with size 1, index 0 gives
            // Left, not Right. With size 3, index 2 gives Right and index 1 gives Middle. Indexes
            // that match neither branch, including ones outside the row, fall through to Middle.
            return when (index) {
                0 -> Left
                size - 1 -> Right
                else -> Middle
            }
        }
    }
}
