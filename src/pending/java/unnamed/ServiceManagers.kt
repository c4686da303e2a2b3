/*
 * Groups operator and function registries with an inline content cache, each defaulting to a new
 * instance.
 */
package unnamed

class ServiceManagers(
    val operatorManager: OperatorRegistry = OperatorRegistry(),
    val functionManager: FunctionRegistry = FunctionRegistry(),
    val cacheManager: InlineContentCache = InlineContentCache(100),
)
