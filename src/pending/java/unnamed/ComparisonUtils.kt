/*
 * Exposes comparison helpers as JVM static methods. Each one hands its arguments on unchanged to
 * ComparatorSupport or FloatComparisons.
 */
package unnamed

object ComparisonUtils : ComparisonsBase() {
    @JvmStatic
    fun compareByFunctions(vararg functions: UniformNumberFunc<*>?): Comparator<*> {
        // The type arguments are fixed to Any, so callers get an untyped Comparator.
        return ComparatorSupport.compareByFunctions<Any, Any>(*functions);
    }

    @JvmStatic
    fun compareValues(a: Comparable<*>?, b: Comparable<*>?): Int {
        return ComparatorSupport.compareValues(a, b);
    }

    @SinceKotlin(version = "1.4")
    @JvmStatic
    fun maxOf(a: Float, vararg others: Float): Float {
        return FloatComparisons.maxOf(a, *others);
    }

    @SinceKotlin(version = "1.4")
    @JvmStatic
    fun minOf(a: Float, vararg others: Float): Float {
        return FloatComparisons.minOf(a, *others);
    }
}
