/*
 * A Lock2 whose lock and unlock do nothing, so it gives no mutual exclusion.
 */
package unnamed

object NoOpLock : Lock2 {

    override fun lock() {
    }

    override fun unlock() {
    }

}
