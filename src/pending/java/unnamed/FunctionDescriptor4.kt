/*
 * Adds modifier flags to a function type that is both a ReflectFunction and a Channel.
 */
package unnamed

public interface FunctionDescriptor4<R> : ReflectFunction<R>, Channel<R> {
    public val isExternal: Boolean
    public val isInfix: Boolean
    public val isInline: Boolean
    public override val isSuspend: Boolean
    public val isOperator: Boolean
}
