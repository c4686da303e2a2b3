/*
 * Declares a generic function type invoked with any number of nullable arguments, returning R.
 */
package unnamed

import kotlin.SinceKotlin

@SinceKotlin("1.3")
public interface VarargFunction<out R : Any?> : m12<R>, a22<R> {
    public operator fun invoke(vararg args: Any?): R
}
