/*
 * Tells whether a serial descriptor belongs to one of the four built-in unsigned integer types.
 */
package unnamed

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor

private val unsignedDescriptors = setOf(
    UInt.serializer().descriptor,
    ULong.serializer().descriptor,
    UByte.serializer().descriptor,
    UShort.serializer().descriptor
)

fun SerialDescriptor.isUnsignedNumber(): Boolean = this.isInline && this in unsignedDescriptors
