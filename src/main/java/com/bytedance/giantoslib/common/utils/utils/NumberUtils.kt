/*
 * Holds millisecond durations for one second, ten seconds and one minute.
 */
package com.bytedance.giantoslib.common.utils.utils

object NumberUtils {
    const val ONE_SECOND: Long = 1 * 1000L
    const val TEN_SECOND: Long = 10 * 1000L
    const val ONE_MINUTE: Long = 60 * 1000L
}
