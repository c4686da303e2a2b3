/*
 * Wraps a java.lang.reflect.Type as a TypeReference. create picks the subclass by the kind of
 * type, while equality, hashing and toString all rely on the wrapped type returned by getJavaType.
 */
package unnamed

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

abstract class ReflectJavaType : TypeReference {
    companion object {
        fun create(type: Type): ReflectJavaType {
            if (type is Class<*> && type.isPrimitive) {
                return ReflectJavaPrimitiveType(type)
            }
            // Both generic array types and array classes become array types; anything not matched
            // here, such as parameterized types, becomes a classifier type.
            if (type is GenericArrayType || (type is Class<*> && type.isArray)) {
                return ReflectJavaArrayType(type)
            }
            if (type is WildcardType) {
                return ReflectJavaWildcardType(type)
            }
            return ReflectJavaClassifierType(type)
        }
    }

    override fun findAnnotation(fqName: FqName): JavaAnnotation? {
        // Annotations without a class id never match, and null is returned when nothing matches.
        return annotations.firstOrNull { it.classId?.asSingleFqName() == fqName }
    }

    protected abstract fun getJavaType(): Type

    override fun equals(other: Any?): Boolean {
        return other is ReflectJavaType && getJavaType() == other.getJavaType()
    }

    override fun hashCode(): Int = getJavaType().hashCode()

    override fun toString(): String = "${this::class.java.name}: ${getJavaType()}"
}
