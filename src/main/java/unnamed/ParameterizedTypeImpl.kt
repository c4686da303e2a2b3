/*
 * Implements ParameterizedType by returning the raw type, owner type and argument array it was
 * constructed with.
 */
package unnamed

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ParameterizedTypeImpl(
    private val rawType: Type,
    private val ownerType: Type?,
    private val argumentTypes: Array<Type>
) : ParameterizedType {

    /**
     * Returns the constructor's array itself, so changes to it show here.
     */
    override fun getActualTypeArguments(): Array<Type> =
        argumentTypes

    override fun getOwnerType(): Type? =
        ownerType

    override fun getRawType(): Type =
        rawType
}
