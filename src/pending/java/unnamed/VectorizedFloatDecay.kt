/*
 * Wraps a float decay spec and returns a decay converter built from it, ignoring the given type
 * converter.
 */
package unnamed

private class VectorizedFloatDecay<T>(
    private val floatDecaySpec: FloatDecaySpec
) : VectorConverterProvider<T> {
    override fun <V : AnimationVector> getVectorConverter(typeConverter: TwoWayConverter<T, V>): VectorConverter<V> {
        return DecayVectorConverter(floatDecaySpec)
    }
}
