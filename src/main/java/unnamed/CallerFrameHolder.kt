/*
 * Lets an object expose the frame holder that called it, or null.
 */
package unnamed

import kotlin.SinceKotlin

@SinceKotlin("1.3")
public interface CallerFrameHolder {
    public fun getCallerFrame(): CallerFrameHolder?
}
