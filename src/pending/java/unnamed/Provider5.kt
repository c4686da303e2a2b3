package unnamed

/**
 * Yields a [SimpleType].
 */
interface Provider5 {
    /**
     * Yields a [SimpleType] or `null` if there is none
     */
    fun provide(): SimpleType?

    /**
     * An implementation of [Provider5] that always yields `null`.
     */
    object NullProvider : Provider5 {
        // Stateless, so one shared instance serves every caller with no type.
        override fun provide(): SimpleType? = null
    }
}
