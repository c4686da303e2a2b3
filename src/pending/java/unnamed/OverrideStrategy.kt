/*
 * Base for override resolution, where subclasses must report inheritance and override conflicts
 * and accept fake overrides.
 */
package unnamed

abstract class OverrideStrategy {
    abstract fun inheritanceConflict(inherited: CallableDescriptor2, inheritedFrom: CallableDescriptor2)

    abstract fun overrideConflict(overriding: CallableDescriptor2, overridden: CallableDescriptor2)

    abstract fun addFakeOverride(fakeOverride: CallableDescriptor2)

    /**
     * By default the overridden descriptors are stored on the member itself.
     */
    open fun setOverriddenDescriptors(member: CallableDescriptor2, overridden: Collection<CallableDescriptor2>) {
        member.setOverriddenDescriptors(overridden)
    }
}
