/*
 * Delegate wrapper whose canRefund reports false and which rewraps any new delegate the same way.
 */
package unnamed

internal class NonRefundableDelegate(
    delegate: AnnotatedKotlinType
) : DelegateWrapper(delegate) {
    override fun wrap(delegate: AnnotatedKotlinType): NonRefundableDelegate {
        return NonRefundableDelegate(delegate)
    }

    override fun canRefund(): Boolean {
        return false
    }
}
