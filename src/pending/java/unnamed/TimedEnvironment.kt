/*
 * Wraps an Environment2 so that function and value lookups fall back to extra maps when the
 * wrapped environment has no match. The time spent on every lookup, fallbacks included, adds up in
 * lookupTimeNanos. Only keys found in the wrapped environment are recorded in accessedKeys.
 */
package unnamed

import java.util.HashSet

/**
 * Timing wrapper for Environment2
 */
class TimedEnvironment2(
    private val env: Environment2,
    private val extraParams: Map<String, Any>,
    private val extraFunctions: Map<String, LookupFunction>
) : Environment2 {
    private val accessedKeys = HashSet<String>()
    /**
     * Running total in nanoseconds across all findFunction and findValue calls on this instance.
     * It is never reset.
     */
    val lookupTimeNanos:Long
    get() = _lookupTimeNanos
    private var _lookupTimeNanos:Long = 0

    override fun findFunction(key: String): LookupFunction? {
        val startNs = System.nanoTime()
        val result = env.findFunction(key)
        // extraFunctions is consulted only when env returns null for the key.
        val vt = result?.also { accessedKeys.add(key) }
            ?: extraFunctions[key]
        _lookupTimeNanos += System.nanoTime() - startNs
        return vt
    }

    override fun findValue(key: String): Any? {
        val startNs = System.nanoTime()
        var result = env.findValue(key)?.also { accessedKeys.add(key) }
        if (result == null) {
            result = extraParams[key]
            // An ExpressionResult taken from extraParams is unwrapped to its value. That value is
            // then written into the wrapped environment's map, but only when env is a
            // MapBackedEnvironment whose map is a HashMap.
            if(result is ExpressionResult<*>){
                result = result.value
                environmentMap?.let {
                    if(it is HashMap){
                        it[key] = result
                    }
                }
            }
        }
        _lookupTimeNanos += System.nanoTime() - startNs
        return result
    }

    val environmentMap:Map<String, Any?>?
    get(){
        return (env as? MapBackedEnvironment<*,*>)?.environmentMap
    }

    companion object
}
