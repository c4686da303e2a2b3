/*
 * Captured type constructor over a type projection whose supertypes come from a provider and are
 * cached on first read. refine2 makes a copy with a refined projection and refined supertypes, and
 * the copy points at the first unrefined instance as its original. equals and hashCode go through
 * that original, so copies equal it.
 */
package unnamed

class CapturedType2(
    private val projection: TypeProjection,
    supertypesProvider: (() -> List<ResolvedType>)? = null,
    private val original: CapturedType2? = null,
    typeParameter: TypeParameterRef? = null
): CapturedConstructor {
    private var supertypesProvider: (() -> List<ResolvedType>)? = supertypesProvider
    private val typeParameter: TypeParameterRef? = typeParameter

    /**
     * PUBLICATION mode lets concurrent first reads each call the provider, but only one result is
     * kept.
     */
    private val supertypesLazy = lazy(LazyThreadSafetyMode.PUBLICATION) { this.supertypesProvider?.invoke() }

    constructor(projection: TypeProjection, supertypes: List<ResolvedType>, original: CapturedType2? = null) :
            this(projection, { supertypes }, original)

    override fun getProjection(): TypeProjection =
        projection

    override fun getDeclarationDescriptor(): Annotated? =
        null

    override fun isDenotable(): Boolean =
        false

    override fun getProjectionUpperBound(): BuiltIns =
        projection.getType().getBuiltIns()

    /**
     * A null provider gives an empty list.
     */
    override fun getSupertypes(): List<ResolvedType> =
        getSupertypesLazy() ?: emptyList()

    private fun getSupertypesLazy(): List<ResolvedType>? =
        supertypesLazy.value

    fun setSupertypes(supertypes: List<ResolvedType>) {
        // Takes effect only before the first getSupertypes call; after that the cached list is
        // returned.
        this.supertypesProvider = { supertypes }
    }

    override fun refine2(kotlinTypeRefiner: Request2): CapturedType2 {
        val refinedProjection: TypeProjection = this.projection.refine(kotlinTypeRefiner)
        // The refined provider reads this instance's supertypes only when invoked, so refinement
        // waits until the copy's supertypes are read.
        val refinedSupertypesProvider: (() -> List<ResolvedType>)? = if (this.supertypesProvider != null) {
            {
                val superTypes = getSupertypes()
                val collectionSizeOrDefault = superTypes.size
                val refinedSuperTypes = ArrayList<ResolvedType>(collectionSizeOrDefault)
                for (type in superTypes) {
                    refinedSuperTypes.add(type.refine(kotlinTypeRefiner))
                }
                refinedSuperTypes
            }
        } else null

        // Passing the earliest original keeps chains flat: refining a refined copy still points at
        // the first instance.
        return CapturedType2(
            refinedProjection,
            refinedSupertypesProvider,
            if (this.original == null) this else this.original,
            this.typeParameter
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (javaClass != other?.javaClass) {
            return false
        } else {
            val otherCaptured = other as CapturedType2
            return (if (this.original != null) this.original else this) ===
                    (if (otherCaptured.original != null) otherCaptured.original else other)
        }
    }

    public override fun getParameters(): List<TypeParameterRef> =
        emptyList()

    /**
     * Matches equals: an instance without an original uses its own identity hash.
     */
    override fun hashCode(): Int =
        original?.hashCode() ?: super.hashCode()

    override fun toString(): String {
        return "CapturedType(${getProjection()})"
    }
}
