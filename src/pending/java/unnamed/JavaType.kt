/*
 * Wraps reflected Java types so that wrappers of equal Types compare equal and hash alike, and
 * wrap picks a subclass for each kind of type.
 */
package unnamed

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * Wraps a reflected Java [Type]; equality, hash code and string form
 * follow the wrapped type.
 */
abstract class JavaType : Marker2 {
    protected abstract val javaType: Type

    override fun equals(other: Any?): Boolean {
        return other is JavaType && javaType == other.javaType
    }

    override fun hashCode(): Int {
        return javaType.hashCode()
    }

    override fun toString(): String {
        return javaClass.getName() + ": " + javaType
    }

    companion object {
        fun wrap(type: Type): JavaType {
            // The checks run in order: primitives first, then generic or class arrays, then
            // wildcards. Anything else, such as a plain class or a parameterized type, becomes a
            // classifier, so int maps to a primitive wrapper and int[] to an array wrapper.
            return if (type is Class<*> && type.isPrimitive) {
                PrimitiveJavaType(type)
            } else if (type is GenericArrayType || (type is Class<*> && type.isArray)) {
                ArrayJavaType(type)
            } else if (type is WildcardType) {
                WildcardJavaType(type)
            } else {
                ClassifierJavaType(type)
            }
        }
    }

    override fun findAnnotation(fqName: FqName): TreeNode2? {
        return annotations.find { a: TreeNode2 -> a.parent?.fqName == fqName }
    }
}
