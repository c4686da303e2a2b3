/*
 * Top-level accessor that returns the converter from ConvertedValue.Factory.
 */
package unnamed

fun provideConverter(): TextConverter<ConvertedValue> = ConvertedValue.Factory.converter()
