/*
 * Decides overridability only for pairs of properties, comparing their names and then hasNoGetter
 * on each side; any other pair of descriptors yields UNKNOWN.
 */
package unnamed

class DescriptorOverridabilityCondition : OverridabilityChecker {
    override val conflictMode: ConflictMode
        get() = ConflictMode.BOTH

    override fun checkOverridability(
        superDescriptor: CallableDescriptor,
        subDescriptor: CallableDescriptor,
        linkNode: LinkNode?
    ): Overridability {
        if (subDescriptor is PropertyDescriptor && superDescriptor is PropertyDescriptor) {
            // Differing names leave the decision open rather than rejecting the pair.
            return if (subDescriptor.name != superDescriptor.name) {
                Overridability.UNKNOWN
            } else if (subDescriptor.hasNoGetter() && superDescriptor.hasNoGetter()) {
                Overridability.OVERRIDABLE
            } else if (!subDescriptor.hasNoGetter() && !superDescriptor.hasNoGetter()) {
                Overridability.UNKNOWN
            } else {
                Overridability.INCOMPATIBLE
            }
        }
        return Overridability.UNKNOWN
    }
}
