/*
 * Base for type objects whose annotations come from their attributes. The hash is built from
 * constructor, arguments and nullability and is cached after the first call. Equality compares
 * nullability, then the unwrapped forms.
 */
package unnamed

/**
 * 封装通用类型实现
 */
sealed class KotlinTypeBase : Annotated, TypeMarker {
    abstract val memberScope: MemberScope
    abstract val declarationDescriptor: TypeAttributes
    abstract val arguments: List<TypeArgument>
    abstract val isMarkedNullable: Boolean
    abstract val constructor: TypeConstructor

    abstract fun refine(refiner: TypeRefiner): KotlinTypeBase

    abstract fun unwrap(): UnwrappedType

    override fun getAnnotations(): Annotations =
        AnnotationAttributes.annotationsOf(declarationDescriptor)

    /**
     * Zero means not yet computed, so a hash that really is zero is recomputed on every call.
     */
    private var cachedHashCode: Int = 0

    final override fun hashCode(): Int {
        val cachedHashCode = cachedHashCode
        if (cachedHashCode != 0) return cachedHashCode
        val newHashCode = computeHashCode()
        this.cachedHashCode = newHashCode
        return newHashCode
    }

    private fun computeHashCode(): Int {
        // Error types fall back to identity hashing.
        if (TypeUtils.isErrorType(this)) return super.hashCode()
        // Example: a constructor hash of 2, an arguments hash of 3 and a nullable type give
        // (2*31+3)*31+1 = 2016.
        return (constructor.hashCode() * 31 + arguments.hashCode()) * 31 + if (isMarkedNullable) 1 else 0
    }

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KotlinTypeBase) return false

        return isMarkedNullable == other.isMarkedNullable &&
                StrictTypeEquality.areEqual(unwrap(), other.unwrap())
    }
}
