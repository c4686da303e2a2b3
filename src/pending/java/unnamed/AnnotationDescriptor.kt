package unnamed

interface AnnotationDescriptor {
    val type: CallableMemberDescriptor

    /**
     * The map is keyed by argument Name, and each value stays wrapped.
     */
    val allValueArguments: Map<Name, ValueWrapper<*>>

    /**
     * Name of the annotation's class, or null when the class can't be resolved or is an error class.
     */
    val annotationClass: FqName?
        get() = annotationClassDescriptor(this)?.takeUnless { isErrorDescriptor(it) }?.let { fqNameOrNull(it) }

    val source: SourceElement
}
