/*
 * Class representation backed by one underlying property and its type.
 */
package unnamed

class InlineClassRepresentation<Type : TypeMarker>(
    val underlyingPropertyName: Request2,
    val underlyingType: Type,
) : ClassRepresentation<Type>() {
    override fun matchesName(name: Request2): Boolean {
        // Matching compares only the property name; the underlying type is ignored.
        return underlyingPropertyName == name
    }

    override fun toString(): String =
        "InlineClassRepresentation(underlyingPropertyName=$underlyingPropertyName, underlyingType=$underlyingType)"
}
