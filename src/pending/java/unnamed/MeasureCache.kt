package unnamed

/**
 * Remembers the result of the last calculation and returns it again as long as the constraints
 * and density stay the same.
 */
private class MeasureCache(
    private val calculation: DensityScope.(Constraints) -> MeasureResult
) : MeasureResultProvider {
    private var cachedConstraints = Constraints()
    /**
     * With no cached result, the first call always calculates, whatever these initial values are.
     */
    private var cachedDensity = 0f
    private var cachedResult: MeasureResult? = null

    override fun measure(density: DensityScope, constraints: Constraints): MeasureResult {
        val result = cachedResult
        // Reuses the result only if both constraints and density equal the previous call.
        // Otherwise it recomputes and replaces the single entry.
        return if (
            result != null &&
            cachedConstraints == constraints &&
            cachedDensity == density.density
        ) {
            result
        } else {
            cachedConstraints = constraints
            cachedDensity = density.density
            density.calculation(constraints).also {
                cachedResult = it
            }
        }
    }
}
