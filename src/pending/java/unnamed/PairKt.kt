/*
 * Runs a CallableFunction's body on a value through CallLoopRunner.runLoop, returning its result.
 */
package unnamed

val `-result`: Result<Any?> = Result.success(e23.OooO0o())

@SinceKotlin("1.7")
@WasExperimental(ExperimentalStdlibApi::class)
fun <T, R> CallableFunction<T, R>.invokeWith(value: T): R = CallLoopRunner(this.body(), value).runLoop()
