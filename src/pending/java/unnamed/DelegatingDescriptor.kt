/*
 * Delegates file lookup to the wrapped descriptor, and derives the parent by converting the
 * descriptor's parentFqName through VisibilityConverter.
 */
package unnamed

abstract class DelegatingDescriptor(
    private val delegate: Descriptor
) : DeclarationOwner() {
    override val descriptor: Descriptor
        get() = delegate

    override fun file(): String = descriptor.file()
    override fun parent(): DeclarationOwner {
        return VisibilityConverter.toDescriptorVisibility(descriptor.parentFqName)
    }
}
