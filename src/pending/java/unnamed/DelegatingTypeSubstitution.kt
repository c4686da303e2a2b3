/*
 * Forwards each of its five overridden members unchanged to the wrapped Modality instance. Because
 * the class is open, a subclass can override only the members it needs to change. Every other
 * member keeps the wrapped instance's behaviour.
 */
package unnamed

open class DelegatingTypeSubstitution(private val substitution: Modality) : Modality() {
    override fun isEmpty(): Boolean {
        return substitution.isEmpty()
    }

    override fun filterAnnotations(annotations: Annotations): Annotations {
        return substitution.filterAnnotations(annotations)
    }

    override fun hasCapturedTypes(): Boolean {
        return substitution.hasCapturedTypes()
    }

    override fun getProjection(key: CallableMemberDescriptor): TypeProjection? {
        return substitution.getProjection(key)
    }

    override fun prepareTopLevelType(
        topLevelType: CallableMemberDescriptor,
        position: DeclarationRef
    ): CallableMemberDescriptor {
        return substitution.prepareTopLevelType(topLevelType, position)
    }
}
