/*
 * Extension that wraps a Converter in a VectorizedFloatDecay, returned as a provider.
 */
package unnamed

public fun <T> Converter.wrap(): VectorConverterProvider<T> {
    return VectorizedFloatDecay(this)
}
