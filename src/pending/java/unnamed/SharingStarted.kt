/*
 * Strategies turn a hw6 subscription count into a kw1 of wk6, with Eagerly and Lazily as fixed
 * instances.
 */
package unnamed

public interface SharingStarted {

    public fun command(subscriptionCount: hw6<Int>): kw1<wk6>

    public companion object {
        public val Eagerly: SharingStarted = aw6()

        public val Lazily: SharingStarted = bw6()
        // Both arguments pass unchanged to cw6, with defaults of zero and Long.MAX_VALUE.
        public fun whileSubscribed(
            stopTimeoutMillis: Long = 0,
            replayExpirationMillis: Long = Long.MAX_VALUE
        ): SharingStarted = cw6(stopTimeoutMillis, replayExpirationMillis)
}
}
