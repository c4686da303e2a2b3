/*
 * Scope that passes its name sets and its contributed functions, variables, classifiers and
 * descriptors unchanged to workerScope. Subclasses supply workerScope and may override single
 * queries; unwrap walks a chain of such adapters down to the first scope that is not one.
 */
package unnamed

abstract class ScopeAdapter : MemberScope {

    /**
     * Delegate for all the forwarded queries; it may itself be another ScopeAdapter.
     */
    protected abstract val workerScope: MemberScope

    override fun getFunctionNames(): Set<Request2> {
        return workerScope.getFunctionNames()
    }

    override fun getContributedFunctions(
        name: Request2,
        location: LookupLocation,
    ): Collection<ItemModel> {
        return workerScope.getContributedFunctions(name, location)
    }

    override fun getContributedVariables(
        name: Request2,
        location: LookupLocation,
    ): Collection<Creatable> {
        return workerScope.getContributedVariables(name, location)
    }

    override fun getVariableNames(): Set<Request2> {
        return workerScope.getVariableNames()
    }

    override fun getContributedClassifier(
        name: Request2,
        location: LookupLocation,
    ): ClassifierDescriptor? {
        return workerScope.getContributedClassifier(name, location)
    }

    /**
     * A null result from the delegate is passed through as is.
     */
    override fun getClassifierNames(): Set<Request2>? {
        return workerScope.getClassifierNames()
    }

    override fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: (Request2) -> Boolean,
    ): Collection<Descriptor> {
        return workerScope.getContributedDescriptors(kindFilter, nameFilter)
    }

    // Follows nested adapters down to the innermost scope
    fun unwrap(): MemberScope {
        // Copying the abstract property into a local lets the is-check smart-cast it, which Kotlin
        // does not allow on an overridable property, and reads it only once.
        val workerScope = workerScope
        return if (workerScope is ScopeAdapter) {
            workerScope.unwrap()
        } else {
            workerScope
        }
    }
}
