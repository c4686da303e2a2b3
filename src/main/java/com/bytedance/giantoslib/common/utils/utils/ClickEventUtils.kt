/*
 * Reports whether this call comes within clickGap milliseconds of the previous one, using one
 * timestamp shared by all callers. Every call updates the timestamp, fast or not: with the 300 ms
 * default, calls at 1000 and 1200 ms make the second one fast.
 */
package com.bytedance.giantoslib.common.utils.utils

object ClickEventUtils {

    private const val FAST_CLICK_DELAY_TIME: Long = 300
    private var sLastClickTime: Long = 0

    fun isFastClick(clickGap: Long = FAST_CLICK_DELAY_TIME): Boolean {
        val time = System.currentTimeMillis()
        val timeD = time - sLastClickTime
        val isFast = timeD < clickGap
        sLastClickTime = time
        return isFast
    }
}
