/*
 * Flags descriptors whose modality is FINAL, excluding enum class kinds.
 */
package unnamed

val ClassDescriptor.isFinalNonEnum: Boolean
    get() = modality === Modality.FINAL && kind !== ClassKind.ENUM_CLASS
