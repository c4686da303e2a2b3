/*
 * Read-only description of a class: its kind flags and its members. It also covers constructors,
 * companion, outer class, sealed subclasses, value-class representation and fields.
 */
package unnamed

interface ClassDescriptor : CombinedDescriptor, NamedDeclaration, TypeParameterOwner {

    val properties: Collection<PropertyInfo>

    val isData: Boolean

    val isFun: Boolean

    val isExternal: Boolean

    val isCompanion: Boolean

    val isValue: Boolean

    val functions: Collection<FunctionSignature>

    val nestedClasses: Collection<NestedClassInfo>

    val constructors: Collection<ConstructorInfo>

    val companionObject: FqName?

    val outerClass: ClassDescriptor?

    val sealedSubclasses: Collection<Request2>

    val valueClassRepresentation: InlineClassInfo?

    val isActual: Boolean

    /**
     * Exposes the constructors as an ElementSequence alongside the constructors collection.
     */
    val constructorSet: ElementSequence<ConstructorInfo>

    val fields: Collection<FieldInfo>
}
