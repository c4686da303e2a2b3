/*
 * Holds elapsed milliseconds and a paused flag that callers can read but not set.
 */
package unnamed

class TimedFlag : Parameterized {

    var elapsedMillis = 0L
        private set

    var paused = false
        private set
}
