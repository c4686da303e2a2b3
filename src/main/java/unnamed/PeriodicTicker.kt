/*
 * Shared ticker that fires immediately, then with two-second fixed delays.
 */
package unnamed

import kotlinx.coroutines.channels.TickerMode
import kotlinx.coroutines.channels.ticker

internal val ticker = ticker(
    delayMillis = 2000L,
    initialDelayMillis = 0L,
    mode = TickerMode.FIXED_DELAY
)
