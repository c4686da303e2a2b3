/*
 * Derives a tagged encoder's string tags from descriptor element names, joining each name to the
 * current parent tag through composeName, which subclasses supply.
 */
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor

@InternalSerializationApi
abstract class TaggedDescriptorSerializer : TaggedEncoder<String>() {

    protected open fun elementName(descriptor: SerialDescriptor, index: Int): String =
        descriptor.getElementName(index)

    /**
     * Because this is final, subclasses shape tags only through elementName and composeName.
     */
    final override fun SerialDescriptor.elementTag(index: Int): String = nestedTag(elementName(this, index))

    /**
     * When there is no current tag, composeName receives an empty parent name.
     */
    protected fun nestedTag(nestedName: String): String = composeName(currentTagOrNull ?: "", nestedName)

    protected abstract fun composeName(parentName: String, childName: String): String
}
