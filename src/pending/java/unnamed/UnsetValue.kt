package unnamed

// Both halves set to Int.MIN_VALUE mark a value that was never set.
private val sUnsetValue: Long = SizeUtils2.packSize(Int.MIN_VALUE, Int.MIN_VALUE)

public fun getUnsetValue(): Long {
    return sUnsetValue
}

/**
 * False only for the packed Int.MIN_VALUE pair marking never-set values.
 */
public fun isValid(value: Long): Boolean {
    return !IntSize . equalsRaw(value, getUnsetValue())
}
