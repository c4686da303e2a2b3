/*
 * Every createEngine call constructs and returns a separate RequestEngine instance.
 */
package unnamed

object RequestFactory {
    fun createEngine(): RequestEngine = RequestEngine()
}
