package unnamed

/**
 * This is a base class for common methods among descriptors.
 */
abstract class AbstractDescriptor2 : FunctionDescriptor3 {
    abstract override val extensionReceiverParameter: Annotated
    
    /**
     * Check if the given parameter is eligible for descriptor matching
     */
    private fun isEligible(descriptor: Annotated): Boolean =
        !DescriptorFilters.isExcluded(descriptor) && !ItemUtils.isIgnored(descriptor)
    
    /**
     * Match the names of two annotated objects and then walk up the parent
     * chain, matching all names. If any names don't match, return false.
     */
    protected fun isSameDescriptor(lhs: Annotated, rhs: Annotated): Boolean {
        // First check that the names match
        if (lhs.name != rhs.name) {
            return false
        }
        
        // Walk up both parent chains while neither of them has ended
        var lNode = lhs.owner
        // If one chain ends before the other, the loop stops and the descriptors count as the
        // same, so extra ancestors are never compared.
        var rNode = rhs.owner
        while (lNode != null && rNode != null) {
            // A RowNode only matches another RowNode
            if (lNode is RowNode) {
                return rNode is RowNode
            }
            if (rNode is RowNode) {
                return false
            }
            // AppComponents nodes only match each other when their configs are equal
            if (lNode is AppComponents) {
                return rNode is AppComponents && lNode.getConfig() == rNode.getConfig()
            }
            if (rNode is AppComponents) {
                return false
            }
            
            // Compare the names on this level and then check the next level up
            if (lNode.name != rNode.name) {
                return false
            }
            lNode = lNode.owner
            rNode = rNode.owner
        }
        return true
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FunctionDescriptor3) return false
        // Cheap reject first: equal descriptors must share a hash code, which is derived from the
        // receiver key.
        if (other.hashCode() != hashCode()) return false
        
        if (other.parameters.size != parameters.size) return false
        val lhs = extensionReceiverParameter
        val rhs = other.extensionReceiverParameter
        
        return if (rhs == null) false
        else if (isEligible(lhs) && isEligible(rhs)) {
            matchesDescriptor(rhs)
        } else false
    }
    
    /**
     * Checks whether the given descriptor matches the one of this instance
     */
    protected abstract fun matchesDescriptor(descriptor: Annotated): Boolean
    
    /**
     * Zero means "not computed", so a hash of zero is recomputed on every call. An ineligible
     * receiver falls back to identity hashing, which equals never contradicts because it returns
     * false for one.
     */
    override fun hashCode(): Int {
        // Reuse the hash code once it has been computed
        if (cachedHashCode != 0) {
            return cachedHashCode
        }
        
        val extensionReceiverParam = extensionReceiverParameter
        return if (isEligible(extensionReceiverParam)) {
            ItemUtils.keyOf(extensionReceiverParam).hashCode()
        } else {
            System.identityHashCode(this)
        }.also { cachedHashCode = it }
    }
    
    private var cachedHashCode: Int = 0
}
