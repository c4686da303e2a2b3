/*
 * Holds a result either directly (PlainValue) or behind a suspending getter (GetterValue), and
 * both are read through awaitValue. The plain value property throws by default, so only
 * PlainValue, which overrides it, can be read without suspending.
 */
package unnamed

interface AsyncValue<out T> {
    /**
     * Any implementation that does not override this throws IllegalStateException with the text
     * below; GetterValue does not override it.
     */
    public val value: T
        get() = error(
            """
            The driver used with SQLDelight is asynchronous, so SQLDelight should be configured for
            asynchronous usage:

            sqldelight {
              databases {
                MyDatabase {
                  generateAsync = true
                }
              }
            }
            """.trimIndent()
        )
    public suspend fun awaitValue(): T

    @JvmInline
    public value class GetterValue<out T>(
        public val getter: suspend () -> T
    ) : AsyncValue<T> {
        override suspend fun awaitValue(): T = getter()

        override fun toString(): String = "AsyncValue(getter=$getter)"
    }


    public companion object UninitializedValue {
        public val UNINITIALIZED_VALUE: PlainValue<Unit> = PlainValue(Unit)
    }

    @JvmInline
    public value class PlainValue<out T>(override val value: T) : AsyncValue<T> {
        override suspend fun awaitValue(): T = this.value

        override fun toString(): String = "Value(value=$value)"
    }
}
