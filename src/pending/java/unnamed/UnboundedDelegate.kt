/*
 * A type wrapper that reports itself as unbounded and otherwise defers to its delegate.
 */
package unnamed

private class UnboundedDelegate(delegate: AnnotatedKotlinType) : DelegatingKotlinType(delegate) {
    override fun getUnbounded() = true
    /**
     * Rewrapping keeps the unbounded flag when the delegate is swapped.
     */
    override fun withDelegate(d: AnnotatedKotlinType) = UnboundedDelegate(d)
}
