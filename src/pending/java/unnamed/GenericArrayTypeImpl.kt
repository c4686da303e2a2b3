/*
 * Reflection GenericArrayType for a given element type, named by the element's type string plus []
 * and equal to any GenericArrayType with an equal component type.
 */
package unnamed

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

import kotlin.ExperimentalStdlibApi

@ExperimentalStdlibApi
private class GenericArrayTypeImpl(private val elementType: Type) :
    GenericArrayType, Type {

    override fun getGenericComponentType(): Type =
        elementType

    /**
     * Equality checks the interface, not this class, so it can equal other implementations.
     */
    override fun equals(other: Any?): Boolean =
        other is GenericArrayType &&
                this.genericComponentType == other.genericComponentType

    override fun hashCode(): Int =
        genericComponentType.hashCode()

    override fun getTypeName(): String =
        "${TypeStrings.typeToString(elementType)}[]"

    override fun toString(): String =
        typeName

}
