/*
 * Holds an intercept flag and a result, with isOriginalCalled defaulting true.
 */
package unnamed

class InterceptionResult(
    val intercept: Boolean,
    val result: Any?,
    val isOriginalCalled: Boolean = true,
) : Wrapper
