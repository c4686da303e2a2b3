/*
 * Adds convert2, which takes a two-way converter and yields an AnimationState2.
 */
package unnamed

public interface Convertible<T> : Convertible2<T> {
    public fun <V : AnimationVector> convert2(converter: TwoWayConverter<T, V>): AnimationState2<V>
}
