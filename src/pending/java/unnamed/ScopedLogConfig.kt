/*
 * Groups a logger, a scope and optional parameters that default to null.
 */
package unnamed

class ScopedLogConfig(
    val logger: InstanceLogger,
    val scope: InstanceScope,
    val parameters: InstanceParameters? = null
)
