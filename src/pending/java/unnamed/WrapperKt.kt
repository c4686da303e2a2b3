/*
 * The public wrap delegates to a private helper that returns rebuild()'s result.
 */
package unnamed

fun ConfigBuilder.wrap(): ConfigBuilder {
    return wrapInternal()
}

private fun ConfigBuilder.wrapInternal(): ConfigBuilder {
    return this.rebuild()
}
