package unnamed

sealed class WindowInsets2 {
    object Consumed : WindowInsets2()

    class Unconsumed : WindowInsets2()

    companion object {
        /**
         * create(false) always returns this same instance; create(true) returns the Consumed
         * singleton.
         */
        private val NONE = Unconsumed()

        fun create(consumed: Boolean): WindowInsets2 = if (consumed) Consumed else NONE
    }
}
