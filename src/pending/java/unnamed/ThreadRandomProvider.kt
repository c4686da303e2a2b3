/*
 * Supplies one java.util.Random per thread, created on that thread's first getRandom call and
 * reused afterwards.
 */
package unnamed

import java.util.Random

class ThreadRandomProvider : PlatformRandomBase() {
    private val threadRandom = PerThreadRandom()

    override fun getRandom(): Random {
        return threadRandom.get()
    }

    class PerThreadRandom internal constructor() : ThreadLocal<Random>() {
        override fun initialValue(): Random {
            return Random()
        }
    }
}
