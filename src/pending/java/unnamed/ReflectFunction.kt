/*
 * Describes a function's reflective surface: its name, parameters, return and type parameters,
 * visibility, modifier flags, and two ways to call it. call takes arguments by position and callBy
 * takes them mapped to parameters. It extends only KAnnotatedElement.
 */
package unnamed

import kotlin.reflect.KAnnotatedElement
import kotlin.reflect.KParameter
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import kotlin.reflect.KVisibility

public interface ReflectFunction<out R> : KAnnotatedElement {
    public val isSuspend: Boolean

    public fun call(
        vararg args: Any?
    ): R

    public fun callBy(
        args: Map<KParameter, Any?>
    ): R

    public val name: String

    public val parameters: List<KParameter>

    public val returnType: KType

    public val typeParameters: List<KTypeParameter>

    public val visibility: KVisibility?

    public val isAbstract: Boolean

    public val isFinal: Boolean

    public val isOpen: Boolean
}
