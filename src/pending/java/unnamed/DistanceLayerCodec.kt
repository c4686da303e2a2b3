package unnamed

/**
 * Packs the bits of [distance] into the upper 32 bits and [isInLayer] into the lower 32 bits.
 */
internal fun packDistanceAndLayer(distance: Float, isInLayer: Boolean): DistanceAndLayer =
    DistanceAndLayer((if (isInLayer) 1L else 0L) and 0xffffffffL or (distance.toBits().toLong() shl 32))
