/*
 * Wraps a Visibility as a Visibility2: kind returns the wrapped value, displayName reads its name,
 * and opposite converts the normalized kind through Visibilities.
 */
package unnamed

abstract class DelegatedDescriptor(
    private val delegate: Visibility
) : Visibility2() {

    override val kind: Visibility
        get() = delegate

    override val displayName: String
        get() = kind.name

    override val opposite: Visibility2
        get() = Visibilities.toDescriptorVisibility(kind.normalize())
}
