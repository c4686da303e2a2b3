/*
 * A collector whose emit always throws the stored error, whatever value it receives.
 */
package unnamed

class ThrowingCollector constructor(@JvmField val error: Throwable) : ValueCollector<Any> {

    override suspend fun emit(value: Any?) {
        throw error
    }
}
