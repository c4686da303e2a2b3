/*
 * Returns the stack frame that StackTraceFinder.findCaller picks from a fresh Exception, given
 * CallSiteMarker's simple name.
 */
package unnamed

class CallerLocator {
    fun callerLocation(): StackTraceElement {
        return StackTraceFinder.findCaller(Exception(), CallSiteMarker::class.java.simpleName)
    }
}
