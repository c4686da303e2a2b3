package unnamed

sealed class Platform {
    val isAndroid: Boolean
        get() = false

    /**
     * As a data object, Android gets a readable toString and singleton equality.
     */
    data object Android : Platform()
}
