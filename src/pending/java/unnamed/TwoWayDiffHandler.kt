/*
 * Routes both inheritance and override conflicts to a single abstract handler, so subclasses treat
 * the two alike.
 */
package unnamed

abstract class TwoWayDiffHandler : OverrideStrategy() {

    override fun inheritanceConflict(first: CallableDescriptor2, second: CallableDescriptor2) {
        handleDifference(first, second)
    }

    /**
     * The super member is passed first.
     */
    override fun overrideConflict(fromSuper: CallableDescriptor2, fromCurrent: CallableDescriptor2) {
        handleDifference(fromSuper, fromCurrent)
    }

    protected abstract fun handleDifference(first: CallableDescriptor2, second: CallableDescriptor2)
}
