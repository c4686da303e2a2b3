/*
 * Internal FunctionDescriptor3 that also exposes an optional TypeParameterRef.
 */
package unnamed

internal interface TypedProvider : FunctionDescriptor3 {
    val typedValue: TypeParameterRef?
}
