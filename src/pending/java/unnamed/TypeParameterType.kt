/*
 * Type projection for a type parameter, expanded lazily on first read; it is denotable, has out
 * variance, and refining returns itself.
 */
package unnamed

import kotlin.LazyThreadSafetyMode.PUBLICATION

class TypeParameterType(
    private val typeParameterDescriptor: TypeParameterDescriptor
) : TypeBase() {
    /**
     * PUBLICATION lets racing threads each compute, but only the first stored result is kept.
     */
    private val expandedType: KotlinType by lazy(PUBLICATION) {
        TypeParameterUtils.expandedTypeOf(typeParameterDescriptor)
    }

    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): TypeProjection = this

    override fun isDenotable() = true

    override fun getVariance(): Variance = Variance.OUT_VARIANCE

    override fun getType(): KotlinType = expandedType
}
