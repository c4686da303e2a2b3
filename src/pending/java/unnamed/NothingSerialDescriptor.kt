/*
 * Describes kotlin.Nothing as an elementless descriptor: elementsCount is zero, and every
 * per-element lookup throws IllegalStateException.
 */
package unnamed

public object NothingSerialDescriptor : SerialDescriptor {
    override val serialName: String = "kotlin.Nothing"
    override val kind: DescriptorKind = CompositeKind.Elementless

    private fun throwNoElements(): Nothing {
        throw IllegalStateException("Descriptor for type `kotlin.Nothing` does not have elements")
    }

    override val elementsCount: Int
        get() = 0

    override fun getElementName(index: Int): String = throwNoElements()

    override fun getElementIndex(name: String): Int = throwNoElements()

    override fun getElementAnnotations(index: Int): List<Annotation> = throwNoElements()

    override fun getElementDescriptor(index: Int): SerialDescriptor = throwNoElements()

    override fun isElementOptional(index: Int): Boolean = throwNoElements()

    /**
     * Identity suffices, as an object declaration has a single instance.
     */
    override fun equals(other: Any?): Boolean = this === other

    /**
     * Adds the name hash to 31 times the kind hash, so the value follows from name and kind alone.
     */
    override fun hashCode(): Int = serialName.hashCode() + kind.hashCode() * 31

    override fun toString(): String = "NothingSerialDescriptor"
}
