package unnamed

/**
 * Maps offsets between an original string and a transformed string.
 */
interface OffsetMapping {

    fun OooO00o(offset: Int): Int

    fun OooO0O0(offset: Int): Int

    /**
     * Identity suits text shown unchanged, where offsets need no shift in either direction.
     */
    companion object {
        /** An identity mapping: both methods return the offset given as a parameter. */
        val Identity: OffsetMapping = object : OffsetMapping {
            override fun OooO00o(offset: Int): Int {
                return offset
            }

            override fun OooO0O0(offset: Int): Int {
                return offset
            }
        }
    }
}
