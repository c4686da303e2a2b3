package unnamed

import coil3.size.Dimension
import coil3.size.Size

/**
 * [SizePolicy] which only accepts Sizes where neither the width nor the height
 * is a pixel value of 100 or less. It is enabled as [FileDescriptorCounter] allows.
 */
internal class SizeThresholdChecker(
    logger: Logger?,
) : SizePolicy {
    companion object {
    }

    override fun acceptsSize(size: Size): Boolean {
        val width = size.width
        return when {
            // Only pixel dimensions are checked, and any non-pixel side passes. For example,
            // 100x500 is rejected and 101x101 is accepted.
            width is Dimension.Pixels && width.px <= 100 -> false
            else -> {
                val height = size.height
                when {
                    height is Dimension.Pixels && height.px <= 100 -> false
                    else -> {
                        true
                    }
                }
            }
        }
    }

    override val isEnabled: Boolean
        get() {
            // Re-evaluated on every read rather than cached.
            return FileDescriptorCounter.canAllocate(null)
        }
}
