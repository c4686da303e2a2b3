package unnamed

/**
 * Packs the native key code into the upper 32 bits of a key value
 */
fun packNativeKeyCode(nativeKeyCode: Int): NativeKey =
    NativeKey((nativeKeyCode.toLong() shl 32) or (0L and 0xffffffffL))

/**
 * Extract the native key code from the packed value
 */
fun Long.getNativeKeyCode(): Int = (this shr 32).toInt()
