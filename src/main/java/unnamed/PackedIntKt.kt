/*
 * An inline value class holding a single Int, packedValue.
 */
package unnamed

@JvmInline
value class PackedInt(val packedValue: Int)
