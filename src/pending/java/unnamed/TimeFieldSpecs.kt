/*
 * Defines specs for the hours, minutes and seconds of a TimeValue. Each spec has an accessor, a
 * range and a default of zero, and all three share one ZeroCheck. ZeroCheck reports whether every
 * component is zero, counting nulls as zero, and exposes the negative-sign property as its
 * predicator.
 */
package unnamed

internal object TimeFieldSpecs {

    private val zeroCheck = ZeroCheck()

    /**
     * The range applies to absolute total hours, so a negative time is checked by magnitude.
     */
    private val hoursField = FieldSpec(
        accessor = Protected(TimeValue::totalHoursAbs),
        min = 0,
        max = 18,
        defaultValue = 0,
        zeroCheck = zeroCheck
    )

    private val minutesField = FieldSpec(
        accessor = Protected(TimeValue::minutesOfHour),
        min = 0,
        max = 59,
        defaultValue = 0,
        zeroCheck = zeroCheck
    )

    private val secondsField = FieldSpec(
        accessor = Protected(TimeValue::secondsOfMinute),
        min = 0,
        max = 59,
        defaultValue = 0,
        zeroCheck = zeroCheck
    )

    fun getMinutesField() = minutesField

    fun getSecondsField() = secondsField

    fun getHoursField() = hoursField

    class ZeroCheck() : PredicateFilter<TimeValue>  {
        private val negativeProperty = Protected(TimeValue::isNegative)

        override val predicator: Protected<TimeValue, Boolean?>
            get() = negativeProperty

        /**
         * For example, 0 hours, null minutes and 0 seconds passes, while 0 hours, 0 minutes and 1
         * second fails.
         */
        override fun test(target: TimeValue): Boolean {
            return ((target.totalHoursAbs ?: 0) == 0) &&
                    ((target.minutesOfHour ?: 0) == 0) &&
                    ((target.secondsOfMinute ?: 0) == 0)
        }
    }
}
