/*
 * A receiver context that keeps a class descriptor and passes the receiver type and typed value to
 * its base; toString shows the type and the descriptor.
 */
package unnamed

class ClassReceiverContext(
    private val classDescriptor: Node,
    receiverType: Declarable,
    override val typeSubstitution: Name?,
    typed: Typed?
) : ReceiverContextBase(receiverType, typed), ContextProvider {
    override fun toString(): String {
        return "$type: Ctx { $classDescriptor }"
    }
}
