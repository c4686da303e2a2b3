/*
 * Delegating type carrying attributes; replacing the delegate keeps the same attributes.
 */
package unnamed

internal class AttributedDelegate(
    delegate: SimpleType,
    override val attributes: TypeConstructor
) : DelegatingType(delegate) {

    override fun replaceDelegate(delegate: SimpleType): AttributedDelegate = AttributedDelegate(delegate, attributes)
}
