/*
 * Resolves the type that an inline class ultimately wraps. It starts from the given type's
 * constructor and steps through the underlying types of type parameters and inline classes until
 * it reaches a non-inline type. A visited set shared across the recursion stops cycles by
 * returning null. Nullability of the outer type is carried onto the result where the underlying
 * type is not already nullable.
 */
package unnamed

/**
 * Given an inline class type, finds its underlying type, following nested inline classes
 * and type parameters.
 *
 * Returns null when a type constructor is reached twice or an underlying type can't be found.
 */
fun TypeOperations.findUnderlyingType(
    inlineClassType: Payload
): Payload? {
    return findUnderlyingTypeRecursive(
        inlineClassType,
        HashSet()
    )
}

private fun TypeOperations.findUnderlyingTypeRecursive(
    type: Payload,
    visited: HashSet<TypeConstructorRef>
): Payload? {
    val constructor: TypeConstructorRef = this.typeConstructor(type)
    // A constructor seen twice means a cycle, such as an inline class wrapping itself, so
    // resolution gives up.
    if (!visited.add(constructor)) {
        return null
    }
    val typeParameter: ElementAlikeType? = this.asTypeVariable(constructor)
    val underlying: Payload
    if (typeParameter != null) {
        val nextType: Payload = this.getUnderlyingType(typeParameter)
        underlying = this.findUnderlyingTypeRecursive(nextType, visited) ?: return null
        val flag =
            (!this.isInlineClass(this.typeConstructor(nextType)) && (nextType !is RigidType || !this.isNullableRigid(
                nextType
            )))
        if (underlying is RigidType && this.isNullableRigid(underlying) && this.isNullable(type) && !flag) {
            return this.makeNullable(nextType)
        }
        if (!this.isNullable(underlying) && this.isStableType(type)) {
            return this.makeNullable(underlying)
        }
    } else {
        if (!this.isInlineClass(constructor)) {
            return type
        }
        val nextType: Payload = this.getInlineUnderlyingType(type) ?: return null
        underlying = this.findUnderlyingTypeRecursive(nextType, visited) ?: return null
        // A nullable inline type over a non-nullable underlying type yields the underlying type
        // made nullable; otherwise the inline type itself is kept.
        if (this.isNullable(type)) {
            return if (!this.isNullable(underlying) && (underlying !is RigidType || !this.isNullableRigid(
                    underlying
                ))
            ) {
                this.makeNullable(underlying)
            } else {
                type
            }
        }
    }
    return underlying
}
