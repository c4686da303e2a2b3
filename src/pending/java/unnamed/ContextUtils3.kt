/*
 * Wraps a TaskContext via wrap() behind the public asNonCancellable extension.
 */
package unnamed

fun TaskContext.asNonCancellable(): TaskContext = run {
    asNonCancellableImpl()
}

private fun TaskContext.asNonCancellableImpl(): TaskContext = run {
    wrap()
}
