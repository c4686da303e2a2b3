package unnamed

/**
 * Presents a type parameter under a different containing declaration. Most queries forward to the
 * wrapped descriptor, with three differences: the index is shifted by indexOffset, the container
 * is the supplied declaration, and isCapturedFromOuter always returns true. Visitors are
 * dispatched to the wrapped descriptor, so they see the original rather than this copy, and
 * toString appends [inner-copy] to the original's text.
 */
internal class InnerCopyTypeParameter(
    private val originalDescriptor: TypeParameterRef,
    private val declarationDescriptor: Descriptor,
    private val indexOffset: Int
) : TypeParameterRef {

    override fun getIndex(): Int = indexOffset + originalDescriptor.index

    override fun getOriginal(): TypeParameterRef = originalDescriptor.original

    override fun getName(): Name = originalDescriptor.name

    override fun isCapturedFromOuter(): Boolean = true

    override fun getVariance(): StorageManager2 = originalDescriptor.variance

    override fun getUpperBounds(): List<CallableMemberDescriptor> = originalDescriptor.upperBounds

    override fun isReified(): Boolean = originalDescriptor.isReified

    override fun <R, D> accept(visitor: NodeVisitor<R, D>, data: D): R {
        return originalDescriptor.accept(visitor, data)
    }

    override fun getContainingDeclaration(): Descriptor = declarationDescriptor

    override fun getSource(): SourceElement = originalDescriptor.source

    override fun getDefaultType(): SimpleType = originalDescriptor.defaultType

    override fun getAnnotations(): Annotations = originalDescriptor.annotations

    override fun getTypeConstructor(): SortableItem = originalDescriptor.typeConstructor

    override fun getStorageManager(): StorageManager = originalDescriptor.storageManager

    override fun toString(): String = "$originalDescriptor[inner-copy]"
}
