/*
 * Presents several AnnotationSets as one, querying the delegates in list order.
 */
package unnamed

class CompositeProvider(
    private val delegates: List<AnnotationSet>
) : AnnotationSet {

    constructor(vararg delegates: AnnotationSet) : this(delegates.toList())

    override fun getPackageFragment(fqName: FqName): AnnotationDescriptor? {
        // The lazy sequence stops at the first non-null fragment, so later delegates are not
        // asked.
        return delegates.asSequence().mapNotNull {
            it.getPackageFragment(fqName)
        }.firstOrNull()
    }

    override fun contains(fqName: FqName): Boolean {
        return delegates.any { it.contains(fqName) }
    }

    override fun isEmpty(): Boolean {
        // An empty delegate list counts as empty, and contains returns false for it.
        return delegates.all { it.isEmpty() }
    }

    override fun iterator(): Iterator<AnnotationDescriptor> {
        // Yields every delegate's descriptors in order, and duplicates across delegates are kept.
        return delegates.asSequence().flatMap { it.asSequence() }.iterator()
    }

}
