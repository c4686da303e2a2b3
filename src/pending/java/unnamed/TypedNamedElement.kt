package unnamed

/**
 * An annotated element with an optional name and a type.
 */
public interface TypedNamedElement : AnnotatedDescriptor {

    /**
     * Name of the element.
     */
    public val name: Name?

    /**
     * Type of the element.
     */
    public val type: Marker2

    /**
     * Whether this element is optional.
     */
    public val isOptional: Boolean
}
