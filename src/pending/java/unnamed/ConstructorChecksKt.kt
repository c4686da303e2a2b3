/*
 * Classifies constructors and declarations as involving a special type. isSpecialConstructor drops
 * private, inline-class and anonymous-object constructors, then tests each value parameter with
 * isSpecialTypeOrArgument, which joins hasSpecialType and hasRecursiveArgument; the latter
 * recurses on type parameter bounds.
 */
package unnamed

private fun isSpecialClass(classInfo: ContextInfo): Boolean = ResultMapper.mapKind(classInfo) == SpecialKind.SPECIAL

private fun CallableMemberDescriptor.hasRecursiveArgument(insideInline: Boolean): Boolean {
    val declaration = typeConstructor.declarationDescriptor
    // Only type parameters qualify; their bound, via EventConverter, is checked again with
    // isSpecialTypeOrArgument.
    return declaration is TypeParameterRef &&
            (insideInline || !DescriptorUtils.isReified(declaration)) &&
            with(EventConverter) { declaration.toBoundType().isSpecialTypeOrArgument() }
}

fun TreeNode.isInlineClassConstructor(): Boolean {
    // An inline class qualifies only when ResultMapper does not map it to SpecialKind.SPECIAL.
    return DescriptorUtils.isInlineClass(this) && !isSpecialClass(this as ContextInfo)
}

fun CallableMemberDescriptor.hasSpecialType(): Boolean {
    val declaration = typeConstructor.declarationDescriptor ?: return false
    // && binds tighter than ||, so any inline type qualifies regardless of locality.
    return DescriptorUtils.isLocalDeclaration(declaration) && declaration.isInlineClassConstructor() ||
            DescriptorUtils.isInlineType(this)
}

fun isSpecialConstructor(descriptor: CallableDescriptor2): Boolean {
    // Descriptors that aren't Resolvable are never special constructors.
    val constructorDescriptor = descriptor as? Resolvable ?: return false

    if (VisibilityUtils.isPrivate(constructorDescriptor.visibility)) {
        return false
    }

    val constructedClass = constructorDescriptor.constructedClass

    if (DescriptorUtils.isInlineClass(constructedClass)) {
        return false
    }

    if (ItemUtils.isAnonymousObject(constructorDescriptor.constructedClass)) {
        return false
    }

    // Special as soon as any value parameter has a special type
    return constructorDescriptor.valueParameters.any {
        it.type.isSpecialTypeOrArgument()
    }
}

private fun CallableMemberDescriptor.isSpecialTypeOrArgument(): Boolean =
    hasSpecialType() || hasRecursiveArgument(insideInline = true)
