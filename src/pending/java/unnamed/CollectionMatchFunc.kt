/*
 * Evaluates a three-argument lookup, two string collections and a case flag, returning true when
 * any pair passes the subclass's matches test. evaluate validates the arguments, then checks a
 * per-instance LRU cache of 100 entries keyed by the inputs. On a miss it scans all pairs, caches
 * the outcome, and logs the elapsed time in microseconds.
 */
package unnamed

import android.os.SystemClock
import android.util.Log
import android.util.LruCache

/**
 * Returns true when any source/compare pair matches. Results are cached per CollectionMatchKey.
 */
abstract class CollectionMatchFunc(symbol: String) : LookupFunction(symbol) {
    private fun logCost(paramInfo: CollectionMatchKey, isHitCache: Boolean, startTime: Long) {
        val endTime = SystemClock.elapsedRealtimeNanos()
        // Dividing nanoseconds by 1000 gives microseconds, so 2,500,000 ns is logged as 2500.
        val cost = (endTime - startTime) / 1000
        Log.v(
            "ParamsArray2Func",
            "symbol: $symbol isHitCache:$isHitCache cost: $cost" +
                    " source: ${paramInfo.source.size}" +
                    " compare: ${paramInfo.compare.size}" +
                    " lruCache: ${cache}" +
                    " hashcode: ${paramInfo.hashCode()}"
        )
    }

    @Throws(ErrorCodeException::class)
    override fun evaluate(params: List<Any?>?): Any? {
        val startTime: Long = SystemClock.elapsedRealtimeNanos()
        // A wrong argument count or wrong types raise error code 105 before any caching happens.
        if (params == null || params.size != 3 ||
            params[0] !is Collection<*> ||
            params[1] !is Collection<*> ||
            params[2] !is Boolean
        ) {
            throw ErrorCodeException(
                errorCode = 105,
                errorMsg = "params error"
            )
        }
        val source = params[0] as Collection<String>
        val compare = params[1] as Collection<String>
        // Empty inputs return false without reading the cache or logging.
        if (source.isEmpty() || compare.isEmpty()) return false
        val caseIgnore = params[2] as Boolean
        val paramInfo = CollectionMatchKey(source, compare, caseIgnore)
        // A cache hit depends on CollectionMatchKey equality and hashCode.
        var result = cache.get(paramInfo) // 命中缓存直接返回缓存的值
        if (result != null) {
            logCost(paramInfo, true, startTime)
            return result
        }
        // The nested scan stops at the first match, so source [a, b] against compare [b] tries
        // a-b, then b-b.
        for (sourceValue in source) {
            for (compareValue in compare) {
                result = matches(sourceValue, compareValue, caseIgnore)
                if (result) {
                    cache.put(paramInfo, result)
                    logCost(paramInfo, false, startTime)
                    return result
                }
            }
        }
        // Misses are cached too, so repeated non-matching inputs skip the scan.
        cache.put(paramInfo, false)
        logCost(paramInfo, false, startTime)
        return false
    }

    abstract fun matches(source: String, compare: String, ignoreCase: Boolean): Boolean

    private val cacheSize = 100
    private val cache = LruCache<CollectionMatchKey, Boolean>(cacheSize)

}
