/*
 * Describes a function's shape: parameters, optional extension receiver, inline flag and return
 * type.
 */
package unnamed

public interface FunctionSignature : Annotated, TypeParameterOwner {
public val parameters: List<ValueParameter>
public val extensionReceiver: Element?
public val isInline: Boolean
public val returnType: TypeReference
}
