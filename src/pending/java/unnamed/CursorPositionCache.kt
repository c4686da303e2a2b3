/*
 * Computes primary and secondary horizontal cursor positions for text offsets from a layout
 * wrapper, and remembers the most recent upstream result. Each public getter funnels into
 * measureCharOffset. That method packs the offset, the primary-versus-secondary choice and the
 * line-boundary status into one integer key, and reuses the single cached value when the key
 * repeats.
 */
package unnamed

private class CursorPositionCache(private val layout: TextLayoutWrapper) {
    private var cachedKey: Int = -1
    private var cachedValue: Float = 0f

    private fun measureCharOffset(
        offset: Int,
        upstream: Boolean,
        useCache: Boolean,
        isPrimary: Boolean
    ): Float {
        // Only upstream lookups resolve a line; otherwise the check short-circuits to false.
        val atLineBoundary =
            upstream &&
                    offset.run {
                        val line = lineForOffsetWithAffinity(layout.getLayout(), this, upstream)
                        this == layout.getLineStart(line) || this == layout.getLineEnd(line)
                    }
        // Four slots per offset keep the variants apart: offset 5, primary, not at a boundary
        // gives 5 * 4 + 1 = 21.
        val key = offset * 4 + if (isPrimary) {
            if (atLineBoundary) 0 else 1
        } else {
            if (atLineBoundary) 2 else 3
        }
        if (cachedKey == key) return cachedValue

        val value = if (isPrimary) {
            layout.getPrimaryHorizontal(offset, upstream)
        } else {
            layout.getSecondaryHorizontal(offset, upstream)
        }
        if (useCache) {
            cachedKey = key
            cachedValue = value
        }
        return value
    }

    fun getPrimaryHorizontal(offset: Int): Float {
        return measureCharOffset(offset, upstream = false, useCache = false, isPrimary = true)
    }

    fun getUpstreamPrimaryHorizontal(offset: Int): Float {
        return measureCharOffset(offset, upstream = true, useCache = true, isPrimary = true)
    }

    fun getSecondaryHorizontal(offset: Int): Float {
        return measureCharOffset(offset, upstream = false, useCache = false, isPrimary = false)
    }

    fun getUpstreamSecondaryHorizontal(offset: Int): Float {
        return measureCharOffset(offset, upstream = true, useCache = true, isPrimary = false)
    }
}
