/*
 * Maps FunctionDescriptor keys to values and names, and transforms and merges KotlinTypeBase
 * types.
 */
package unnamed

public interface Store<T> : Any {

    public operator fun get(key: FunctionDescriptor): T?

    public fun put(key: KotlinTypeBase, value: FunctionDescriptor)

    public fun getName(key: FunctionDescriptor): String?

    public fun transform(type: KotlinTypeBase): KotlinTypeBase?

    public fun merge(types: Collection<KotlinTypeBase>): KotlinTypeBase

    public fun getFullName(key: FunctionDescriptor): String?
}
