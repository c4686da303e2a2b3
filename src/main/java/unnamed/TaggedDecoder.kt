/*
 * Decodes values by keeping a stack of tags. Composite element calls derive a tag from the
 * descriptor and index, while plain Decoder calls pop the top tag that was pushed earlier.
 * Subclasses supply getTag, one decodeXxxTag per primitive, decodeSerializableValue and the
 * Decoder members not defined here, such as decodeNotNullMark. decodeSerializableElement and
 * decodeNullableSerializableElement push the element's tag and let the nested deserializer pop it
 * through a primitive decode; if the tag was left on the stack, they pop it themselves. Primitive
 * Decoder calls therefore need a tag pushed first, by withTag, withInlineTag or a subclass.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder

/**
 * Tagged decoder is a decoder in which values can be identified by associated tags
 */
@InternalSerializationApi
internal abstract class TaggedDecoder<Tag : Any> : Decoder, CompositeDecoder {

    /**
     * Stack of pending tags; the last entry belongs to the value about to be decoded.
     */
    private val tags = ArrayList<Tag>()

    /**
     * Set to `true` by [popTag] and checked in [withTag], so that a tag which was
     * already consumed while decoding the element is not popped a second time.
     */
    private var tagConsumed = false

    /**
     * Returns the tag of the element at [index] of this descriptor
     */
    protected abstract fun SerialDescriptor.getTag(index: Int): Tag

    /**
     * Returns the last [tag][pushTag] of the [TaggedDecoder.tags], or `null` if there is none
     */
    protected fun lastTagOrNull(): Tag? = tags.lastOrNull()

    /**
     * Removes the last [tag][pushTag] of the [TaggedDecoder.tags]
     *
     * @return last [tag][pushTag] of the [TaggedDecoder.tags]
     */
    protected fun popTag(): Tag {
        // On an empty stack lastIndex is -1 and removeAt throws, so a primitive decode without a
        // pushed tag fails here.
        val result = tags.removeAt(tags.lastIndex)
        tagConsumed = true
        return result
    }

    /**
     * Adds the [tag][popTag] to the [TaggedDecoder.tags]
     *
     * @param name is a tag that should be added
     */
    protected fun pushTag(name: Tag) {
        tags.add(name)
    }

    abstract override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T

    /*
     * Primitives
     */

    protected abstract fun decodeBooleanTag(tag: Tag): Boolean

    protected abstract fun decodeByteTag(tag: Tag): Byte

    protected abstract fun decodeCharTag(tag: Tag): Char

    protected abstract fun decodeDoubleTag(tag: Tag): Double

    protected abstract fun decodeEnumTag(tag: Tag, enumDescriptor: SerialDescriptor): Int

    protected abstract fun decodeFloatTag(tag: Tag): Float

    protected abstract fun decodeStringTag(tag: Tag): String

    protected abstract fun decodeLongTag(tag: Tag): Long

    protected abstract fun decodeIntTag(tag: Tag): Int

    protected abstract fun decodeShortTag(tag: Tag): Short

    /**
     * Decodes a value with [deserializer]; [previousValue] is ignored by default
     */
    protected open fun <T> decodeSerializableValueOrPrevious(
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T = decodeSerializableValue(deserializer)

    /**
     * Pushes the tag and returns this decoder, so the next primitive decode on the result pops and
     * reads that tag; inlineDescriptor is unused by default.
     */
    protected open fun withInlineTag(tag: Tag, inlineDescriptor: SerialDescriptor): Decoder {
        pushTag(tag)
        return this
    }

    private inline fun <E> withTag(tag: Tag, block: () -> E): E {
        pushTag(tag)
        val value = block()
        // Example: decodeSerializableElement for element 2 of an Int field pushes getTag(2). Int's
        // deserializer calls decodeInt, which pops that tag and sets tagConsumed, so no second pop
        // happens here. If the block never pops, the tag is removed here so the stack stays
        // balanced.
        if (!tagConsumed) popTag()
        // Reset so the next withTag starts from an unconsumed state.
        tagConsumed = false
        return value
    }

    /*
     * Implementation of Decoder (tuple/primitives)
     */

    // ----- Block decoders -----

    override fun decodeInline(inlineDescriptor: SerialDescriptor): Decoder = withInlineTag(popTag(), inlineDescriptor)

    // ------ Primitive decoders ------

    final override fun decodeBoolean(): Boolean = decodeBooleanTag(popTag())

    final override fun decodeByte(): Byte = decodeByteTag(popTag())

    final override fun decodeShort(): Short = decodeShortTag(popTag())

    final override fun decodeInt(): Int = decodeIntTag(popTag())

    final override fun decodeLong(): Long = decodeLongTag(popTag())

    final override fun decodeFloat(): Float = decodeFloatTag(popTag())

    final override fun decodeDouble(): Double = decodeDoubleTag(popTag())

    final override fun decodeChar(): Char = decodeCharTag(popTag())

    final override fun decodeString(): String = decodeStringTag(popTag())

    /**
     * The tag is popped first and passed on with the descriptor, so the subclass maps that tag's
     * value to an enum index.
     */
    final override fun decodeEnum(enumDescriptor: SerialDescriptor): Int {
        val tag = popTag()
        return decodeEnumTag(tag, enumDescriptor)
    }

    /**
     * Returns null without popping; any tag still on the stack is left for withTag to remove.
     */
    final override fun decodeNull(): Nothing? = null

    // ---- CompositeDecoder impl ----

    final override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean =
        decodeBooleanTag(descriptor.getTag(index))

    /**
     * Element variants read the tag straight from the descriptor and never touch the stack.
     */
    final override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte =
        decodeByteTag(descriptor.getTag(index))

    final override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short =
        decodeShortTag(descriptor.getTag(index))

    final override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int =
        decodeIntTag(descriptor.getTag(index))

    final override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long =
        decodeLongTag(descriptor.getTag(index))

    final override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float =
        decodeFloatTag(descriptor.getTag(index))

    final override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double =
        decodeDoubleTag(descriptor.getTag(index))

    final override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char =
        decodeCharTag(descriptor.getTag(index))

    final override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String =
        decodeStringTag(descriptor.getTag(index))

    /**
     * Pushes the element's tag for the returned decoder, using the element's own descriptor as the
     * inline descriptor.
     */
    final override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder =
        withInlineTag(descriptor.getTag(index), descriptor.getElementDescriptor(index))

    final override fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T = withTag(descriptor.getTag(index)) { decodeSerializableValueOrPrevious(deserializer, previousValue) }

    final override fun <T: Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?
    ): T? = withTag(descriptor.getTag(index)) {
        // A nullable deserializer handles null itself; otherwise decodeNotNullMark decides between
        // decoding a value and returning null.
        if (deserializer.descriptor.isNullable || decodeNotNullMark()) {
            decodeSerializableValueOrPrevious(deserializer, previousValue)
        } else {
           decodeNull()
        }
    }


}
