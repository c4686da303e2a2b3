package unnamed

/**
 * An element that carries annotations.
 */
interface p8 {
    /**
     * Annotations on this element.
     */
    val annotations: o9
}
