/*
 * Delegating type whose isEnabled is always true, and rewrapping a delegate keeps it flagged.
 */
package unnamed

internal class FlaggedDelegate(delegate: SimpleType) : DelegatingType(delegate) {

    override val isEnabled: Boolean get() = true

    override fun wrapDelegate(delegate: SimpleType): FlaggedDelegate {
        return FlaggedDelegate(delegate)
    }
}
