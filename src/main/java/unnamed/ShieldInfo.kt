/*
 * Value holder for a public filtered flag and two private fields, with hand-written equality,
 * hashing and text that all cover the same three fields.
 */
package unnamed

class ShieldInfo(
    val filtered: Boolean = false,
    private val interceptStrategy: Boolean = false,
    private val shieldCount: Int = 0
) : ShieldResult {

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            return other is ShieldInfo &&
                filtered == other.filtered &&
                interceptStrategy == other.interceptStrategy &&
                shieldCount == other.shieldCount
        }
        return true
    }

    override fun hashCode(): Int {
        // Booleans count as 1 or 0, so filtered=true, interceptStrategy=false, shieldCount=2 gives
        // (1*31+0)*31+2 = 963.
        return shieldCount + ((if (filtered) 1 else 0) * 31 + (if (interceptStrategy) 1 else 0)) * 31
    }

    override fun toString(): String {
        return "ShieldInfo(filtered=$filtered, interceptStrategy=$interceptStrategy, shieldCount=$shieldCount)"
    }
}
