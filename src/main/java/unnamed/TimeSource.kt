/*
 * Abstract source of a millisecond time value that subclasses must supply.
 */
package unnamed

abstract class TimeSource {

    abstract val timeMillis: Long
}
