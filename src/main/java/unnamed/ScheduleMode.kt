/*
 * Two ways to schedule repeated work: fixed period or fixed delay.
 */
package unnamed

import kotlinx.coroutines.ObsoleteCoroutinesApi

@ObsoleteCoroutinesApi
enum class ScheduleMode{
    FIXED_PERIOD,
    FIXED_DELAY
}
