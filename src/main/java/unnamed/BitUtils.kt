package unnamed

private val LOCK = Any()

/**
 * Within each 3-bit slot of [flags], the middle bit becomes middle OR high and the high bit
 * becomes middle AND high; the low bit and the top bits pass through unchanged.
 */
@PublishedApi
internal fun mixBits(flags: Int): Int {
    val bLow = flags and 0x12492492
    val bMid = flags and 0x24924924
    val bHigh = flags and 0xC9249249.toInt()
    // Example: 0b100 gives 0b010, 0b110 stays 0b110, and 0b010 stays 0b010.
    return bHigh or (bLow or (bMid shr 1)) or ((bLow shl 1) and bMid)
}
