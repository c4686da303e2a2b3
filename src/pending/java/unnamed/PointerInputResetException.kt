/*
 * A CancellationException signalling a pointer-input reset; fillInStackTrace sets
 * StackTraces.empty() instead of capturing frames.
 */
package unnamed

import java.util.concurrent.CancellationException

class PointerInputResetException : CancellationException("Pointer input was reset") {
    override fun fillInStackTrace(): Throwable {
        stackTrace = StackTraces.empty()
        return this
    }
}
