/*
 * Supplies a VectorizedSpec for the vector type of a given TwoWayConverter.
 */
package unnamed

interface VectorConverterProvider<T> {
    fun <V : AnimationVector> getVectorConverter(typeConverter: TwoWayConverter<T, V>): VectorizedSpec<V>
}
