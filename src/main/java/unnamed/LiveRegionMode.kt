/*
 * Wraps an integer live-region mode, where 0 means polite and 1 means assertive.
 */
package unnamed

@JvmInline
value class LiveRegionMode(private val value: Int) {

    fun getValue(): Int = value
    companion object {
        private const val POLITE = 0
        private const val ASSERTIVE = 1

        fun getPolite(): Int = POLITE
        fun getAssertive(): Int = ASSERTIVE
    }


    /**
     * Any value other than 0 or 1 prints as "Unknown".
     */
    override fun toString(): String {
        return when (value) {
            POLITE -> "Polite"
            ASSERTIVE -> "Assertive"
            else -> "Unknown"
        }
    }
}
