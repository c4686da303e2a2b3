/*
 * Annotated declaration, also a CallableMarker, that keeps a private reference to one property
 * descriptor.
 */
package unnamed

class BackingFieldDescriptor(
    annotations: Annotations,
    private val correspondingProperty: PropertyDescriptor
) : Declaration(annotations), CallableMarker
