package unnamed

/**
 * Describes a function's suspend flag, return type, value parameters and extension receiver.
 */
interface FunctionDescriptor2 : EntityRecord, CallableMember {

    override val isSuspend: Boolean


    val returnType: Marker2


    val valueParameters: List<TypedNamedElement>

    /**
     * The extension receiver parameter or `null`.
     */
    val extensionReceiverParameter: ReceiverParameter?
}
