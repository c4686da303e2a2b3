package unnamed

/**
 * Priority levels, each with its numeric [value].
 */
internal enum class Priority2(val value: Int) {
    /**
     * MIDDLE is 0; LOW and HIGH sit 10 below and above.
     */
    LOW(-10),

    MIDDLE(0),

    HIGH(10),
}
