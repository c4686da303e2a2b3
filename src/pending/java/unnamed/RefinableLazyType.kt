/*
 * Kotlin type whose delegate is computed lazily through a storage manager; refining it yields
 * another lazy type.
 */
package unnamed

class RefinableLazyType(
    private val storageManager: StorageManager2,
    private val computation: () -> CallableMemberDescriptor
) : DelegatingKotlinType() {

    private val lazyValue = storageManager.createLazyValue(computation)

    override fun getDelegate() = lazyValue.invoke()

    override fun isComputed() = lazyValue.isValid

    /**
     * The new instance reruns the original computation instead of reusing this instance's cached
     * value, then refines that result.
     */
    override fun refine(kotlinTypeRefiner: Request2): RefinableLazyType {
        return RefinableLazyType(storageManager) {
            kotlinTypeRefiner.refineType(computation())
        }
    }

}
