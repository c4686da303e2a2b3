/*
 * Combines the value source and value reader roles, and requires a descriptor.
 */
package unnamed

interface TypedSource<T : Any> : ValueSource<T>, ValueReader<T> {
    override val descriptor: ValueDescriptor
}
