package unnamed

/**
 * Builds animation state for a value through the given converter's vector type.
 */
interface Convertible2<T> {

    /**
     * @param converter Converter that converts between the public type and an animation vector
     */
    fun <V : AnimationVector> convert(
        converter: TwoWayConverter<T, V>
    ): AnimationState2<V>
}
