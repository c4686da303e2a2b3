/*
 * Provides a shared default scale spec whose value is 1f.
 */
package unnamed

object ScaleDefaults {
    val lazyDefaultScale: SpecLocal<Float> = LocalFactory.create { 1f }
}
