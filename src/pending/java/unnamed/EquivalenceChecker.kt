/*
 * Decides whether two descriptors stand for the same declaration as seen from different places.
 * areEquivalentDeclarations chooses a comparison by kind and sends callables to
 * areEquivalentDescriptors. That method checks names, whether constructors are primary, containers
 * and locality, then compares the owners recursively through checkEquivalence. Finally
 * OverridingUtil must find each callable overridable by the other. Type parameters match through
 * their owners and index, and the object keeps no state between calls.
 */
package unnamed

object EquivalenceChecker {
    fun areEquivalentDescriptors(
        a: CallableDescriptor,
        b: CallableDescriptor,
        strict: Boolean,
        gooDescriptorsHaveSameType: Boolean = true,
        areDifferentOwnersCompared: Boolean = false,
        kotlinTypeRefiner: KotlinTypeRefiner,
    ): Boolean {
        // Equal descriptors pass before any other check, so a local declaration can still equal
        // itself.
        if (a == b) return true

        if (a.name != b.name) return false

        if (gooDescriptorsHaveSameType &&
            a is ConstructorDescriptor &&
            b is ConstructorDescriptor &&
            a.isPrimary != b.isPrimary
        ) {
            return false
        }

        // Within one container, strict mode goes on only when both fake-override chains reach the
        // same source; non-strict mode treats two unequal members of one container as different.
        if (a.container == b.container) {
            if (strict) {
                if (findRealSource(a) != findRealSource(b)) return false
            } else {
                return false
            }
        }

        if (DescriptorUtils.isLocal(a) || DescriptorUtils.isLocal(b)) return false

        // The lambda returns false, so callables whose owner is itself a callable member never
        // match here.
        if (!checkEquivalence(a, b, { _, _ -> false }, strict)) {
            return false
        }

        // Passing areSameMembers lets a type parameter of a count as equal to the type parameter
        // of b at the same index.
        val overridingUtil =
            OverridingUtil.create(kotlinTypeRefiner) { c1, c2 -> areSameMembers(strict, a, b, c1, c2) }

        // Overridability must hold in both directions, which makes the result symmetric in a and
        // b.
        val firstOverridable =
            overridingUtil
                .checkOverridability(
                    a,
                    b,
                    null,
                    !areDifferentOwnersCompared,
                ).result == OverridingUtil.OverridabilityResult.Result.OVERRIDABLE

        if (!firstOverridable) return false

        val secondOverridable =
            overridingUtil
                .checkOverridability(
                    b,
                    a,
                    null,
                    !areDifferentOwnersCompared,
                ).result == OverridingUtil.OverridabilityResult.Result.OVERRIDABLE

        return secondOverridable
    }

    /**
     * Two type-parameter constructors match only if their owners are exactly parameter and input,
     * in that order, and their indices agree.
     */
    private fun areSameMembers(
        strict: Boolean,
        parameter: CallableDescriptor,
        input: CallableDescriptor,
        c1: TypeConstructor,
        c2: TypeConstructor,
    ): Boolean {
        if (c1 == c2) return true

        val c1Declaration = c1.declarationDescriptor
        val c2Declaration = c2.declarationDescriptor

        return if (c1Declaration is TypeParameterDescriptor && c2Declaration is TypeParameterDescriptor) {
            areEquivalentFunctions(c1Declaration, c2Declaration, strict) { first, second ->
                first == parameter && second == input
            }
        } else {
            false
        }
    }

    /**
     * Only fqName is compared; parameter types are not looked at.
     */
    private fun haveSameFqName(
        a: FunctionDescriptor,
        b: FunctionDescriptor,
    ): Boolean = a.fqName == b.fqName

    fun areEquivalentDeclarations(
        a: DeclarationDescriptor?,
        b: DeclarationDescriptor?,
        strict: Boolean,
        gooDescriptorsHaveSameType: Boolean = true,
    ): Boolean =
        when {
            // Functions are checked before the general callable case, so they never reach
            // areEquivalentDescriptors; two nulls fall through to the else branch and compare
            // equal.
            a is FunctionDescriptor && b is FunctionDescriptor -> haveSameFqName(a, b)

            a is TypeParameterDescriptor && b is TypeParameterDescriptor -> areEquivalentFunctions(a, b, strict)

            a is CallableDescriptor && b is CallableDescriptor ->
                areEquivalentDescriptors(a, b, strict, gooDescriptorsHaveSameType, false, KotlinTypeRefiner.Default)

            // Compared only by their value property.
            a is ValueDescriptor && b is ValueDescriptor -> {
                val bValue = b.value
                a.value == bValue
            }

            else -> {
                a == b
            }
        }

    @JvmOverloads
    fun areEquivalentFunctions(
        a: TypeParameterDescriptor,
        b: TypeParameterDescriptor,
        z: Boolean,
        equivalentCallables: (DeclarationDescriptor, DeclarationDescriptor) -> Boolean = { _, _ -> false },
    ): Boolean {
        if (a == b) return true

        // Distinct type parameters of one container are never equivalent; for example, T at index
        // 0 of a member in A can match T at index 0 of the same member in B.
        if (a.container == b.container) return false
        if (!checkEquivalence(a, b, equivalentCallables, z)) {
            return false
        }
        return a.index == b.index
    }

    private fun findRealSource(descriptor: CallableDescriptor): SourceElement? {
        var current: CallableDescriptor = descriptor
        // Follows the first overridden descriptor through fake overrides to a real declaration,
        // returning null if a fake override has none.
        while (current is CallableMemberDescriptor && current.kind == CallableMemberDescriptor.Kind.FAKE_OVERRIDE) {
            val overriddenDescriptors = current.overriddenDescriptors
            current = overriddenDescriptors.firstOrNull() ?: return null
        }
        return current.source
    }

    private fun checkEquivalence(
        a: DeclarationDescriptor,
        b: DeclarationDescriptor,
        equivalentCallables: (DeclarationDescriptor, DeclarationDescriptor) -> Boolean,
        strict: Boolean,
    ): Boolean {
        val d1Owner = a.container
        val d2Owner = b.container

        // If either owner is a callable member, defer to the given comparison
        if (d1Owner is CallableMemberDescriptor || d2Owner is CallableMemberDescriptor) {
            // The callback receives the owners rather than the type parameters themselves.
            return equivalentCallables.invoke(d1Owner, d2Owner)
        }

        return areEquivalentDeclarations(d1Owner, d2Owner, strict)
    }
}
