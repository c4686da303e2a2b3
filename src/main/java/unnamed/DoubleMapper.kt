package unnamed

/**
 * Double -> Double 映射策略
 */
interface DoubleMapper {
    /**
     * Takes and returns a non-null Double, which compiles to primitive double, so calls avoid
     * boxing.
     */
    fun apply(value: Double): Double
}
